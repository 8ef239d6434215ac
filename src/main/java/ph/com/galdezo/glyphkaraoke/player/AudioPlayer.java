/*
 * Streams one song through a single MediaPlayer and keeps its own state code, so that play can be
 * called before the asynchronous preparation has finished. loadSong reports buffering and starts
 * prepareAsync, and onPrepared later either starts playback if play was already requested or marks
 * the player PREPARED. play, resume and pause act only from matching states, and stop resets the
 * player so another song can be loaded.
 */
package ph.com.galdezo.glyphkaraoke.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class AudioPlayer extends SongPlayer implements MediaPlayer.OnPreparedListener {
    /**
     * State codes for the state field, which isPlaying and the play, resume and pause checks read
     * instead of querying the MediaPlayer.
     */
    private static final int IDLE = 0;
    private static final int PREPARED = 1;
    private static final int PLAY_PENDING = 2;
    private static final int PLAYING = 3;
    private static final int PAUSED = 4;
    private final MediaPlayer mediaPlayer;
    private int state;
    private Context context;

    public AudioPlayer(Context context) {
        this.context = context;
        this.state = IDLE;
        this.mediaPlayer = new MediaPlayer();

        // On API 24 and up, audio attributes set the usage and content type. Older devices get the
        // music stream type instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        } else {
            this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }

        this.mediaPlayer.setScreenOnWhilePlaying(true);
        this.mediaPlayer.setOnPreparedListener(this);
        this.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Timber.d("[AudioPlayer] MediaPlayer Error (%d, %d)", what, extra);
                return false;
            }
        });
    }

    @Override
    public final void loadSong(String audioUrl) throws IOException {

       // Buffering is reported as started before the async prepare. Its end is reported by
       // onPrepared when a play was pending, else by the play that follows preparation.
       if(hasBufferListener()) {
            this.bufferListener.onBufferChanged(true, -1);
        }

        //Request headers sent with the stream
        Map <String, String> songHeaders = new HashMap<>();
        songHeaders.put("Referer", "https://media-host.example");
        songHeaders.put("user-agent", "MediaClient/2.2 (Android-mobile)");

        this.mediaPlayer.setDataSource(this.context, Uri.parse(audioUrl), songHeaders);
        // Returns at once. The listener registered in the constructor gets onPrepared when the
        // stream is ready.
        this.mediaPlayer.prepareAsync();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Info and buffering listeners come from the superclass and are attached only once the
        // stream is prepared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mp.setOnInfoListener(this.infoListener);
        }

        mp.setOnBufferingUpdateListener(this.bufferingUpdateListener);
        // If play came first, playback starts here. For example, loadSong followed at once by play
        // leaves state at PLAY_PENDING, so this branch starts the player and sets PLAYING.
        if (this.state == PLAY_PENDING) {
            if(hasBufferListener()) {
                this.bufferListener.onBufferChanged(false, -1);
            }
            this.mediaPlayer.start();
            this.state = PLAYING;
        } else {
            this.state = PREPARED;
        }

    }

    @Override
    public final void play() {
        // Otherwise the request is only recorded as PLAY_PENDING, and onPrepared starts playback
        // when preparation ends.
        if (this.state == PREPARED || this.state == PAUSED) {
            if(hasBufferListener()) {
                this.bufferListener.onBufferChanged(false, -1);
            }
            this.mediaPlayer.start();
            this.state = PLAYING;
        } else {
            this.state = PLAY_PENDING;
        }

    }

    @Override
    public final void resume() {
        // Unlike play, resume acts only on a paused player and sends no buffer notification.
        if (this.state == PAUSED) {
            this.mediaPlayer.start();
            this.state = PLAYING;
        }

    }

    @Override
    public final void pause() {
        if (this.state == PLAYING) {
            this.mediaPlayer.pause();
            this.state = PAUSED;
        }

    }

    @Override
    public final void stop() {
        // Reset returns the MediaPlayer to idle, so loadSong can set a new data source. State goes
        // back to IDLE to match.
        this.mediaPlayer.stop();
        this.mediaPlayer.reset();
        this.state = IDLE;
    }

    @Override
    public final void release() {
        this.mediaPlayer.stop();
        // After release the player cannot be used again, and the state field is left unchanged.
        this.mediaPlayer.release();
    }

    @Override
    public final boolean isPlaying() {
        // Reads the state code, so a pending or paused play reports false.
        return this.state == PLAYING;
    }

    @Override
    public final int getPosition() {
        return this.mediaPlayer.getCurrentPosition();
    }

    @Override
    public final void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.mediaPlayer.setOnCompletionListener(listener);
    }

    @Override
    public final MediaPlayer getMediaPlayer() {
        return this.mediaPlayer;
    }

}
