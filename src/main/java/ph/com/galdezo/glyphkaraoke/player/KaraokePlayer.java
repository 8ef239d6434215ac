/*
 * Coordinates one song's playback with its two-line lyric display. prepareSong picks a SongPlayer
 * from the game mode key and hands it, and this object, to the shared GKFPlayer. It deals the
 * parsed lyric lines alternately into GKFPlayer's first and second line lists, then loads the
 * media and notifies the listeners. play starts the media and submits GKFPlayer's playback
 * runnable to its executor. When the media finishes, onCompletion resets GKFPlayer and calls the
 * completion listener one second later, while the prepared flag keeps prepareSong from running
 * again until stop clears it.
 */
package ph.com.galdezo.glyphkaraoke.player;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.VideoView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import ph.com.galdezo.glyphkaraoke.presentation.model.Song;
import ph.com.galdezo.glyphkaraoke.util.FileStringUtil;

import timber.log.Timber;

/**
 * Plays karaoke songs and drives the lyric display through GKFPlayer.
 */
@Singleton
public class KaraokePlayer implements MediaPlayer.OnCompletionListener {

	Context context;
	MediaPlayer mediaPlayer;
	VideoView videoView;
	public GKFPlayer gkfPlayer;
	AssetManager assets;
	ArrayList<Song> songs;

	/**
	 * Guards prepareSong so setup runs once per song; only stop() sets it back to false.
	 */
	public boolean prepared = false;
	/**
	 * Built anew by each full prepareSong, shared with gkfPlayer and nulled by release(); play()
	 * needs it to be non-null.
	 */
	public SongPlayer songPlayer;
	public OnKaraokePreparedListener preparedListener;
	public OnNextSongPlayedListener nextSongListener;
	public OnCompletionListener completionListener;

	public static interface OnKaraokePreparedListener {
		public void onSongPrepared();
	}

	public static interface OnNextSongPlayedListener {
		public void onNextSongPlayed(Song song);
	}

	public static interface OnCompletionListener {
		void onCompleted();
	}

	public final static String[] mediaExtensions = {".mp3", ".mp4"};

	@Inject
	public KaraokePlayer(Application context, MediaPlayer mediaPlayer, GKFPlayer gkfPlayer, AssetManager assets, ArrayList<Song> songs) {
		this.context = context;
		this.mediaPlayer = mediaPlayer;
		this.gkfPlayer = gkfPlayer;
		this.assets = assets;
		this.songs = songs;
		this.prepared = false;
	}

	/**
	 * Sets up the song player for the given game mode, splits the lyrics
	 * between the two lyric lines and loads the song. Returns false if
	 * loading the song fails.
	 */
	public final boolean prepareSong(Song song, String gameKey, VideoView videoView) {
		// While prepared is true (until stop()), later calls skip all setup and return true; only a
		// caught IOException returns false.
		if (!prepared) {
			try {
				String mediaUrl = null;
				this.videoView = videoView;
				// Each mode takes a different media path. Only duet plays through the VideoView;
				// the other three use an AudioPlayer, and karaoke and dubsmash also take the
				// VideoView out of its parent, which therefore has to be a ViewGroup.
				switch (gameKey) {
					case "karaoke":
						mediaUrl = song.localKaraokePath;
						songPlayer = new AudioPlayer(context);
						((ViewGroup)this.videoView.getParent()).removeView(this.videoView);
						break;
					case "lyrics":
						mediaUrl = song.localVocalPath;
						songPlayer = new AudioPlayer(context);
						break;
					case "duet":
						mediaUrl = song.localDuetPath;
						songPlayer = new VideoPlayer(this.videoView);
						((VideoPlayer)songPlayer).videoView = this.videoView;
						break;
					case "dubsmash":
						mediaUrl = song.localLipsyncPath;
						songPlayer = new AudioPlayer(context);
						((ViewGroup)this.videoView.getParent()).removeView(this.videoView);
						break;
				}
				gkfPlayer.karaokePlayer = this;
				gkfPlayer.songPlayer = songPlayer;
				gkfPlayer.lyrics = FileStringUtil.parseLyrics(song.localLyricsPath);
				int lineCount = gkfPlayer.lyrics.size();
				gkfPlayer.firstLines.clear();
				gkfPlayer.secondLines.clear();
				for (int pos = 0; pos < lineCount; pos++) {
					if (pos % 2 == 0) {
						gkfPlayer.firstLines.add(gkfPlayer.lyrics.remove(0));

					} else {
						gkfPlayer.secondLines.add(gkfPlayer.lyrics.remove(0));
					}
				}
				gkfPlayer.lyrics.clear();
				// The listener is registered before loading so that this media's completion
				// reaches onCompletion; if loadSong throws IOException, prepared stays false.
				songPlayer.setOnCompletionListener(this);
				songPlayer.loadSong(mediaUrl);
				// nextSongListener and preparedListener are called without a null check, so both
				// must be set before preparing.
				nextSongListener.onNextSongPlayed(song);
				prepared = true;
				if (gkfPlayer.firstLines.size() > 0)
					gkfPlayer.firstLineView.setText(gkfPlayer.firstLines.get(0).text);
				if (gkfPlayer.secondLines.size() > 0)
					gkfPlayer.secondLineView.setText(gkfPlayer.secondLines.get(0).text);
				preparedListener.onSongPrepared();
			} catch (IOException ex) {
				Timber.e(ex, "[KaraokePlayer] IOException preparing");
				return false;
			}
		}
		return true;
	}

	public final void setOnKaraokePreparedListener(OnKaraokePreparedListener listener) {
		this.preparedListener = listener;
	}

	public final void setOnNextSongPlayedListener(OnNextSongPlayedListener listener) {
		this.nextSongListener = listener;
	}

	public final void setOnCompletionListener(OnCompletionListener listener) {
		this.completionListener = listener;
	}

	public final void stop() {
		gkfPlayer.reset();
		if (songPlayer != null) songPlayer.stop();
		prepared = false;
	}

	public final void release() {
		if (songPlayer != null) songPlayer.release();
		songPlayer = null;
	}

	/**
	 * Stops lyric playback and detaches the lyric views.
	 */
	public final void reset() {
		gkfPlayer.stopped = true;
		gkfPlayer.firstLineView = null;
		gkfPlayer.secondLineView = null;
	}

	public final void play() {
		// Does nothing while media is already playing, so a repeated call submits no second
		// playback runnable.
		if (!songPlayer.isPlaying()) {
			songPlayer.play();
			gkfPlayer.firstLineWaiting = false;
			gkfPlayer.stopped = false;
			gkfPlayer.executor.execute(gkfPlayer.playbackRunnable);
		}
	}

	private static final long COMPLETION_DELAY_MS = TimeUnit.SECONDS.toMillis(1);

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Lyric state is reset at once, but the listener waits COMPLETION_DELAY_MS (1000 ms) on a
		// Handler bound to the calling thread's Looper; completionListener must be set by then.
		gkfPlayer.reset();
		// Delay just a bit after completion
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				completionListener.onCompleted();
			}
		}, COMPLETION_DELAY_MS);
	}
}
