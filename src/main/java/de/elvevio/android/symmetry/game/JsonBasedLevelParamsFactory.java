/*
 * Loads level definitions once from a JSON array via Gson. On each request it splits the
 * comma-separated icons text into iconIds, fills zero duration, start points and background with
 * level-based defaults, and caps the icon count.
 */
package de.elvevio.android.symmetry.game;

import android.text.TextUtils;

import com.google.gson.Gson;

import de.elvevio.android.symmetry.model.LevelParams;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JsonBasedLevelParamsFactory implements ILevelParamsFactory {

    public List<LevelParams> levels;
    public static final int maxIcons = 32;

    public JsonBasedLevelParamsFactory(InputStream isLevels) {
        Gson gson = new Gson();

        levels = Arrays.asList(gson.fromJson(new InputStreamReader(isLevels), LevelParams[].class));
    }


    @Override
    public LevelParams createLevelParams(int level, int variant) {
        // This returns the stored object itself, not a copy, so the defaults set below persist and
        // later calls see them. An out-of-range level throws from List.get, and variant is
        // ignored.
        LevelParams levelParams = levels.get(level);
        // icons

        List<String> icons = new ArrayList<String>();

        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(',');
        splitter.setString(levelParams.icons);

        while (splitter.hasNext()) {
            icons.add(splitter.next());
        }

        levelParams.iconIds = icons.toArray(new String[0]);

        // For level 40 this gives 18 - 2 = 16 seconds, then start points of 16 * (40*20+10) =
        // 12960. From level 320 on the formula drops below 3, so it is floored at 3.
        if (levelParams.durationSeconds == 0) {
            levelParams.durationSeconds = 18 - (level / 20);
            if (levelParams.durationSeconds < 3) levelParams.durationSeconds = 3;
        }
        if (levelParams.startPoints == 0) {
            levelParams.startPoints = levelParams.durationSeconds * ((level * 20) + 10);
        }
        if (levelParams.backgroundId == 0) {
            levelParams.backgroundId = (level / 10) + 1;
        }
        if (levelParams.iconCount >= maxIcons) {
            levelParams.iconCount = maxIcons;
        }


        return levelParams;
    }

    @Override
    public int getLevelCount() {
        return levels.size();
    }
}
