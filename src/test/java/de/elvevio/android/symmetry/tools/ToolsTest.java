/*
 * Pins the outputs of the Tools helpers and the order in which LoginTokenProvider looks for a
 * token: its cached value, then the preferences, then the file on external storage.
 */
package de.elvevio.android.symmetry.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	@Test
	public void toolsRules() {
		// Surrounding spaces are trimmed, null gives 0, and text that is not a number gives the
		// default passed in.
		assertEquals(12, Tools.getAsInt(" 12 "));
		assertEquals(0, Tools.getAsInt(null));
		assertEquals(7, Tools.getAsInt("x1", 7));
		// Every occurrence counts, including a trailing one.
		assertEquals(3, Tools.countChar("a|b|c|", '|'));
		// The expected values are the standard MD5 test vectors in lowercase hex.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Tools.md5sum("abc"));
		assertEquals("0cc175b9c0f1b6a831c399e269772661", Tools.md5sum("a"));
		// "AT" maps to "de", and other codes such as "fr" map to "en".
		assertEquals("de", Tools.getLanguageForCountryCode("AT"));
		assertEquals("en", Tools.getLanguageForCountryCode("fr"));
		// calcNextBid pairs: 1 gives 1, 19 gives 18, 29 gives 20 and 125 gives 110.
		assertEquals(1, Tools.calcNextBid(1));
		assertEquals(18, Tools.calcNextBid(19));
		assertEquals(20, Tools.calcNextBid(29));
		assertEquals(110, Tools.calcNextBid(125));
		assertEquals("1,234,567", Tools.formatPrice(1234567));
		assertEquals("emu", Tools.getAndroidId(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void loginTokenFromThePreferencesElseFromTheFile() {
		Context context = RuntimeEnvironment.getApplication();
		LoginTokenProvider.loginToken = null;
		// An empty token saved to the preferences is read back as an empty string, not as a
		// missing one.
		LoginTokenProvider.saveLoginToken(context, "");
		assertEquals("", LoginTokenProvider.get(context));

		// "tok|en" comes back as "token" once the cache is cleared, and saving it writes no file
		// to external storage.
		LoginTokenProvider.saveLoginToken(context, "tok|en");
		LoginTokenProvider.loginToken = null;
		assertEquals("token", LoginTokenProvider.get(context));
		assertFalse(new File(Environment.getExternalStorageDirectory(), LoginTokenProvider.FILENAME_LOGIN_DAT).exists());

		// With the preferences cleared and the cache emptied, the token is read from the file on
		// external storage.
		LoginTokenProvider.saveLoginTokenToSD("abc");
		context.getSharedPreferences(LoginTokenProvider.PREFS_NAME, 0).edit().clear().commit();
		LoginTokenProvider.loginToken = null;
		assertEquals("abc", LoginTokenProvider.get(context));
	}
}
