/*
 * Shared base for the players that KaraokePlayer drives through one set of play, pause, resume,
 * stop and position calls. It also turns MediaPlayer info and buffering callbacks into a single
 * buffer callback: enabled true while loading, or false with -1 once playback can go on.
 * Subclasses attach infoListener and bufferingUpdateListener to their MediaPlayer. Each of them
 * forwards an event only when a buffer listener has been set.
 */
package ph.com.galdezo.glyphkaraoke.player;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Base class for Song Player classes. Each subclass handles different types
 * of players e.g. audio player or video player.
 */
public abstract class SongPlayer {

	public static interface OnBufferListener {

		/**
		 * percent is -1 when no figure is known.
		 */
		void onBufferChanged(boolean enabled, int percent);
	}

	protected OnBufferListener bufferListener;

	public abstract void play();

	public abstract void loadSong(String songpath) throws IOException;

	public abstract void resume();

	public abstract void pause();

	public abstract void stop();

	public abstract void release();

	public abstract boolean isPlaying();

	public abstract int getPosition();

	public abstract MediaPlayer getMediaPlayer();

	public abstract void setOnCompletionListener(MediaPlayer.OnCompletionListener listener);

	protected final boolean hasBufferListener() {
		return bufferListener != null;
	}

	public final void setBufferListener(OnBufferListener listener) {
		this.bufferListener = listener;
	}

	protected final MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			if (MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what && hasBufferListener()) {
				bufferListener.onBufferChanged(false, -1);
			}
			if (MediaPlayer.MEDIA_INFO_BUFFERING_START == what && hasBufferListener()) {
				bufferListener.onBufferChanged(true, -1);
			}
			if (MediaPlayer.MEDIA_INFO_BUFFERING_END == what && hasBufferListener()) {
				bufferListener.onBufferChanged(false, -1);
			}
			// Returning false reports the info event as not handled.
			return false;
		}
	};

	protected final MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			if (hasBufferListener()) {
				// An update of 42 becomes (true, 42); an update of 100 becomes (false, -1).
				if (percent < 100) {
					bufferListener.onBufferChanged(true, percent);
				} else {
					bufferListener.onBufferChanged(false, -1);
				}
			}
		}
	};
}
