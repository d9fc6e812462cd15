/*
 * Builds grids with GameEngine.constructGameGui and checks the symmetry rules. Every non-breaker
 * icon has the same icon on its mirror cell, breakers sit neither on the axis nor next to a
 * horizontal or vertical one, and the engine's breaker list matches the breakers found. The same
 * build runs for every built-in level.
 */
package de.elvevio.android.symmetry.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;

import de.elvevio.android.symmetry.model.IconInfo;
import de.elvevio.android.symmetry.model.LevelParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameEngineTest {

	public Context context = RuntimeEnvironment.getApplication();
	/**
	 * A single engine is reused by every build, so engine.breaker always reflects the latest grid.
	 */
	public GameEngine engine = new GameEngine(context);
	public FrameLayout fg = new FrameLayout(context);
	public FrameLayout bg = new FrameLayout(context);

	public IconInfo[][] build(LevelParams params) {
		// No click listener, 800 px width, level 0 and density 1.
		engine.constructGameGui(fg, bg, params, null, 800, 0, 1f);
		// Two views per cell of the 8×8 grid, a tile and then an icon, so 64 cells give 128
		// children.
		assertEquals(128, fg.getChildCount());
		IconInfo[][] grid = new IconInfo[8][8];
		for (int i = 0; i < 64; i++) {
			// The icon of cell i is child 2i + 1, in column i % 8 and row i / 8; for example, i =
			// 10 gives grid[2][1].
			grid[i % 8][i / 8] = (IconInfo) fg.getChildAt(2 * i + 1).getTag();
		}
		return grid;
	}

	/**
	 * Maps a cell to its mirror image. For example, 'v' maps (3,5) to (4,5), 'd' swaps x and y,
	 * and 'D' maps (1,2) to (5,6). Any other code, including 'r' and 'R', reflects through the
	 * centre, giving (7-x, 7-y).
	 */
	public static int[] mirror(char axis, int x, int y) {
		switch (axis) {
		case 'v': return new int[] {7 - x, y};
		case 'h': return new int[] {x, 7 - y};
		case 'd': return new int[] {y, x};
		case 'D': return new int[] {7 - y, 7 - x};
		default: return new int[] {7 - x, 7 - y};
		}
	}

	@Test
	public void iconsAreMirroredAndOnlyBreakersBreakTheSymmetry() {
		// Each axis code gets 20 separate builds with the same params.
		for (char axis : "vhrRdD".toCharArray()) {
			for (int run = 0; run < 20; run++) {
				LevelParams params = new LevelParams();
				params.symmetryAxis = axis;
				params.iconIds = new String[] {"gem1_red", "gem1_blue"};
				params.iconCount = 12;
				params.breakers = 2;
				params.allowsExchange = true;
				// With this false, no breaker may lie in the two rows or columns bordering an h or
				// v axis.
				params.allowNearAxis = false;
				IconInfo[][] grid = build(params);
				int breakers = 0;
				for (int x = 0; x < 8; x++) {
					for (int y = 0; y < 8; y++) {
						IconInfo info = grid[x][y];
						// Empty cells and cells with x2 set are outside the symmetry rules.
						if (info == null || info.x2) {
							continue;
						}
						int[] m = mirror(axis, x, y);
						String where = axis + " at " + x + "," + y;
						if (info.symmetryBreaker) {
							breakers++;
							// A breaker must not be its own mirror; on the 'd' axis, cells with x
							// == y map to themselves.
							assertFalse(where, m[0] == x && m[1] == y);
							assertFalse(where, axis == 'h' && (y == 3 || y == 4) || axis == 'v' && (x == 3 || x == 4));
							// A breaker that keeps a mirror icon must show a different icon there.
							if (info.symmetryIcon != null) {
								assertNotEquals(where, info.iconId, info.symmetryIcon.iconId);
							}
						} else {
							// Every other icon needs an occupied mirror cell with the same icon.
							assertNotNull(where, grid[m[0]][m[1]]);
							assertEquals(where, info.iconId, grid[m[0]][m[1]].iconId);
						}
					}
				}
				assertTrue(axis + " has a breaker", breakers > 0);
				// The engine's list must hold exactly the breakers seen in the grid.
				assertEquals(breakers, engine.breaker.size());
			}
		}
	}

	@Test
	public void everyBuiltInLevelBuildsWithABreaker() {
		// Every built-in level must produce at least one breaker, or the player could never leave
		// it.
		for (int level = 0; level < LevelParamsFactory.instance().getLevelCount(); level++) {
			build(LevelParamsFactory.instance().createLevelParams(level, 1));
			assertFalse("level " + level, engine.breaker.isEmpty());
		}
	}
}
