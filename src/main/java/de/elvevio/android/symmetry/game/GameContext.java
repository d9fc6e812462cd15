/*
 * Collects environment data for the game: the package's version code and name, read from
 * PackageManager, and the two-letter UI language of the current locale. getInstance keeps one
 * shared object but stores the latest Context on every call, so later lookups use the caller's
 * context.
 */
package de.elvevio.android.symmetry.game;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

/**
 * holds information about environment outside activity
 *
 */
public class GameContext {

	public static final String LOG_TAG = "GameContext";
	public static GameContext instance;

	public Context context;
	public String language = "en"; //default
	public String clientVersionName;
	public int clientVersionCode;
	
	public GameContext(Context context) {
		this.context = context;
		
		gatherVersion();
		
		String l = this.context.getResources().getConfiguration().locale.getLanguage();
		// Keeps only the first two characters of the locale language, in lower case, so "de" stays
		// "de".
		language = l.substring(0,2).toLowerCase();

		Log.d(LOG_TAG, "init complete, version="+clientVersionCode+", language="+l);
	}
	
	private  void gatherVersion() {
		// On NameNotFoundException both fields keep their previous values, at first 0 and null.
		// The getters below run this lookup again while those values are unset.
		try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
	        clientVersionCode = pinfo.versionCode;
	        clientVersionName = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
	}

	public static GameContext getInstance(Context context) {
		if (instance==null) {
			instance = new GameContext(context);
		}
		instance.context = context; //set given context
		return instance;
	}

	public String getAndroidId() {
		String android_id = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID); 
		if (android_id == null) {
			return "emu"; //fake-id for simulator
		} else {
			return android_id;
		}
	}
	
	public int getClientVersionCode() {
		if (clientVersionCode==0) {
			gatherVersion();
		}
		return clientVersionCode;
	}
	
	public String getClientVersionName() {
		if (TextUtils.isEmpty(clientVersionName)) {
			gatherVersion();
		}
		return clientVersionName;
	}
	
	public String getLanguage() {
		return language;
	}
}
