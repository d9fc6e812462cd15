/*
 * Builds settings for 150 fixed levels from parallel tables indexed by level number: a
 * symmetry-axis letter, an icon set number into IconSetDefinitions.iconSet, and an icon count.
 * createLevelParams combines these with formulas on the level number for duration, points,
 * background and rule flags. A single shared instance is exposed through instance().
 */
package de.elvevio.android.symmetry.game;

import de.elvevio.android.symmetry.model.LevelParams;

public class LevelParamsFactory implements ILevelParamsFactory {

    public static final String levelSymmetryAxisEasy = "vvvhhhvvhhvhhvvhhvhv";
    /**
     * Holds one letter per level, read by charAt(level). Only 'd' and 'D' affect other values
     * here, lowering the icon cap to 28.
     */
    public static final String levelSymmetryAxis = "vvvhhvdhhDvvddDhDdDvhddDdhhDddhvDDdRvrdRdrdRdrdhrdrvDrdrDRhDRDvrDrDdrdRdrDdRdRrDRDrDhRDrdRhdRvdRdrDhvhvrDrdrdrdRDrDrdRDrDhvrDrRrRrRrrRRrrRRrrRrRRRrrrR";  //150


    /**
     * Row numbers into IconSetDefinitions.iconSet; level 10 maps to 25, whose only id is
     * gem1_white. Values must stay within 0..54.
     */
    public static final int[] iconSets = // 150
            {
                    0, 1, 2, 3, 4, 5, 6, 5, 6, 8, //10
                    25, 25, 26, 26, 27, 28, 29, 30, 31, 31, //20
                    48, 48, 48, 49, 49, 50, 50, 51, 51, 51, //30
                    7, 9, 10, 52, 52, 53, 53, 54, 54, 54, //40
                    11, 12, 13, 14, 11, 12, 13, 14, 11, 13, //50
                    15, 16, 17, 11, 12, 13, 14, 15, 16, 17, //60
                    18, 19, 20, 19, 18, 20, 19, 18, 18, 18, //70
                    21, 22, 23, 24, 21, 22, 23, 24, 21, 22, //80
                    39, 39, 40, 40, 41, 41, 41, 42, 42, 42, //90
                    32, 32, 33, 33, 34, 34, 35, 35, 36, 36, //100
                    32, 33, 34, 35, 36, 37, 37, 38, 38, 38, //110
                    43, 43, 44, 44, 45, 45, 46, 46, 47, 47, //120
                    32, 33, 34, 35, 36, 37, 37, 38, 38, 38, //130
                    43, 43, 44, 44, 45, 45, 46, 46, 47, 47, //140
                    32, 33, 34, 35, 36, 37, 37, 38, 38, 38, //150
            };

    /**
     * Requested icons per level before capping. A value of 32 stays 32 unless the level's axis
     * letter is 'd' or 'D', in which case it becomes 28.
     */
    public static final int[] iconCount = // 150
            {
                    5, 5, 5, 6, 6, 6, 7, 8, 9, 12, //10
                    8, 8, 8, 10, 10, 12, 12, 14, 14, 14, //20
                    15, 18, 20, 24, 32, 32, 32, 32, 32, 32, //30
                    10, 12, 15, 16, 20, 24, 24, 24, 24, 24, //40
                    10, 12, 14, 16, 18, 18, 20, 20, 20, 20, //50
                    8, 10, 12, 14, 16, 18, 20, 22, 24, 26, //60
                    10, 12, 15, 16, 20, 24, 24, 24, 24, 24, //70
                    15, 18, 20, 24, 32, 32, 32, 32, 32, 32, //80
                    20, 24, 28, 32, 32, 32, 32, 32, 32, 32, //90
                    20, 24, 28, 32, 32, 32, 32, 32, 32, 32, //100
                    20, 24, 28, 32, 32, 32, 32, 32, 32, 32, //110
                    20, 24, 28, 32, 32, 32, 32, 32, 32, 32, //120
                    20, 24, 28, 32, 32, 32, 32, 32, 32, 32, //130
                    20, 24, 28, 32, 32, 32, 32, 32, 32, 32, //140
                    32, 32, 32, 32, 32, 32, 32, 32, 32, 32, //150
            };


    public static ILevelParamsFactory instance = new LevelParamsFactory();

    public static ILevelParamsFactory instance() {
        return instance;
    }


    @Override
    public LevelParams createLevelParams(int level, int variant) {
        // A negative level with a non-zero variant throws ArrayIndexOutOfBoundsException at
        // iconSets[level].
        if (level >= 150) return null;
        LevelParams lp = new LevelParams();
        lp.comment = "Level " + level;
        // With variant 0 only comment is set, and every other field keeps its LevelParams default.
        if (variant != 0) {
            // For levels 0..149 this yields 18 down to 11 seconds. Start points for level 25 are
            // 17 * (25*20+10) = 8670.
            lp.durationSeconds = 18 - (level / 20);
            if (lp.durationSeconds < 3) lp.durationSeconds = 3;
            // This assigns the table's own array, so its elements must not be changed through
            // lp.iconIds.
            lp.iconIds = IconSetDefinitions.iconSet[iconSets[level]];
            lp.rowSize = 8;
            lp.startPoints = lp.durationSeconds * ((level * 20) + 10);
            char axis = levelSymmetryAxis.charAt(level % 150);
            lp.symmetryAxis = axis;
            int maxIcons = JsonBasedLevelParamsFactory.maxIcons;
            if (axis == 'd' || axis == 'D') maxIcons = 28;
            lp.iconCount = iconCount[level];
            if (lp.iconCount >= maxIcons) {
                lp.iconCount = maxIcons;
            }
            // Level 12, for example, allows exchange, disallows extra, shows the D axis and allows
            // near-axis. The background changes every ten levels, from 1 for levels 0..9 up to 15
            // for 140..149.
            lp.allowsExchange = level > 3;
            lp.allowsExtra = level < 10;
            lp.showDAxis = level < 21;
            lp.allowNearAxis = level < 15;
            lp.backgroundId = (level / 10) + 1;
        }
        return lp;
    }

    @Override
    public int getLevelCount() {
        return 150;
    }
}
