/*
 * Keeps the login token in a static field backed by private SharedPreferences, with an optional
 * plain-text copy on external storage. get returns the cached value; if that is empty, it loads
 * the token from preferences, and if that is also empty, it reads the first line of the external
 * file. saveLoginToken updates the cache and preferences. It writes the file only when
 * SAVE_LOCAL_LOGINTOKEN_TO_SD is true.
 */
package de.elvevio.android.symmetry.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Helper class to store/get loginToken
 * 
 * Stores login token if valid and offers it from preferences or local file
 */

public class LoginTokenProvider {
	public static final String LOG_TAG = "loginProvider";
	/**
	 * This is a process-wide cache; a null or empty value makes get reload the token.
	 */
	public static String loginToken = null;
	public static final String STR_LOGIN_TOKEN = "loginToken";
	public static final String PREFS_NAME = "elvevioPrefs";
	public static final String FILENAME_LOGIN_DAT = "symmetry-login.dat";
	
	public static final boolean SAVE_LOCAL_LOGINTOKEN_TO_SD = false; 
	
	public static String get(Context c) {
		if(TextUtils.isEmpty(loginToken)) {
			SharedPreferences prefs = c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			// Pipe characters are removed from the stored value, and a missing key gives "", which
			// triggers the file fallback.
			loginToken = prefs.getString(STR_LOGIN_TOKEN, "").replace("|", ""); 
			if(loginToken.length()==0) {
				try {
					File sdcard = Environment.getExternalStorageDirectory();

					if (sdcard.canRead()) {
						File file = new File(sdcard,FILENAME_LOGIN_DAT);
						FileReader fstream = new FileReader(file);
						BufferedReader br = new BufferedReader(fstream);
						// readLine returns null for an empty file, so get can return null. If the
						// file is unreadable or reading fails, the "" from preferences is kept.
						loginToken = br.readLine();
						br.close();
						Log.d(LOG_TAG, "read loginToken from SD. Reconnecting to account."); 
					}
				} catch (IOException e) {
					Log.e(LOG_TAG, "Could not read file " + e.getMessage());
				}
			}
		}
		return loginToken;
	}

	public static void saveLoginToken(Context c, String loginToken) {
		SharedPreferences prefs = c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Null or empty tokens are ignored, so this method cannot clear a stored token.
		if (loginToken != null && !loginToken.isEmpty()) {
			LoginTokenProvider.loginToken = loginToken;
			SharedPreferences.Editor ed = prefs.edit();
			ed.putString(STR_LOGIN_TOKEN, LoginTokenProvider.loginToken);
			// commit writes the preferences synchronously before returning.
			ed.commit();
			if (SAVE_LOCAL_LOGINTOKEN_TO_SD)
				saveLoginTokenToSD(loginToken);
		}
	}

	public static void saveLoginTokenToSD(String loginToken) {
		try {
			File sdcard = Environment.getExternalStorageDirectory();

			// check if we can write files on SD card
			if (sdcard.canWrite()) {
				File file = new File(sdcard, FILENAME_LOGIN_DAT);
				FileWriter fstream = new FileWriter(file);
				BufferedWriter out = new BufferedWriter(fstream);
				// The token is written with a CRLF ending; readLine in get strips that terminator
				// when reading it back.
				out.write(loginToken + "\r\n");
				out.close();
				Log.d(LOG_TAG, "wrote loginToken to file on sdcard: "
						+ file.getName());
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, "Could not write file " + e.getMessage());
		}
	}
	
	
}
