/*
 * Lazily creates one process-wide MediaPlayer for the raw music resource and exposes play, pause
 * and release. Because pause also rewinds to the start, the next play begins from the beginning.
 */
package de.elvevio.android.symmetry.tools;

import android.content.Context;
import android.media.MediaPlayer;

import de.elvevio.android.symmetry.startactivity.R;

public class MediaPlayerHolder {
	public final MediaPlayer mp;
	public static MediaPlayerHolder instance;
	public final Context context;
	
	public MediaPlayerHolder(Context c) {
		mp = MediaPlayer.create(c, R.raw.music);
		this.context = c;
	}

	/**
	 * The context passed by the first caller is kept for the instance's lifetime; contexts passed
	 * later are ignored.
	 */
	public static synchronized MediaPlayerHolder getInstance(Context c) {
		if(instance == null)
			instance = new MediaPlayerHolder(c);
		return instance;
	}
	
	public void pause() {
		if(mp.isPlaying()) {
			mp.pause();
			mp.seekTo(0);
		}
	}
	
	public void play() {
		if(!mp.isPlaying()) {
			mp.start();
		}
	}
	
	public void release() {
		mp.release();
	}
}
