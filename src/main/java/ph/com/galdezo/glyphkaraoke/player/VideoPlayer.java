/*
 * Plays a song's media in a VideoView and is the player chosen for duet mode. loadSong points the
 * view at the path with extra request headers. From Lollipop up it calls the headers overload
 * directly, and below that it reaches the overload through reflection. It then registers for
 * prepare and error events, and onPrepared attaches the base class's info and buffering listeners
 * to the underlying MediaPlayer. The playing flag and savedPosition let pause and resume continue
 * from where playback stopped.
 */
package ph.com.galdezo.glyphkaraoke.player;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.widget.VideoView;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Song player that plays video through a VideoView.
 */
public class VideoPlayer extends SongPlayer implements MediaPlayer.OnPreparedListener {

	VideoView videoView;
	/**
	 * Playback position in milliseconds, captured by pause() and sought to by resume(); pausing at
	 * 42000 ms makes resume seek to 42000.
	 */
	int savedPosition = 0;
	/**
	 * Tracked here rather than read from the view, so play, resume and pause act only when the
	 * state changes.
	 */
	boolean playing = false;

	public VideoPlayer(VideoView videoView) {
		this.videoView = videoView;
		savedPosition = 0;
	}

	@Override
	public final void loadSong(String songPath) throws IOException {
		// Reports buffering as started before the URI is set; the listeners attached in onPrepared
		// report when it ends.
		if (hasBufferListener()) {
			bufferListener.onBufferChanged(true, -1);
		}
		final HashMap<String, String> headers = new HashMap<>();
		headers.put("Referer", "https://vendor.example");
		headers.put("user-agent", "MediaApp/2.2 (Android-mobile)");
		// For Android API 21+ (Lollipop)
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			videoView.setVideoURI(Uri.parse(songPath), headers);
		}
		// For Android API < 21 (Lollipop) the headers overload is called through reflection
		else {
			Uri mUri = Uri.parse(songPath);
			// Any failure on this path is logged and not rethrown, so loadSong does not throw for
			// it.
			try {
				Timber.i("Set video uri below lollipop");
				Method setUriMethod = Class.forName("android.widget.VideoView").getMethod("setVideoURI", Uri.class, Map.class);
				setUriMethod.invoke(videoView, mUri, headers);
			} catch (Exception ex) {
				Timber.e(ex, "[VideoPlayer] Exception setting video uri below lollipop");
			}
		}
		videoView.setOnPreparedListener(this);
		// Errors are only logged, and returning false reports them as not handled.
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Timber.d("[VideoPlayer] MediaPlayer Error (%d, %d)", what, extra);
				return false;
			}
		});
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// The info listener is attached only from API 16 up, while buffering updates are hooked on
		// every version.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			mp.setOnInfoListener(infoListener);
		}
		mp.setOnBufferingUpdateListener(bufferingUpdateListener);
	}

	@Override
	public final void play() {
		if (!playing) {
			videoView.start();
			playing = true;
		}
	}

	@Override
	public final void resume() {
		if (!playing) {
			videoView.seekTo(savedPosition);
			videoView.start();
			playing = true;
		}
	}

	@Override
	public final void pause() {
		if (playing) {
			savedPosition = videoView.getCurrentPosition();
			videoView.pause();
			playing = false;
		}
	}

	@Override
	public final void stop() {
		videoView.stopPlayback();
		playing = false;
	}

	/**
	 * Takes the same steps as stop().
	 */
	@Override
	public final void release() {
		videoView.stopPlayback();
		playing = false;
	}

	@Override
	public final boolean isPlaying() {
		return playing;
	}

	@Override
	public final int getPosition() {
		return videoView.getCurrentPosition();
	}

	@Override
	public final void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		videoView.setOnCompletionListener(listener);
	}

	@Override
	public final MediaPlayer getMediaPlayer() {
		// Callers always get an UnsupportedOperationException; this class reaches the MediaPlayer
		// only inside onPrepared.
		throw new UnsupportedOperationException("Not supported yet");
	}
}
