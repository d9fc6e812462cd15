/*
 * Static helpers with no shared state: price formatting, device id lookup, lenient integer
 * parsing, character counting, MD5 hex digests, a country-to-language mapping and a stepped bid
 * decrement.
 */
package de.elvevio.android.symmetry.tools;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.FieldPosition;
import java.text.NumberFormat;

public class Tools {

	public static String formatPrice(long price) {
		// Uses the default locale's grouping, so 1234567 becomes "1,234,567" in an English locale.
		return NumberFormat.getInstance().format(price, new StringBuffer(), new FieldPosition(0)).toString();
	}
	
	public static String getAndroidId(Context c) {
		String android_id = android.provider.Settings.Secure.getString(c.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		// A null ANDROID_ID is replaced with "emu", so this method never returns null.
		if(android_id==null)
			android_id="emu";
		return android_id;
	}
	
	public static int getAsInt(String i) {
		return getAsInt(i,0);
	}
	public static int getAsInt(String i, int defaultValue) {
		if(i==null)
			return defaultValue;
		// Surrounding whitespace is trimmed first, so " 42 " parses to 42; anything unparsable
		// returns the default.
		i=i.trim();
		try {
			return Integer.parseInt(i);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
	
	public static int countChar(String str, char c) {
		int cnt=0;
		for (int i=0;i<str.length();i++) {
			if (str.charAt(i) == c)
				cnt++;
		}
		return cnt;
	}
	
	public static String md5sum(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(str.getBytes("ASCII")); //$NON-NLS-1$
			BigInteger i= new BigInteger(1, md.digest());
			// The digest is read as a positive BigInteger and zero-padded to 32 hex digits, so
			// leading zero bytes are kept.
			return String.format("%032x", i);
		} catch (NoSuchAlgorithmException e) {
			return null;
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}
	
	public static String getLanguageForCountryCode(String code) {
		// These three codes are compared case-insensitively; any other code, including null, falls
		// through to "en".
		if("de".equalsIgnoreCase(code) 
		|| "ch".equalsIgnoreCase(code)
		|| "at".equalsIgnoreCase(code)) {
			return "de";
		}
		
		return "en";
	}
	
	/**
	 * below 20: minus 1
	 * for >= 20 rounded down to a multiple of 5, minus 5
	 * for >= 100 rounded down to a multiple of 10, minus 10
	 * bids of 1 or less are returned unchanged
	 */
	public static int calcNextBid(int bid) {
		// Worked examples: 7 gives 6; 23 gives 23/5*5-5 = 15; 157 gives 157/10*10-10 = 140.
		if (bid <= 1) {
			return bid;
		} else if (bid >= 100) {
			return bid/10*10-10;
		} else if (bid >= 20) { 
			return bid/5*5-5;
		}
		
		return bid -1;
	}
}
