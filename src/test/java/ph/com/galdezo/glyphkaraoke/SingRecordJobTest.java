/*
 * Drives a whole singing session from the download screen to the saved take, once for each record
 * mode. singFirstFeaturedSong downloads, taps the first featured song and picks a mode; startTake
 * brings up the preview surface until recording starts; recordTake writes a real 16 s clip with
 * the ffmpeg command-line tool and advances the main looper in step with the wall clock;
 * stopForPreview checks the intent that opens PreviewActivity. After a take, the tests run ffmpeg
 * again on the output to check its codecs, frame size and loudness, and read the app's SQLite
 * database directly to check the saved row. singScreen keeps the activity controller so a test can
 * destroy the screen while processing is still running.
 */
package ph.com.galdezo.glyphkaraoke;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.FacebookSdk;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.danlew.android.joda.JodaTimeAndroid;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import ph.com.galdezo.glyphkaraoke.player.AudVidRecorder;
import ph.com.galdezo.glyphkaraoke.player.KaraokePlayer;
import ph.com.galdezo.glyphkaraoke.presentation.model.Recording;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.DownloadActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.HomeActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.PreviewActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.SingActivity;

/**
 * Sings the first featured song after the app has downloaded it. The front camera, its 480p
 * profile and the preview surface are the shadows' stand-ins; the test writes the take the
 * recorder would have captured, and the song's media is declared to the shadow player.
 */
