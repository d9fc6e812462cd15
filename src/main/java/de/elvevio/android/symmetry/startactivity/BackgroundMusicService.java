/*
 * Plays the raw music resource from a started, unbound service: each PLAY intent replaces any
 * current player with a fresh one and starts it, and onDestroy releases whichever player is
 * current.
 */
package de.elvevio.android.symmetry.startactivity;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

public class BackgroundMusicService extends Service implements
		MediaPlayer.OnPreparedListener {
	public static final String ACTION_PLAY = "de.elvevio.symmetry.action.PLAY";

	public MediaPlayer mMediaPlayer = null;


	@Override
	public void onPrepared(MediaPlayer player) {
		player.start();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = intent.getAction();

		if (action.equals(ACTION_PLAY)) {
			// The previous player is released before it is replaced, so a repeated PLAY command
			// does not leave the old player holding its resources.
			if (mMediaPlayer != null)
				mMediaPlayer.release();
			mMediaPlayer = MediaPlayer.create(this, R.raw.music);
			mMediaPlayer.setOnPreparedListener(this);
			onPrepared(mMediaPlayer); // create() returns a prepared player

		}

		// START_NOT_STICKY means that if the system kills the service, it is not recreated until
		// another start intent arrives.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		if (mMediaPlayer != null)
			mMediaPlayer.release();
	}
}
