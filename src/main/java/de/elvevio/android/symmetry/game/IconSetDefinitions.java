/*
 * Holds a fixed table of icon id groups and picks ids from them at random. Each row of iconSet is
 * one set, addressed by its position. Callers can ask for a set's size, draw one id from a set by
 * its index, or draw from an id array they already hold. All draws share the single static Random,
 * so the sequence of picks depends on the order of calls across the whole program.
 */
package de.elvevio.android.symmetry.game;

import java.util.Random;

public class IconSetDefinitions {

	/**
	 * Both draw methods use this instance, and it is public, so replacing it, for example with a
	 * seeded Random, changes every later pick for all callers.
	 */
	public static Random rnd = new Random();

	/**
	 * Rows are looked up by position, so inserting or removing a row shifts every later index and
	 * changes what tables storing these indexes refer to, such as the per-level set numbers in
	 * LevelParamsFactory. Every row here has at least one id, which keeps the nextInt bound in the
	 * draw methods positive.
	 */
	public static String[][] iconSet = new String[][] {          // 55 total (0-54)
		{"gem1_red"},
		{"gem1_red", "gem1_blue"},
		{"gem1_blue", "gem2_blue"},

		{"gem1_red", "gem1_gold", "gem1_green", "gem1_blue"},
		{"gem1_red", "gem2_red", "gem1_green", "gem2_green"},
		{"gem2_blue", "gem1_blue"},

		{"gem2_blue", "gem1_blue", "gem2_gold", "gem1_gold"},
		{"ring_gold"},
		{"gem2_gold", "ring_gold", "gem1_gold"},

		{"ring_gold", "gem1_gold", "ring_copper", "gem1_red"},
		{"ring_gold", "gem1_gold", "ring_copper", "gem1_red", "ring_silver", "gem1_blue"},
		{"wheel_silver_silver"},

		{"ring_gold", "wheel_silver_gold", "wheel_gold_silver"},
		{"ring_gold", "wheel_silver_gold", "wheel_gold_silver", "ring_silver", "wheel_silver_silver", "gem1_gold"},
		{"wheel_silver_gold", "wheel_gold_silver", "wheel_silver_silver"},

		{"ring_gold", "wheel_silver_gold", "wheel_gold_silver", "wheel_silver_silver"},
		{"ring_gold", "wheel_silver_gold", "wheel_gold_silver", "wheel_silver_silver", "gem1_red", "gem1_blue"},
		{"wheel_silver_gold", "wheel_gold_silver", "wheel_silver_silver", "gem2_gold", "ring_gold", "gem1_gold"},

		{"device_gold"},                       // 18
		{"device_gold", "device_silver", "device_copper", "ring_gold", "wheel_silver_gold", "wheel_gold_silver"},
		{"device_gold", "device_silver", "device_copper"},

		{"device_gold", "device_silver", "device_copper", "ring_gold", "wheel_silver_gold", "wheel_gold_silver", "gem2_blue", "gem1_blue"},
		{"device_gold", "device_silver", "device_copper", "ring_gold", "wheel_silver_gold", "wheel_gold_silver", "gem2_blue", "gem1_blue", "gem1_gold", "gem2_gold"},
		{"device_gold", "device_silver", "device_copper", "ring_gold", "wheel_silver_gold", "wheel_gold_silver", "gem2_blue", "gem1_blue", "gem1_gold", "gem2_gold", "ring_silver", "ring_copper"},
		{"device_gold", "device_silver", "device_copper", "ring_gold", "wheel_silver_gold", "wheel_gold_silver", "gem2_blue", "gem1_blue", "gem1_gold", "gem2_gold", "ring_silver", "ring_copper", "gem1_red", "gem2_red"},

		{"gem1_white"},          //25
		{"gem1_black", "gem1_white"},
		{"gem1_black", "gem1_blue", "gem1_green", "gem1_white"},
		{"gem1_gold", "gem1_orange", "gem1_white", "gem1_red"},
		{"gem1_black", "gem1_blue", "gem1_green", "gem1_turk"},
		{"gem1_black", "gem1_blue", "gem1_green", "gem1_turk", "gem1_white", "gem1_dgreen"},
		{"gem1_black", "gem1_blue", "gem1_green", "gem1_turk", "gem1_white", "gem1_red", "gem1_gold", "gem1_magenta", "gem1_dgreen", "gem1_orange"},

		{"cog1_gold", "cog2_gold"},                    // 32
		{"cog1_gold", "cog2_gold", "cog1_silver", "cog2_silver"},
		{"cog1_gold", "cog1_silver", "cog1_copper"},
		{"cog1_gold", "cog2_gold", "cog1_copper", "cog2_copper"},
		{"cog1_gold", "cog2_gold", "cog1_copper", "cog2_copper", "cog1_silver", "cog2_silver"},
		{"cog1_gold", "cog2_gold", "cog1_copper", "cog2_copper", "cog1_silver", "cog2_silver", "device_gold", "device_silver", "device_copper"},
		{"cog1_gold", "cog2_gold", "cog1_copper", "cog2_copper", "cog1_silver", "cog2_silver", "wheel_silver_gold", "wheel_gold_silver", "wheel_silver_silver"},

		{"star1_green", "star2_green", "star3_green", "star1_blue", "star2_blue", "star3_blue"},          // 39
		{"star1_green", "star2_green", "star3_green"},
		{"star1_copper", "star2_gold", "star3_red"},
		{"star1_copper", "star1_gold", "star1_red", "star2_gold", "star2_copper", "star2_red", "star3_red", "star3_copper", "star3_gold"},
		{"star1_gold", "star2_gold", "star3_gold"},
		{"ring_gold", "star1_gold", "star2_gold", "star3_gold"},
		{"star1_blue", "star1_gold", "star1_red", "star1_green", "star1_copper"},
		{"star2_blue", "star2_gold", "star2_red", "star2_green", "star2_copper"},
		{"star3_blue", "star3_gold", "star3_red", "star3_green", "star3_copper"},

		{"celtic1_green_green"}, {"celtic1_green_red"},             // 48
		{"celtic1_green_red", "celtic1_red_green"},
		{"celtic1_green_red", "celtic1_red_green", "celtic1_green_green", "celtic1_red_red"},

		{"pearl_white"}, {"pearl_white", "pearl_blue"},       // 52
		{"ring_silver", "pearl_white", "pearl_blue", "gem2_dblue"},

	};

	/**
	 * number of icons in the given icon set
	 */
	public static int getIconSetSize(int setIndex) {
		// An index outside 0..54 throws ArrayIndexOutOfBoundsException, since no range check is
		// done here.
		return iconSet[setIndex].length;
	}


	/**
	 * selects from a particular icon set
	 */
	public static String getRandomIconIdFromSet(int setIndex) {
		String[] iconIds = iconSet[setIndex];
		// nextInt(n) returns 0..n-1 uniformly, so each entry is equally likely: set 1 with two ids
		// returns each half the time, and set 7 with only ring_gold always returns it.
		return iconIds[rnd.nextInt(iconIds.length)];
	}


	public static String getRandomIconIdFromSet(String[] iconIds) {
		// This is the same uniform draw for a caller-supplied array. An empty array makes
		// nextInt(0) throw IllegalArgumentException, and an id listed twice is twice as likely.
		return iconIds[rnd.nextInt(iconIds.length)];
	}
}
