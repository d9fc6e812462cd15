package de.elvevio.android.symmetry.startactivity;

import de.elvevio.android.symmetry.game.GameContext;
import de.elvevio.android.symmetry.tools.LoginTokenProvider;
import de.elvevio.android.symmetry.tools.MediaPlayerHolder;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * What a device gives the app: its music, with players that throw on a call in a wrong state; and
 * the app's shared instances cleared, since Robolectric keeps them from one test to the next.
 */
public class TestHost {

	public static ShadowMediaPlayer created;

	public static void setUp() {
		MediaPlayerHolder.instance = null;
		GameContext.instance = null;
		LoginTokenProvider.loginToken = null;
		ShadowMediaPlayer.setCreateListener((player, shadow) -> created = shadow);
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			// asked once the source is set; Robolectric's create() would fail if this came sooner
			created.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
			return new ShadowMediaPlayer.MediaInfo(1000, 0);
		});
	}
}
