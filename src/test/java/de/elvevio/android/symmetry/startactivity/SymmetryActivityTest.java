/*
 * Runs SymmetryActivity against a GameServerStub, with a fresh activity per test whose webservice
 * points at that server. The tests cover scoring a breaker tap and moving on, the bonus doubling,
 * the end after the last level, the time-out that freezes the game and loads the toplist, and
 * music following resume and pause.
 */
package de.elvevio.android.symmetry.startactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import de.elvevio.android.symmetry.game.GameEngine;
import de.elvevio.android.symmetry.model.IconInfo;
import de.elvevio.android.symmetry.model.LevelParams;
import de.elvevio.android.symmetry.tools.MediaPlayerHolder;
import de.elvevio.stubs.GameServerStub;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SymmetryActivityTest {

	public GameServerStub server;
	public ActivityController<SymmetryActivity> controller;
	public SymmetryActivity game;

	@Before
	public void setUp() throws Exception {
		// Shared instances are cleared before the activity is built, so its onCreate and onResume
		// do not reuse objects left from an earlier test.
		TestHost.setUp();
		server = new GameServerStub(0);
		String url = server.start();
		controller = Robolectric.buildActivity(SymmetryActivity.class).setup();
		game = controller.get();
		// Set after setup is enough, since only gameOver calls the server.
		game.webservice.client.baseUrl = url;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * the icon views of the grid, each with its IconInfo tag (null for an empty cell)
	 */
	public List<View> cells(boolean breakers) {
		// With breakers true this collects the breaker icons; with false it collects every other
		// icon view, empty cells included, so the two lists together cover all 64 cells.
		List<View> cells = new ArrayList<>();
		for (int i = 1; i < game.layoutFg.getChildCount(); i += 2) {
			View v = game.layoutFg.getChildAt(i);
			IconInfo info = (IconInfo) v.getTag();
			// A cell without a tag counts as a non-breaker.
			if ((info != null && info.symmetryBreaker) == breakers) {
				cells.add(v);
			}
		}
		return cells;
	}

	public void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void tappingTheBreakerScoresAndBuildsTheNextLevel() {
		// 128 children is 64 cells of two views each.
		assertEquals(128, game.layoutFg.getChildCount());
		assertEquals(64, cells(true).size() + cells(false).size());
		LevelParams first = game.levelParams;
		assertEquals("Level 0", first.comment);
		idle(2);
		// Two simulated seconds fire two countdown ticks.
		assertEquals(first.durationSeconds - 2, game.secondsLeft);

		// A non-breaker or empty cell changes neither points nor level.
		cells(false).get(0).performClick();
		assertEquals(0, game.points);
		assertEquals(0, game.level);

		cells(true).get(0).performClick();
		// The click came with durationSeconds - 2 seconds left, so the expected score uses exactly
		// that.
		int points = first.calcPointsForRemainingSeconds(first.durationSeconds - 2);
		assertEquals(points, game.points);
		assertEquals("Level 1", game.levelParams.comment);
		// The new level restarts the clock at its own duration.
		assertEquals(game.levelParams.durationSeconds, game.secondsLeft);
		assertTrue(game.status.getText().toString().contains(Integer.toString(points)));
	}

	@Test
	public void theBonusDoublesTheLevelsPoints() {
		// startLevel is repeated, up to 1000 times, until the engine has set its static bonusItem.
		for (int i = 0; i < 1000 && GameEngine.bonusItem == null; i++) {
			game.startLevel();
		}
		GameEngine.bonusItem.performClick();
		// Computed before the click, because the click moves on to the next level and resets
		// secondsLeft.
		int points = 2 * game.levelParams.calcPointsForRemainingSeconds(game.secondsLeft);
		cells(true).get(0).performClick();
		assertEquals(points, game.points);
	}

	@Test
	public void afterTheLastLevelTheGameIsOver() {
		// 149 is the last of the 150 levels; scoring it asks for level 150, which returns null and
		// ends the game.
		game.level = 149;
		game.startLevel();
		cells(true).get(0).performClick();
		assertTrue(game.gameOver);
	}

	@Test
	public void timeOutEndsTheGameAndShowsTheToplist() throws Exception {
		server.best.put("anna", 1000);
		idle(game.levelParams.durationSeconds);
		assertTrue(game.gameOver);
		assertEquals(0, game.secondsLeft);
		// Clicks after the game is over are ignored, so the points stay 0.
		cells(true).get(0).performClick();
		assertEquals(0, game.points);

		// The toplist arrives from another thread; polling up to 200 × 20 ms (4 s), with the
		// looper idled each time, runs the posted adapter update.
		for (int i = 0; i < 200 && game.toplist.getAdapter() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		ListAdapter toplist = game.toplist.getAdapter();
		assertNotNull(toplist);
		assertEquals(2, toplist.getCount());
		// The server's entry for anna comes first with a white name; the player follows with the
		// device id as nick, 0 points and a light blue name.
		assertRow(toplist.getView(0, null, game.toplist), "anna ", "1000 ", R.color.white);
		assertRow(toplist.getView(1, null, game.toplist), game.getNickname() + " ", "0 ", R.color.lblue);
	}

	public void assertRow(View row, String nick, String points, int color) {
		TextView name = (TextView) row.findViewById(R.id.name);
		assertEquals(nick, name.getText().toString());
		assertEquals(points, ((TextView) row.findViewById(R.id.punkte)).getText().toString());
		assertEquals(game.getResources().getColor(color), name.getCurrentTextColor());
	}

	@Test
	public void musicPlaysWhileTheScreenIsResumed() {
		// setup already resumed the activity, so the shared player is playing here.
		assertTrue(MediaPlayerHolder.instance.mp.isPlaying());
		controller.pause();
		assertFalse(MediaPlayerHolder.instance.mp.isPlaying());
		controller.resume();
		assertTrue(MediaPlayerHolder.instance.mp.isPlaying());
	}
}
