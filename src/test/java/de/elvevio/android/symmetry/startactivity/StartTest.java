/*
 * Checks the launch chain. The splash starts IntroActivity with chained_activity "Symmetry" only
 * after more than one simulated second, the intro starts SymmetryActivity within three seconds,
 * and the game screen sets up from that intent without throwing.
 */
package de.elvevio.android.symmetry.startactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashOpensIntroWhichOpensTheGame() {
		TestHost.setUp();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// One second in, the splash has started nothing yet; three seconds later, four in all, it
		// has.
		assertNull("still waiting after the fade in", shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent intro = shadowOf(splash).getNextStartedActivity();
		assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
		assertEquals("Symmetry", intro.getStringExtra("chained_activity"));

		IntroActivity introActivity = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent game = shadowOf(introActivity).getNextStartedActivity();
		assertEquals(SymmetryActivity.class.getName(), game.getComponent().getClassName());
		// setup runs onCreate, which lays out the first level, so this fails if the game cannot
		// build from the intro's intent.
		Robolectric.buildActivity(SymmetryActivity.class, game).setup();
	}
}
