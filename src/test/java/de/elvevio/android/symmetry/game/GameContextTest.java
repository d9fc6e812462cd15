/*
 * Checks that GameContext reports version code and name, the language from the locale qualifier,
 * and the Android id, which is read again on every call so a changed secure setting shows at once.
 */
package de.elvevio.android.symmetry.game;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class GameContextTest {

	@Test
	@Config(qualifiers = "de")
	public void versionLanguageAndDeviceId() {
		Context context = RuntimeEnvironment.getApplication();
		// The shared instance is cleared so this test's "de" configuration is used instead of one
		// created by an earlier test.
		GameContext.instance = null;
		GameContext game = GameContext.getInstance(context);
		assertEquals(324, game.getClientVersionCode());
		assertEquals("3.2.4", game.getClientVersionName());
		assertEquals("de", game.getLanguage());
		// With no ANDROID_ID put yet, "emu" is expected; ToolsTest expects the same from
		// Tools.getAndroidId.
		assertEquals("emu", game.getAndroidId());
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "dev42");
		assertEquals("dev42", game.getAndroidId());
	}
}
