/*
 * Runs the timed game screen. onCreate builds the views and the engine, and startLevel asks the
 * level factory for the current level's params, has the engine lay out the grid and starts a
 * once-a-second countdown on the handler h. A click on a breaker icon adds the level's points,
 * doubled if the bonus item was tapped first, and starts the next level. gameOver runs when the
 * countdown reaches zero or when the factory returns no params for the next level. It stops the
 * countdown, posts nick and points on a background thread and fills the toplist on the UI thread;
 * music plays between onResume and onPause.
 */
package de.elvevio.android.symmetry.startactivity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import de.elvevio.android.symmetry.game.GameContext;
import de.elvevio.android.symmetry.game.GameEngine;
import de.elvevio.android.symmetry.game.LevelParamsFactory;
import de.elvevio.android.symmetry.model.IconInfo;
import de.elvevio.android.symmetry.model.LevelParams;
import de.elvevio.android.symmetry.tools.LoginTokenProvider;
import de.elvevio.android.symmetry.tools.MediaPlayerHolder;
import de.elvevio.android.symmetry.tools.Settings;
import de.elvevio.android.symmetry.tools.ToplistAdapter;
import de.elvevio.android.transport.BaseCsvWebservice;

import java.util.List;
import java.util.Map;

/**
 * The game screen: one level after the other until the time runs out, then the toplist.
 */
public class SymmetryActivity extends Activity implements View.OnClickListener {
	public FrameLayout layoutFg;
	public FrameLayout layoutBg;
	public TextView status;
	public ListView toplist;
	/**
	 * Created while the activity is constructed, so it posts to the thread that built the
	 * activity; countdown and its reposts all run there.
	 */
	public Handler h = new Handler();
	public GameEngine engine;
	public BaseCsvWebservice webservice = new BaseCsvWebservice();

	public LevelParams levelParams;
	public int level = 0;
	public int points = 0;
	public int secondsLeft;
	/**
	 * Set by a tap on the bonus item and cleared at the start of every level, so it doubles only
	 * the breaker found in the same level.
	 */
	public boolean bonus;
	/**
	 * Once true it is not reset anywhere here, so every later click is ignored and no further
	 * level starts.
	 */
	public boolean gameOver = false;

	/**
	 * Each run first counts down and then decides. With durationSeconds 18 the 18th run brings
	 * secondsLeft to 0 and calls gameOver instead of reposting, so no tick follows the end.
	 */
	public Runnable countdown = new Runnable() {

		@Override
		public void run() {
			secondsLeft--;
			showStatus();
			if (secondsLeft <= 0) {
				gameOver();
			} else {
				h.postDelayed(this, 1000);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game);
		layoutFg = findViewById(R.id.layoutFg);
		layoutBg = findViewById(R.id.layoutBg);
		status = findViewById(R.id.status);
		toplist = findViewById(R.id.toplist);
		engine = new GameEngine(this);
		startLevel();
	}

	public void startLevel() {
		// Returns null past the last level (150 built-in ones), which ends the game instead of
		// building a grid.
		levelParams = LevelParamsFactory.instance().createLevelParams(level, 1);
		if (levelParams == null) {
			gameOver();
			return;
		}
		// Reset before the new grid exists, so a bonus from the previous level never carries over.
		bonus = false;
		engine.constructGameGui(layoutFg, layoutBg, levelParams, this,
				getResources().getDisplayMetrics().widthPixels, level,
				getResources().getDisplayMetrics().density);
		secondsLeft = levelParams.durationSeconds;
		showStatus();
		// A breaker click starts the next level while a tick is still pending; removing it first
		// keeps only one countdown, which would otherwise run twice a second.
		h.removeCallbacks(countdown);
		h.postDelayed(countdown, 1000);
	}

	public void showStatus() {
		status.setText("Level " + (level + 1) + "   Points " + points + "   Seconds " + secondsLeft);
	}

	@Override
	public void onClick(View v) {
		if (gameOver) {
			return;
		}
		// Compared by identity with the engine's static bonusItem view; the bonus tap only sets
		// the flag and scores nothing.
		if (v == GameEngine.bonusItem) {
			bonus = true;
			return;
		}
		// Empty cells carry no tag, and non-breaker icons do nothing on a click.
		IconInfo info = (IconInfo) v.getTag();
		if (info != null && info.symmetryBreaker) {
			// The score depends on the seconds still left when the click happens; if this returns
			// 100, a level with the bonus adds 200.
			int levelPoints = levelParams.calcPointsForRemainingSeconds(secondsLeft);
			points += bonus ? 2 * levelPoints : levelPoints;
			level++;
			startLevel();
		}
	}

	public void gameOver() {
		gameOver = true;
		// When gameOver comes from the factory returning null, a tick from the previous level may
		// still be pending and must not keep counting.
		h.removeCallbacks(countdown);
		showStatus();

		// The parameter map is filled here on the UI thread before the thread starts, and only the
		// background thread reads it afterwards.
		final Map<String, String> params = webservice.createLoginTokenAndLangParameters(
				LoginTokenProvider.get(this), GameContext.getInstance(this).getLanguage());
		params.put("nick", getNickname());
		params.put("points", Integer.toString(points));
		// The HTTP call runs off the main thread, because Android does not allow network access on
		// it.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					final List<String> lines = webservice.client.callMultiResult("toplist", params);
					// Views may only be changed on the UI thread, so the adapter is set through
					// runOnUiThread. If the call fails, the toplist keeps no adapter.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							toplist.setAdapter(new ToplistAdapter(SymmetryActivity.this, R.layout.toplist_element, lines));
						}
					});
				} catch (Exception e) {
					// ConnectivityException: no toplist this time
					Log.e(Settings.LOG_TAG, "could not load toplist", e);
				}
			}
		}).start();
	}

	/**
	 * The name sent with the score is the device's Android id, as GameContext reports it.
	 */
	public String getNickname() {
		return GameContext.getInstance(this).getAndroidId();
	}

	@Override
	public void onResume() {
		super.onResume();
		MediaPlayerHolder.getInstance(this).play();
	}

	@Override
	public void onPause() {
		super.onPause();
		MediaPlayerHolder.getInstance(this).pause();
	}
}
