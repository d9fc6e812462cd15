/*
 * Checks that the play action resolves to a service in this app and that starting
 * BackgroundMusicService with it leaves its media player playing.
 */
package de.elvevio.android.symmetry.startactivity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackgroundMusicServiceTest {

	@Test
	public void playActionPlaysTheMusic() {
		// Provides the media info the player needs before it can be prepared and started.
		TestHost.setUp();
		Intent play = new Intent(BackgroundMusicService.ACTION_PLAY).setPackage(BuildConfig.APPLICATION_ID);
		assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveService(play, 0));
		// Creates the service and delivers the intent with flags 0 and start id 1.
		BackgroundMusicService service = Robolectric.buildService(BackgroundMusicService.class, play).create().startCommand(0, 1).get();
		assertTrue(service.mMediaPlayer.isPlaying());
	}
}
