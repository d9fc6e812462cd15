/*
 * Supplies LevelParams for a level and variant, and the number of levels.
 */
package de.elvevio.android.symmetry.game;

import de.elvevio.android.symmetry.model.LevelParams;

public interface ILevelParamsFactory {

	LevelParams createLevelParams(int level, int variant);
	int getLevelCount();
}
