/*
 * Drives the app end to end in Robolectric. It starts a GameServerStub, passes from the splash
 * screen to the intro to the game screen by advancing the main looper's clock and taking each
 * started intent, and points the game's webservice at the server. It prints the grid, taps the
 * breaker after two simulated seconds and prints again. Then it runs the clock until the game is
 * over, waits for the toplist and prints its rows, marking the player's row by its light blue
 * name.
 */
package de.elvevio.android.symmetry.startactivity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import de.elvevio.android.symmetry.model.IconInfo;
import de.elvevio.stubs.GameServerStub;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric, from the launcher SplashActivity, lets the clock run
 * and prints what the game screen shows, up to the toplist from the game server's stand-in.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		GameServerStub server = new GameServerStub(0);
		String url = server.start();
		// the device's media files: the music the game screen plays
		TestHost.setUp();

		// setup() takes the activity through create, start and resume, so its timers are already
		// posted on the main looper.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Five simulated seconds; StartTest shows that the splash has started nothing after one
		// second and has started the intro after four.
		Intent intent = next(splash, 5);
		System.out.println("splash opened " + intent.getComponent().getShortClassName()
				+ " with chained_activity=" + intent.getStringExtra("chained_activity"));

		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, intent).setup().get();
		intent = next(intro, 4);
		System.out.println("intro opened " + intent.getComponent().getShortClassName());

		SymmetryActivity game = Robolectric.buildActivity(SymmetryActivity.class, intent).setup().get();
		// Set after setup, which makes no web call; the first call to the server comes from
		// gameOver.
		game.webservice.client.baseUrl = url;
		print(game);

		// a player who finds the breaker
		for (int i = 0; i < game.layoutFg.getChildCount(); i++) {
			View cell = game.layoutFg.getChildAt(i);
			if (cell.getTag() instanceof IconInfo && ((IconInfo) cell.getTag()).symmetryBreaker) {
				// Two countdown ticks run here, so the breaker is scored with durationSeconds - 2
				// seconds left.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
				System.out.println("tapped the breaker after 2 s");
				cell.performClick();
				break;
			}
		}
		print(game);

		System.out.println("waiting until the time runs out");
		// After the breaker, level 1 runs until its countdown ends; each second of simulated time
		// fires one tick until gameOver is set.
		while (!game.gameOver) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		// The toplist is fetched on a separate thread and then posted to the main looper. Polling
		// up to 100 times with 50 ms sleeps (5 s in all) and idling each time runs that posted
		// adapter update.
		for (int i = 0; i < 100 && game.toplist.getAdapter() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println(game.status.getText());
		ListAdapter toplist = game.toplist.getAdapter();
		System.out.println("toplist:");
		// The toplist stays null if the web call failed, and then no rows are printed.
		for (int i = 0; toplist != null && i < toplist.getCount(); i++) {
			View row = toplist.getView(i, null, game.toplist);
			TextView name = (TextView) row.findViewById(R.id.name);
			// The player's row is the one whose name is drawn in lblue, as SymmetryActivityTest
			// asserts.
			System.out.println("  " + ((TextView) row.findViewById(R.id.platz)).getText() + " " + name.getText()
					+ ((TextView) row.findViewById(R.id.punkte)).getText()
					+ (name.getCurrentTextColor() == game.getResources().getColor(R.color.lblue) ? " (you)" : ""));
		}
		game.finish();
		server.stop();
	}

	/**
	 * Advances the clock one second at a time so every timer due in between fires, then returns
	 * the activity's next started intent, or null if there is none.
	 */
	private static Intent next(android.app.Activity activity, int seconds) {
		for (int s = 0; s < seconds; s++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void print(SymmetryActivity game) {
		System.out.println(game.status.getText());
		StringBuilder row = new StringBuilder();
		// two views a cell: the tile, then the icon with its IconInfo tag
		for (int i = 1; i < game.layoutFg.getChildCount(); i += 2) {
			// Odd children are the icon views, and i / 2 is the cell index. (i / 2) % 8 == 7
			// closes a row every 8 cells: i = 15 gives cell 7.
			IconInfo info = (IconInfo) game.layoutFg.getChildAt(i).getTag();
			// Each cell is padded to 20 characters: "." when the cell has no tag, "x2" when that
			// flag is set, otherwise the icon id.
			row.append(String.format("%-20s", info == null ? "." : info.x2 ? "x2" : info.iconId));
			if ((i / 2) % 8 == 7) {
				System.out.println(row.toString().trim());
				row.setLength(0);
			}
		}
	}
}
