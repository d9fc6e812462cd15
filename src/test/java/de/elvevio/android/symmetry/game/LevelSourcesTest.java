/*
 * Checks both level sources. The built-in factory has 150 levels, fixed values for level 100, an
 * icon cap per axis and null past the end. The JSON factory fills missing fields with defaults and
 * caps iconCount.
 */
package de.elvevio.android.symmetry.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.elvevio.android.symmetry.model.LevelParams;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelSourcesTest {

	@Test
	public void builtInLevels() {
		ILevelParamsFactory levels = LevelParamsFactory.instance();
		assertEquals(150, levels.getLevelCount());
		LevelParams p = levels.createLevelParams(100, 1);
		assertEquals(13, p.durationSeconds);
		assertEquals(26130, p.startPoints);
		assertEquals(LevelParamsFactory.levelSymmetryAxis.charAt(100), p.symmetryAxis);
		assertArrayEquals(IconSetDefinitions.iconSet[32], p.iconIds);
		assertEquals(11, p.backgroundId);
		assertTrue(p.allowsExchange && !p.allowsExtra && !p.showDAxis && !p.allowNearAxis);
		for (int level = 0; level < 150; level++) {
			p = levels.createLevelParams(level, 1);
			// The cap is 28 for the diagonal axes 'd' and 'D' and 32 otherwise: 32 is half of the
			// 64 cells, and 28 is half of the 56 cells off a diagonal.
			assertTrue("level " + level, p.iconCount <= ("dD".indexOf(p.symmetryAxis) >= 0 ? 28 : 32));
		}
		// One past the last level gives null, which SymmetryActivity takes as the end of the game.
		assertNull(levels.createLevelParams(150, 1));
		// With 0 as the second argument, the params keep their comment but carry no icon ids.
		p = levels.createLevelParams(5, 0);
		assertEquals("Level 5", p.comment);
		assertNull(p.iconIds);
	}

	@Test
	public void jsonLevelsGetTheirDefaults() {
		String json = "[{\"icons\":\"gem1_red,gem1_blue\",\"symmetryAxis\":\"h\",\"iconCount\":40},"
				+ "{\"icons\":\"ring_gold\",\"durationSeconds\":5,\"startPoints\":7,\"backgroundId\":0,\"iconCount\":3}]";
		JsonBasedLevelParamsFactory levels = new JsonBasedLevelParamsFactory(
				new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)));
		assertEquals(2, levels.getLevelCount());
		LevelParams p = levels.createLevelParams(0, 1);
		assertArrayEquals(new String[] {"gem1_red", "gem1_blue"}, p.iconIds);
		assertEquals('h', p.symmetryAxis);
		// Level 0 sets neither duration nor start points and gets 18 and 180; its iconCount of 40
		// comes back as 32 on axis 'h'.
		assertEquals(18, p.durationSeconds);
		assertEquals(180, p.startPoints);
		assertEquals(32, p.iconCount);
		p = levels.createLevelParams(1, 1);
		assertArrayEquals(new String[] {"ring_gold"}, p.iconIds);
		assertEquals(5, p.durationSeconds);
		assertEquals(7, p.startPoints);
		// A backgroundId of 0 in the JSON comes back as 1.
		assertEquals(1, p.backgroundId);
		assertEquals(3, p.iconCount);
	}
}
