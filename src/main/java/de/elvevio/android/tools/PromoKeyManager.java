package de.elvevio.android.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

public class PromoKeyManager {

	public static final String PROMO_PREFIX = "lpr";
	public static final String PROMO_KEY_PREFS = "PROMO";
	public static final String secret = "SECRET_DIGITS_PLACEHOLDER";
	/**
	 * alphabet used for the key characters
	 */
	public static final String chars = "abcdefghijklmnopqrstuvxyz0123456789-";
	public String promoId;
	public Context context;

	/**
	 *
	 * @param c
	 *            context
	 * @param promoId
	 *            identifier of the promotion the key belongs to
	 */
	public PromoKeyManager(Context c, String promoId) {
		context = c;
		this.promoId = promoId;
	}

	/**
	 * creates a promo key for a user when it needs to be unlocked
	 *
	 * @return the key or NULL if the key is not available yet
	 */
	public String getEncodedPromoKey() {
		if (!isPromoKeyUnlocked())
			return null;
		String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (deviceId == null)
			return null;

		String input = PROMO_PREFIX + "-"+promoId+"-" + deviceId;

		return encryptKey(input);
	}



	/**
	 * has this app already gotten a promo key?
	 * 
	 * @return true if yes, false if no key is available and you should attempt
	 *         retrieving one
	 */
	public boolean isPromoKeyUnlocked() {
		boolean isKeyUnlocked = context.getSharedPreferences(PROMO_KEY_PREFS, Context.MODE_PRIVATE).getBoolean("KEY_" + promoId, false);
		return isKeyUnlocked;
	}

	/**
	 * marks the promo key of this promotion as unlocked
	 */
	public void unlockPromoKey() {
		// nothing to do if it is already unlocked
		if (isPromoKeyUnlocked())
			return;

		SharedPreferences.Editor edit = context.getSharedPreferences(PROMO_KEY_PREFS, Context.MODE_PRIVATE).edit();

		edit.putBoolean("KEY_" + promoId, true);
		edit.commit();
	}

	/**
	 * appends the hex hash code to the input and shifts every character
	 * within the alphabet by the digits of the secret
	 */
	public String encryptKey(String input) {
		int key = input.hashCode();
		// append the hash code as hex string
		input = input + "-" + Integer.toString(key, 16);

		// do encryption with secret character "hash"
		char[] hash = secret.toCharArray();
		String out = "";
		int hashPointer = 0;
		for (int i = 0; i < input.length(); i++) {
			int position = chars.indexOf(input.charAt(i));
			position += ((int) hash[hashPointer % hash.length]) - 48;
			// wrap around within the alphabet
			position = position % chars.length();
			out += chars.charAt(position);
			hashPointer++;
		}

		return out;
	}

}