public class SingRecordJobTest extends AppTest {
    /**
     * Base file name of the song's tracks; each mode looks for its track under its own folder in
     * the files directory, with the matching extension added.
     */
    private static final String SONG = "Twinkle Twinkle Little StarJane Taylor";
    private Application app;
    private ActivityController<SingActivity> singScreen;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        FacebookSdk.sdkInitialize(app);
        JodaTimeAndroid.init(app);
        // Storage and audio are granted for every test, but camera is granted per test, so the
        // lip-sync tests can see the app ask for it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Camera 0 faces front, and a 480p profile with 720x480 video is registered for that
        // camera.
        ShadowCamera.addCameraInfo(0, front);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P, ShadowCamcorderProfile.createProfile(
                30, CamcorderProfile.QUALITY_480P, 2, 2, 2000000, 30, 720, 480, 3, 96000, 44100, 1));
    }

    /**
     * Downloads the featured songs, picks the first on Home and chooses the mode in SingActivity.
     * The player is told the length of the track that the backend serves for the mode.
     */
    private Activity singFirstFeaturedSong(int modeButton, String mediaPath, String servedTrack) throws Exception {
        Robolectric.buildActivity(DownloadActivity.class).setup();
        // DownloadActivity starts the next screen once it is done; Home is then built from the
        // intent it started.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Activity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = home.findViewById(R.id.fs_rv_list);
        waitFor(() -> {
            // The list is laid out at 1000x1000 on every poll; without a layout pass it would have
            // no children even when the adapter has rows.
            list.layout(0, 0, 1000, 1000);
            return list.getChildCount() > 0;
        });
        list.getChildAt(0).performClick();
        Intent singIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(SingActivity.class.getName(), singIntent.getComponent().getClassName());

        Map<String, String> headers = new HashMap<>();
        headers.put("Referer", "https://media-host.example");
        headers.put("user-agent", "MediaClient/2.2 (Android-mobile)");
        // The media info is keyed on the data source, path plus headers, and its duration is the
        // real length of the served track as ffmpeg measures it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(mediaPath), headers),
                new ShadowMediaPlayer.MediaInfo(durationMs("stubs/data/media/" + servedTrack), 0));

        // Frames come only as the clock moves, so the endless background fade lets the looper idle.
        ShadowChoreographer.setPaused(true);
        singScreen = Robolectric.buildActivity(SingActivity.class, singIntent).setup();
        Activity sing = singScreen.get();
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) sing).getSupportFragmentManager()
                .findFragmentByTag("RECORD_TYPE_TAG");
        View button = dialog.getView().findViewById(modeButton);
        assertTrue("the song offers the mode", button.isEnabled() && button.getVisibility() == View.VISIBLE);
        button.performClick();
        return sing;
    }

    /** The preview surface comes up, the countdown runs and singing starts. */
    private static AudVidRecorder startTake(Activity sing) throws Exception {
        ViewGroup preview = sing.findViewById(R.id.sing_fl_preview);
        waitFor(() -> preview.getChildCount() > 0);
        AudVidRecorder recorder = (AudVidRecorder) preview.getChildAt(0);
        // surfaceCreated is sent by hand to every callback registered on the fake holder, which is
        // what lets the recorder start.
        for (SurfaceHolder.Callback callback : shadowOf(recorder).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(recorder.getHolder());
        }
        // Both the recorder's flag and the on-record indicator must be up before the take counts
        // as started.
        waitFor(() -> recorder.recording && sing.findViewById(R.id.sing_vw_onrecord).getVisibility() == View.VISIBLE);
        return recorder;
    }

    /**
     * What the camera and microphone captured: a 16 s video with a silent sound track. The take
     * runs 16 s on both the wall clock and the song's clock.
     */
    private static String recordTake(AudVidRecorder recorder) throws Exception {
        long singing = System.currentTimeMillis();
        String take = recorder.getOutputPath();
        // Writes a 16 s clip, 176x144 at 10 frames per second with a silent mono 44.1 kHz track,
        // to the path the recorder reports; -y overwrites whatever is there.
        ffmpeg("-y", "-f", "lavfi", "-i", "testsrc=size=176x144:rate=10", "-f", "lavfi", "-i", "anullsrc=r=44100:cl=mono",
                "-t", "16", "-c:v", "libx264", "-preset", "ultrafast", "-c:a", "aac", take);
        ShadowMediaMetadataRetriever.addMetadata(take, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "176");
        ShadowMediaMetadataRetriever.addMetadata(take, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "144");
        ShadowMediaMetadataRetriever.addMetadata(take, MediaMetadataRetriever.METADATA_KEY_DURATION, "16000");
        // The thumbnail frame is registered at 8,000,000 microseconds, which is the middle of the
        // 16 s take.
        ShadowMediaMetadataRetriever.addFrame(take, 8000000, Bitmap.createBitmap(176, 144, Bitmap.Config.ARGB_8888));
        // 32 steps of 500 ms: each sleeps until the wall clock reaches singing plus played, for
        // example 500 ms after the start on the first step, and then idles the looper 500 ms.
        // Math.max skips the sleep when the step is already late.
        for (int played = 500; played <= 16000; played += 500) {
            Thread.sleep(Math.max(0, singing + played - System.currentTimeMillis()));
            shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        }
        return take;
    }

    /** Stops the take and returns the recording that PreviewActivity is opened with. */
    private Recording stopForPreview(Activity sing, String take) throws Exception {
        sing.findViewById(R.id.sing_fl_stop).performClick();
        // Stopping leads to processing in the background, so the preview intent is awaited rather
        // than read at once.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getBooleanExtra("KEY_USE_LOCAL", false));
        assertTrue(preview.getBooleanExtra("KEY_IS_MINE", false));
        Recording recording = preview.getParcelableExtra("KEY_RECORDING");
        assertEquals(take, recording.localPath);
        assertTrue(sing.isFinishing());
        // A non-empty thumbnail file shows the frame was extracted before the preview opened.
        assertTrue(new File(recording.localThumbnailPath).length() > 0);
        return recording;
    }

    /** The saved row of a take: song id, type and thumbnail. */
    private String[] savedRow(String take) {
        // Opens the app's database read-write (flag 0). The three columns are joined with '|' and
        // split again; stringForQuery throws when no row matches the path.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("glyphsongidols.db").getPath(), null, 0);
        String[] row = DatabaseUtils.stringForQuery(db, "SELECT song_id_ || '|' || type_ || '|' || local_thumbnail_path_"
                + " FROM recordings_ WHERE local_path_ = ?", new String[]{take}).split("\\|");
        db.close();
        return row;
    }

    private long savedRecordings() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("glyphsongidols.db").getPath(), null, 0);
        long count = DatabaseUtils.queryNumEntries(db, "recordings_");
        db.close();
        return count;
    }

    /**
     * Runs ffmpeg with -hide_banner and folds stderr, where ffmpeg prints stream info, into the
     * output. The output is read to the end before waitFor so the pipe cannot fill and block, and
     * the exit status is ignored.
     */
    private static String ffmpeg(String... args) throws Exception {
        String[] command = new String[args.length + 2];
        command[0] = "ffmpeg";
        command[1] = "-hide_banner";
        System.arraycopy(args, 0, command, 2, args.length);
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        StringBuilder out = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        for (String line; (line = reader.readLine()) != null; ) out.append(line).append('\n');
        process.waitFor();
        return out.toString();
    }

    private static int durationMs(String media) throws Exception {
        // The duration is parsed as hours, minutes and fractional seconds; for example 00:01:05.30
        // gives 1000 × (60 + 5.30) = 65300 ms.
        Matcher duration = Pattern.compile("Duration: (\\d+):(\\d+):([\\d.]+)").matcher(ffmpeg("-i", media));
        assertTrue(media, duration.find());
        return (int) (1000 * (3600 * Integer.parseInt(duration.group(1)) + 60 * Integer.parseInt(duration.group(2))
                + Double.parseDouble(duration.group(3))));
    }

    @Test
    public void karaokeTakeOfDownloadedSongEndsInPreviewMixedAndSaved() throws Exception {
        // The camera is granted before the screen opens, so no permission request comes up.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity sing = singFirstFeaturedSong(R.id.rt_btn_karaoke, app.getFilesDir() + "/karaokes/" + SONG + ".mp3",
                "Twinkle Star.mp3");
        String take = recordTake(startTake(sing));
        // The song plays on through the take, its lyrics lit past the middle.
        assertEquals(View.VISIBLE, sing.findViewById(R.id.sing_vw_onrecord).getVisibility());
        TextView line1 = sing.findViewById(R.id.sing_otv_line1);
        waitFor(() -> "When the blazing sun is gone,".equals(line1.getText().toString()));
        // The line before it ended with "star," still unlit; this one lights from 19.8 s, 70 ms a letter.
        KaraokePlayer player = provided("karaokePlayerProvider");
        // The song is advanced in 100 ms steps of both clocks until its position passes 20.1 s.
        while (player.songPlayer.getPosition() < 20100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        Thread.sleep(300);
        // After another 300 ms, the looper runs whatever is due, so the span for the latest
        // letters is applied.
        shadowOf(Looper.getMainLooper()).idle();
        Spanned lit = (Spanned) line1.getText();
        ForegroundColorSpan[] spans = lit.getSpans(0, lit.length(), ForegroundColorSpan.class);
        // From 19.8 s to 20.1 s is 300 ms, about four letters at 70 ms each, so the first span
        // must cover at least three characters.
        assertTrue("letters lit by 20.1 s", spans.length > 0 && lit.getSpanEnd(spans[0]) >= 3);
        Recording recording = stopForPreview(sing, take);

        // Decodes the take, measures its loudness with volumedetect and throws the result away.
        String info = ffmpeg("-i", take, "-af", "volumedetect", "-f", "null", "-");
        assertTrue(info, info.contains("Video: h264") && info.contains("Audio: aac"));
        // A silent track measures -91 dB in volumedetect, so the absence of that reading shows the
        // song's audio was mixed in.
        assertFalse("the song is mixed into the silent take", info.contains("max_volume: -91"));
        String base = take.substring(0, take.length() - 4);
        // The intermediate files are named after the take without its four-character extension and
        // must be gone once processing ends.
        assertFalse(new File(base + "-karaoke-temp.aac").exists() || new File(base + "-karaoke_output.mp4").exists());
        assertEquals(1, savedRecordings());
        // The row holds song id 101, the karaoke type and the same thumbnail path that was sent to
        // the preview.
        assertArrayEquals(new String[]{"101", "karaoke", recording.localThumbnailPath}, savedRow(take));
    }

    @Test
    public void duetTakeFetchesTheDuetTrackAndIsStackedBesideItAndSaved() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        String track = app.getFilesDir() + "/duets/" + SONG + ".mp4";
        Activity sing = singFirstFeaturedSong(R.id.rt_btn_duet, track, "Twinkle Star duet.mp4");
        AudVidRecorder recorder = startTake(sing);
        // The duet track is on disk by the time recording starts.
        assertTrue(new File(track).length() > 0);
        String take = recordTake(recorder);
        Recording recording = stopForPreview(sing, take);

        String info = ffmpeg("-i", take, "-af", "volumedetect", "-f", "null", "-");
        // The output frame size of 1226x480 shows the take and the duet track combined side by
        // side.
        assertTrue("the take and the duet track side by side: " + info, info.contains("1226x480"));
        assertFalse("the duet track is mixed into the silent take", info.contains("max_volume: -91"));
        assertFalse(new File(take.substring(0, take.length() - 4) + "-duet_output.mp4").exists());
        assertArrayEquals(new String[]{"101", "duet", recording.localThumbnailPath}, savedRow(take));
    }

    @Test
    public void takeIsSavedWhenTheScreenGoesWhileFfmpegRuns() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity sing = singFirstFeaturedSong(R.id.rt_btn_karaoke, app.getFilesDir() + "/karaokes/" + SONG + ".mp3",
                "Twinkle Star.mp3");
        String take = recordTake(startTake(sing));
        sing.findViewById(R.id.sing_fl_stop).performClick();
        // The screen is destroyed right after stop, while ffmpeg is still running, and the take
        // must still be saved.
        singScreen.pause().stop().destroy();
        waitFor(() -> savedRecordings() == 1);
        assertEquals("karaoke", savedRow(take)[1]);
    }

    @Test
    public void lipSyncChosenOfflineSaysSoAndClosesTheScreen() throws Exception {
        Activity sing = singFirstFeaturedSong(R.id.rt_btn_lipsync, app.getFilesDir() + "/lipsyncs/" + SONG + ".mp3",
                "Twinkle Star lipsync.mp3");
        ShadowActivity.PermissionsRequest ask = shadowOf(sing).getLastRequestedPermission();
        // The network is cleared before the camera grant arrives, so the permission result is
        // handled while offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        sing.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Offline, the grant leads to a toast and a closed screen instead of a take.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Can't connect."));
        assertTrue(sing.isFinishing());
    }

    @Test
    public void lipSyncTakeWaitsForCameraAndDownloadAndIsDroppedUnder15s() throws Exception {
        String track = app.getFilesDir() + "/lipsyncs/" + SONG + ".mp3";
        Activity sing = singFirstFeaturedSong(R.id.rt_btn_lipsync, track, "Twinkle Star lipsync.mp3");
        ShadowActivity.PermissionsRequest ask = shadowOf(sing).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, ask.requestedPermissions[0]);
        // Earlier started activities are cleared, so the later check for a preview sees only what
        // this take starts.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        sing.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        startTake(sing);
        // Recording has started, and the lip-sync track must already be downloaded by then.
        assertTrue(new File(track).length() > 0);
        // No song time has passed, so the first lyric line is still showing.
        assertEquals("Twinkle, twinkle, little star,",
                ((TextView) sing.findViewById(R.id.sing_otv_line1)).getText().toString());
        // Stopping a few moments in, well under 15 s, closes the screen without a preview and
        // without a saved row.
        sing.findViewById(R.id.sing_fl_stop).performClick();
        assertTrue(sing.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, savedRecordings());
    }

    @Test
    public void lyricsTakeFfmpegCannotMixIsKeptButNeitherSavedNorPreviewed() throws Exception {
        Activity sing = singFirstFeaturedSong(R.id.rt_btn_lyricvid, app.getFilesDir() + "/lyricvids/" + SONG + ".mp3",
                "Twinkle Star.mp3");
        File take = new File(startTake(sing).getOutputPath());
        // The take is replaced with bytes that are not a media file, so ffmpeg cannot mix it.
        Files.write(take.toPath(), "cut off before the header".getBytes());
        // 15 s of wall time pass before stop.
        Thread.sleep(15000);
        sing.findViewById(R.id.sing_fl_stop).performClick();

        // Waits until the latest dialog has closed, which marks the end of processing.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(take.exists());
        assertNull(shadowOf(app).getNextStartedActivity());
        // The take stays on disk and the screen stays open, with no preview and no saved row.
        assertFalse(sing.isFinishing());
        assertEquals(0, savedRecordings());
    }
}
