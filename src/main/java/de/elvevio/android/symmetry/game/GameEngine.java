/*
 * Builds one puzzle board. constructGameGui fills a rowSize×rowSize grid of IconInfo with icons
 * mirrored across the level's symmetry axis, then adds symmetry breakers and sometimes an x2
 * bonus. It then adds one background tile and one clickable ImageView per cell to layoutFg. Each
 * icon view carries its IconInfo as its tag. Breaker views go into breaker and the bonus view into
 * the static bonusItem, so callers read these fields after the board is built.
 */
package de.elvevio.android.symmetry.game;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import de.elvevio.android.symmetry.model.IconInfo;
import de.elvevio.android.symmetry.model.LevelParams;
import de.elvevio.android.symmetry.startactivity.BuildConfig;
import de.elvevio.android.symmetry.startactivity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class GameEngine {

	/**
	 * Percent chance per board of an x2 bonus: rnd.nextInt(100) yields 0–99, so 10 matches 10 of
	 * 100 values.
	 */
	public static final int PROP_X2 = 10;

	public Random rnd = new Random();

	public Set<ImageView> breaker = new HashSet<>();

	public final Context context;

	/**
	 * Static, so every engine shares the bonus view of the last board built.
	 */
	public static ImageView bonusItem;
	public boolean liteVersion = false;

	public static final String LOG_TAG = "symmetry";

	public Map<Integer, Drawable> drawables = new HashMap<>();

	public GameEngine(Context context) {
		this.context = context;
	}

	private void addBonus(LevelParams levelParams, IconInfo[][] icons) {
		// Makes a single try at one random cell; if that cell is occupied, no bonus is placed.
		int rx = rnd.nextInt(levelParams.rowSize);
		int ry = rnd.nextInt(levelParams.rowSize);
		if (icons[rx][ry] == null) {
			icons[rx][ry] = new IconInfo();
			icons[rx][ry].x2 = true;
		}
	}

	private void addBreaker(LevelParams levelParams, IconInfo[][] icons) {
		// Counts placed breakers until levelParams.breakers is reached; loopCnt stops the loop
		// after 101 counted attempts.
		int breakers = 0;
		int loopCnt = 0;
		do {
			int rx = rnd.nextInt(levelParams.rowSize);
			int ry = rnd.nextInt(levelParams.rowSize);

			// skip symmetry axis
			if (levelParams.symmetryAxis == 'd' && rx == ry) {
				// In a do-while, continue jumps to the loop condition, so a rejected axis cell
				// raises neither breakers nor loopCnt.
				continue;
			}
			if (levelParams.symmetryAxis == 'D'
					&& rx == levelParams.rowSize - ry - 1) {
				continue;
			}
			// With allowNearAxis false, rows 3 and 4 ('h') or columns 3 and 4 ('v') are rejected;
			// these are the two lines on either side of the middle of an 8-cell row.
			if (!levelParams.allowNearAxis
					&& (levelParams.symmetryAxis == 'h' && (ry == 3 || ry == 4) || (levelParams.symmetryAxis == 'v' && (rx == 3 || rx == 4)))) {
				continue;
			}

			if (icons[rx][ry] != null) {
				// An exchange needs at least two icon ids, because otherwise the loop below could
				// never draw an id that differs from the current one. A cell that is already a
				// breaker is not changed again.
				if ( levelParams.allowsExchange && levelParams.iconIds.length > 1 && !icons[rx][ry].symmetryBreaker) {
					String iconId = icons[rx][ry].iconId;
					String symIconId;
					do {
						symIconId = IconSetDefinitions
								.getRandomIconIdFromSet(levelParams.iconIds);
					} while (iconId.equals(symIconId));
					icons[rx][ry].iconId = symIconId;
					icons[rx][ry].symmetryBreaker = true;
					// Links the changed icon and its mirrored partner to each other and flags both
					// as breakers.
					icons[rx][ry].symmetryIcon = icons[mirroredX(
							levelParams.symmetryAxis, rx, ry,
							levelParams.rowSize)][mirroredY(
							levelParams.symmetryAxis, rx, ry,
							levelParams.rowSize)];

					icons[rx][ry].symmetryIcon.symmetryIcon = icons[rx][ry];
					icons[rx][ry].symmetryIcon.symmetryBreaker = true;
					breakers++;
				}
			} else if (levelParams.allowsExtra || levelParams.iconIds.length==1) {
				// An extra breaker is an empty cell given a random icon with no mirrored partner;
				// with a single icon id, this is the only kind of breaker that can be placed.
				icons[rx][ry] = new IconInfo();
				icons[rx][ry].iconId = IconSetDefinitions
						.getRandomIconIdFromSet(levelParams.iconIds);
				icons[rx][ry].symmetryBreaker = true;
				icons[rx][ry].symmetryIcon = null;// null as extra has no
													// symmetry;
				breakers++;
			}
			loopCnt++;
			if (loopCnt>100) {
				Log.d(LOG_TAG, "could not add breaker for levelParams "+levelParams);
				break; // no breaker found
			}
		} while (breakers < levelParams.breakers);
	}

	private void constructIcons(LevelParams levelParams, IconInfo[][] icons) {

		// create normal scheme
		for (int i = 0; i < levelParams.iconCount; i++) {
			// Places one icon on one side of the axis and an identical copy on its mirrored cell.
			// If the same cell is drawn again, both cells are overwritten, so fewer than iconCount
			// pairs may remain.
			IconInfo icon = new IconInfo();
			IconInfo symmetryIcon = new IconInfo();
			int x = randX(levelParams.symmetryAxis, levelParams.rowSize);
			int y = randY(levelParams.symmetryAxis, levelParams.rowSize, x);
			String iconid = IconSetDefinitions
					.getRandomIconIdFromSet(levelParams.iconIds);
			icon.iconId = iconid;
			symmetryIcon.iconId = iconid;

			icons[x][y] = icon;

			int symX = mirroredX(levelParams.symmetryAxis, x, y,
					levelParams.rowSize);
			int symY = mirroredY(levelParams.symmetryAxis, x, y,
					levelParams.rowSize);

			icons[symX][symY] = symmetryIcon;
		}

		// add d-axis
		if (levelParams.showDAxis) {

			// For diagonal axes, the axis cells mirror onto themselves, so with showDAxis they are
			// all filled with one shared icon id.
			if (levelParams.symmetryAxis == 'd') {
				String lineIconId = IconSetDefinitions
						.getRandomIconIdFromSet(levelParams.iconIds);
				for (int i = 0; i < levelParams.rowSize; i++) {
					icons[i][i] = new IconInfo();
					icons[i][i].iconId = lineIconId;
				}
			}

			if (levelParams.symmetryAxis == 'D') {
				String lineIconId = IconSetDefinitions
						.getRandomIconIdFromSet(levelParams.iconIds);
				for (int i = 0; i < levelParams.rowSize; i++) {
					icons[i][levelParams.rowSize - i - 1] = new IconInfo();
					icons[i][levelParams.rowSize - i - 1].iconId = lineIconId;
				}
			}
		}
		
	}
	
	private void constructLayout(FrameLayout layoutFg, FrameLayout layoutBg,
			LevelParams levelParams, View.OnClickListener clickListener,
			IconInfo[][] icons, int displayWidth, int rnd, float density) {
		
		drawables.clear();
		
		// load some opening animations
		List<Animation> anims = new ArrayList<>();
		anims.add(AnimationUtils
				.loadAnimation(layoutFg.getContext(), R.anim.popup_fast1));
		anims.add(AnimationUtils
				.loadAnimation(layoutFg.getContext(), R.anim.popup_fast2));
		anims.add(AnimationUtils
				.loadAnimation(layoutFg.getContext(), R.anim.popup_fast3));
		
		breaker.clear();

		// construct view
		for (int y = 0; y < levelParams.rowSize; y++) {
			for (int x = 0; x < levelParams.rowSize; x++) {

				// background image with tip
				ImageView tmpBackground = new ImageView(layoutFg.getContext());
				tmpBackground.setScaleType(ImageView.ScaleType.FIT_XY);
				tmpBackground.setImageDrawable(getDrawable(R.drawable.b9p));
				// Each cell is a square of displayWidth/8 pixels, placed at its grid position
				// times that size; for example, displayWidth 720 gives 90 px cells, and x=3 gives
				// leftMargin 270. The icon reuses these params, so it sits on top of its
				// background.
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(displayWidth / 8,
						displayWidth / 8);
				lp.leftMargin = x * displayWidth / 8;
				lp.topMargin = y * displayWidth / 8;
				lp.gravity = Gravity.LEFT | Gravity.TOP;
				layoutFg.addView(tmpBackground, lp);

				// icon
				ImageView icon = new ImageView(layoutFg.getContext());
				icon.setOnClickListener(clickListener);
				// Empty cells get a null tag, so the clicked view always yields its IconInfo or
				// null.
				icon.setTag(icons[x][y]);// set tag for later checking
				if (icons[x][y] != null) {
					if (icons[x][y].x2) {
						bonusItem = icon;
						icon.setImageDrawable(getDrawable(R.drawable.x2));
					} else {
						Resources resources = layoutBg.getResources();
						// An iconId must match the name of a drawable resource in this app's
						// package.
						int drawableId = resources
								.getIdentifier(icons[x][y].iconId, "drawable",getPackageName());
						if (drawableId<=0) {
							Log.w(LOG_TAG, "icon not found:"+ icons[x][y].iconId);
						}
						icon.setImageDrawable(getDrawable(drawableId));
						if (icons[x][y].symmetryBreaker) {
							breaker.add(icon);
						}
						// this.rnd is needed because the int parameter rnd hides the Random field;
						// bonus and empty cells get no animation.
						icon.startAnimation(anims.get(this.rnd.nextInt(3)));// start opening
															// animation
					}
				} else {
					// no icon to draw here
					icon.setImageDrawable(getDrawable(R.drawable.empty));
				}
				layoutFg.addView(icon, lp);
			}
		}
	}

	private Drawable getDrawable(int id) {
		Drawable d = drawables.get(id);
		if (d!=null) {
			return d;
		} else {
			d= context.getResources().getDrawable(id);
			drawables.put(id, d);
			return d;
		}
	}

	/**
	 * @return the x-coordinate of one (!) random icon
	 */
	private int randX(char symmetryAxis, int rowSize) {
		// 'v' and 'R' keep x in the left half, and 'h' and 'r' leave x free. For 'D', x stays
		// below rowSize-1, so randY's bound rowSize-x-1 is at least 1; for 'd', x is at least 1,
		// so nextInt(x) is valid.
		switch (symmetryAxis) {
		case 'v':
			return rnd.nextInt(rowSize / 2);
		case 'r':
		case 'h':
			return rnd.nextInt(rowSize);
		case 'R':
			return rnd.nextInt(rowSize / 2);
		case 'D':
			return rnd.nextInt(rowSize - 1);
		case 'd':
			return rnd.nextInt(rowSize - 1) + 1;
		}
		return 0;
	}

	/**
	 * @return the y-coordinate of one (!) random icon
	 */
	private int randY(char symmetryAxis, int rowSize, int x) {
		// 'D' keeps x+y below rowSize-1 (for rowSize 8 and x=2, y is in 0..4), and 'd' keeps y
		// below x. Unknown axes give 0.
		switch (symmetryAxis) {
		case 'r':
		case 'h':
			return rnd.nextInt(rowSize / 2);
		case 'v':
			return rnd.nextInt(rowSize);
		case 'R':
			return rnd.nextInt(rowSize);
		case 'D':
			return rnd.nextInt(rowSize - x - 1);
		case 'd':
			return rnd.nextInt(x);
		}
		return 0;
	}

	public void constructGameGui(FrameLayout layoutFg, FrameLayout layoutBg,
			LevelParams levelParams, View.OnClickListener clickListener,
			int displayWidth, int rnd, float density) {

		layoutFg.removeAllViews();

		// construct positions
		IconInfo[][] icons = new IconInfo[levelParams.rowSize][levelParams.rowSize];

		// construct normal icons
		constructIcons(levelParams, icons);

		// add symmetry breaker
		addBreaker(levelParams, icons);

		// Reset before every board because the field is static; constructLayout sets it only when
		// it draws an x2 cell.
		bonusItem = null;
		if (this.rnd.nextInt(100) < PROP_X2) {
			addBonus(levelParams, icons);
		}

		// construct layout
		constructLayout(layoutFg, layoutBg, levelParams, clickListener, icons,
				displayWidth, rnd, density);
		
	}

	private int mirroredX(char symmetryAxis, int x, int y, int rowSize) {
		// 'v', 'r' and 'R' flip x, 'h' keeps it, 'd' swaps the coordinates, and 'D' reflects
		// across the anti-diagonal. For example, with rowSize 8 and 'D', (2,3) maps to (4,5).
		switch (symmetryAxis) {
		case 'r':
		case 'v':
			return rowSize - x - 1;
		case 'h':
			return x;
		case 'R':
			return rowSize - x - 1;
		case 'D':
			return rowSize - y - 1;
		case 'd':
			return y;
		}
		return 0;
	}

	private int mirroredY(char symmetryAxis, int x, int y, int rowSize) {
		switch (symmetryAxis) {
		case 'r':
		case 'h':
			return rowSize - y - 1;
		case 'v':
			return y;
		case 'R':
			return rowSize - y - 1;
		case 'D':
			return rowSize - x - 1;
		case 'd':
			return x;
		}
		return 0;
	}

	public String getPackageName() {
		return BuildConfig.APPLICATION_ID;
	}

}
