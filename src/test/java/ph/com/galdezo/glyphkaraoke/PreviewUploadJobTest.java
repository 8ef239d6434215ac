/*
 * Tests the preview screen of a karaoke take from start to finish: editing and deleting a local
 * recording, uploading it after sign-in, and liking, commenting on, editing and deleting the
 * online copy on the shared backend. Media files are made by an external ffmpeg process in a
 * temporary folder and saved through a RecordingRepository built on the app's own database and
 * file store. Helpers open previews from intents, drive taps and dialogs on the main looper, and
 * call the backend over plain HTTP to create or inspect recordings outside the UI. Online
 * recordings are reached by opening the first row of MyRecordingsActivity, whose intent then opens
 * a preview.
 */
package ph.com.galdezo.glyphkaraoke;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.danlew.android.joda.JodaTimeAndroid;

import okio.Okio;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import ph.com.galdezo.glyphkaraoke.data.database.GlyphDatabase;
import ph.com.galdezo.glyphkaraoke.data.file.RecordingFileStore;
import ph.com.galdezo.glyphkaraoke.data.repository.RecordingRepository;
import ph.com.galdezo.glyphkaraoke.presentation.model.Recording;
import ph.com.galdezo.glyphkaraoke.presentation.presenter.PreviewPresenter;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.FBLoginActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.MyRecordingsActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.PreviewActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.adapter.CommentsAdapter;

public class PreviewUploadJobTest extends AppTest {
    /**
     * JUnit creates the folder before each test and deletes it afterwards, so generated media
     * never outlives a test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;
    private RecordingRepository repository;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        FacebookSdk.sdkInitialize(app);
        JodaTimeAndroid.init(app);
        // The third argument is null; these tests only save and read local recordings through this
        // repository.
        repository = new RecordingRepository(new GlyphDatabase(app), new RecordingFileStore(app), null);
    }

    /** A karaoke take saved as SingPresenter saves it: media made with ffmpeg, a thumbnail jpg. */
    private Recording localTake() throws Exception {
        // The file name joins song id 101, the title and the artist with a time stamp.
        File media = new File(tmp.getRoot(), "101Twinkle Twinkle Little StarJane Taylor_20240101_120000.mp4");
        File thumb = new File(tmp.getRoot(), "thumb.jpg");
        // One second of a 64x48 test pattern at 5 frames per second with a sine tone, in yuv420p.
        // The thumbnail is a single red 32x32 frame.
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=64x48:rate=5", "-f", "lavfi", "-i", "sine", "-t", "1",
                "-pix_fmt", "yuv420p", media.getPath());
        ffmpeg("-f", "lavfi", "-i", "color=red:size=32x32", "-frames:v", "1", thumb.getPath());
        Recording take = new Recording(101, "Twinkle Twinkle Little Star", "Jane Taylor", "", "karaoke", "12:00PM - 01 Jan '24",
                "", 0, media.getPath(), thumb.getPath(), false);
        // Saved before it is returned, so the preview's save and delete steps find a matching row.
        repository.saveRecording(take);
        return take;
    }

    private static void ffmpeg(String... args) throws Exception {
        // Puts "ffmpeg -loglevel error" in front of the arguments, so two arguments make an array
        // of five. inheritIO sends ffmpeg's output to the test console, and a non-zero exit fails
        // the test. ffmpeg must be on the PATH.
        String[] cmd = new String[args.length + 3];
        cmd[0] = "ffmpeg";
        cmd[1] = "-loglevel";
        cmd[2] = "error";
        System.arraycopy(args, 0, cmd, 3, args.length);
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
    }

    private static Activity preview(Intent intent) {
        return Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
    }

    private Intent localPreviewIntent(Recording take) {
        // These are the extras PreviewActivity is opened with for a take that is still on the
        // device.
        return new Intent(app, PreviewActivity.class).putExtra("KEY_USE_LOCAL", true)
                .putExtra("KEY_IS_MINE", true).putExtra("KEY_RECORDING", take);
    }

    /** Taps a view and lets the main looper run, as ButterKnife takes no second tap before it has. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses the positive button of the newest dialog; the discard and upload taps need this
     * confirmation.
     */
    private static void clickYes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads a whole response body, so the uploaded bytes can be compared with the local file.
     */
    private static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return Okio.buffer(Okio.source(in)).readByteArray();
        }
    }

    private static void assertPlaying(Activity preview, String source) {
        VideoView video = preview.findViewById(R.id.pv_vv_preview);
        // mUri is a private VideoView field read by reflection and compared as a string. The START
        // shadow state shows that playback was started.
        assertEquals(source, ReflectionHelpers.getField(video, "mUri").toString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }

    /**
     * Sends a request straight to the backend and writes a body only when one is given.
     * getInputStream throws on an error status, so a failed call fails the test.
     */
    private static String call(String method, String path, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body);
        }
        try (InputStream in = c.getInputStream()) {
            return Okio.buffer(Okio.source(in)).readUtf8();
        }
    }

    /** Opens the newest of the signed-in user's recordings from MyRecordingsActivity, as a tap on its row does. */
    private Intent openFromMyRecordings() throws Exception {
        Activity mine = Robolectric.buildActivity(MyRecordingsActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.mr_rv_list);
        // Waits until the first child has its title view, which means a recording row has been
        // bound.
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.rl_child_tv_title) != null);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The row tap must start the preview; that intent is returned for the caller to open.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Signs in through FBLoginActivity with the Facebook stand-in's identity. */
    private void signIn() throws Exception {
        Activity login = Robolectric.buildActivity(FBLoginActivity.class).setup().get();
        click(login, R.id.fb_login_button);
        // Finishing marks a completed sign-in, after which AccessToken holds the token used by the
        // direct backend calls.
        waitFor(login::isFinishing);
    }

    @Test
    public void localDescriptionEditIsSavedAndDeleteRemovesRowAndFiles() throws Exception {
        Recording take = localTake();
        Activity preview = preview(localPreviewIntent(take));
        assertPlaying(preview, take.localPath);
        assertEquals("Twinkle Twinkle Little Star", ((TextView) preview.findViewById(R.id.pv_tv_title)).getText().toString());

        ((EditText) preview.findViewById(R.id.desc_et_description)).setText("My first take");
        // The tap checks the box, so the saved row must be private.
        click(preview, R.id.desc_cb_private);
        click(preview, R.id.desc_btn_save);
        // toBlocking().first() waits for the first list the repository's observable emits.
        List<Recording> rows = repository.getRecordings().toBlocking().first();
        assertEquals(1, rows.size());
        assertEquals("My first take", rows.get(0).description);
        assertTrue(rows.get(0).isPrivate);

        // After confirmation, discarding a local take removes its row and both its media and
        // thumbnail files.
        click(preview, R.id.pv_btn_discard);
        clickYes();
        assertTrue(preview.isFinishing());
        assertTrue(repository.getRecordings().toBlocking().first().isEmpty());
        assertFalse(new File(take.localPath).exists());
        assertFalse(new File(take.localThumbnailPath).exists());
    }

    @Test
    public void signedInUploadEndsInMyRecordingsPlayingFromBackend() throws Exception {
        Recording take = localTake();
        Activity preview = preview(localPreviewIntent(take));
        // Signed out, the upload tap must send the user to FBLoginActivity instead of uploading.
        click(preview, R.id.pv_btn_upload);
        assertEquals(FBLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        signIn();
        // The same preview is reused after sign-in; this time the upload asks for confirmation.
        click(preview, R.id.pv_btn_upload);
        clickYes();
        waitFor(preview::isFinishing);
        assertEquals(app.getString(R.string.msg_upload_success), ShadowToast.getTextOfLatestToast());
        assertEquals(MyRecordingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Intent open = openFromMyRecordings();
        Recording online = open.getParcelableExtra("KEY_RECORDING");
        assertEquals("Twinkle Twinkle Little Star", online.songTitle);
        // The bytes served at the recording's location and thumbnail url must equal the local
        // files exactly.
        assertArrayEquals(Files.readAllBytes(new File(take.localPath).toPath()), get(online.location));
        assertArrayEquals(Files.readAllBytes(new File(take.localThumbnailPath).toPath()), get(online.thumbnailUrl));
        assertPlaying(preview(open), online.location);
    }

    /** A recording submitted and uploaded through the backend's API by the signed-in user, opened from MyRecordingsActivity. */
    private Intent onlineRecording() throws Exception {
        // Creates song 102's recording through the API rather than the UI. The submit reply gives
        // recordingId, and a PUT of three bytes stores its media. The app then finds it only
        // through MyRecordingsActivity.
        signIn();
        JsonObject submitted = JsonParser.parseString(call("POST", "/api/externalrecording/?auth_key="
                + AccessToken.getCurrentAccessToken().getToken() + "&type=karaoke&song_id=102", null)).getAsJsonObject();
        call("PUT", "/karaoke-recordings/karaoke/" + submitted.get("recordingId").getAsLong() + ".mp4", new byte[]{1, 2, 3});
        return openFromMyRecordings();
    }

    /**
     * Reads the recording as the backend now holds it, using the current access token as auth key.
     * Callers look at description, private, hasThumbnail or error.
     */
    private static JsonObject fetch(Recording recording) throws Exception {
        return JsonParser.parseString(call("POST", "/api/recording/?auth_key="
                + AccessToken.getCurrentAccessToken().getToken() + "&id=" + recording.id, null)).getAsJsonObject();
    }

    @Test
    public void onlineLikeTogglesAndPostedCommentIsReloaded() throws Exception {
        Intent open = onlineRecording();
        Activity preview = preview(open);
        ImageButton like = preview.findViewById(R.id.pv_btn_like);

        // Each tap flips the like state. The toast and the resource the button's drawable was made
        // from show which state the reply set.
        click(preview, R.id.pv_btn_like);
        waitFor(() -> "LIKED".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.btn_liked, shadowOf(like.getDrawable()).getCreatedFromResId());
        click(preview, R.id.pv_btn_like);
        waitFor(() -> "UNLIKED".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.btn_like, shadowOf(like.getDrawable()).getCreatedFromResId());

        click(preview, R.id.pv_btn_show_info);
        RecyclerView comments = preview.findViewById(R.id.desc_rv_comments);
        // With the comments loaded and the field still empty, the comment button is disabled.
        waitFor(() -> preview.findViewById(R.id.desc_progress).getVisibility() == View.GONE);
        assertFalse(preview.findViewById(R.id.desc_btn_comment).isEnabled());
        ((EditText) preview.findViewById(R.id.desc_et_comment)).setText("Lovely voice!");
        click(preview, R.id.desc_btn_comment);
        waitFor(() -> comments.getAdapter().getItemCount() == 1);

        // A second preview opened from the same intent loads the comments from the backend again,
        // so the posted comment must come back.
        Activity reopened = preview(open);
        click(reopened, R.id.pv_btn_show_info);
        CommentsAdapter reloaded = (CommentsAdapter) ((RecyclerView) reopened.findViewById(R.id.desc_rv_comments)).getAdapter();
        waitFor(() -> reloaded.getItemCount() == 1);
        assertEquals("Lovely voice!", reloaded.comments.get(0).text);
    }

    @Test
    public void ownOnlineRecordingEditIsPutSignedOutGivesErrorAndDeleteRemovesIt() throws Exception {
        Intent open = onlineRecording();
        Recording recording = open.getParcelableExtra("KEY_RECORDING");
        Activity preview = preview(open);
        // Clearing the token signs the user out, so this save must only show the login error.
        AccessToken.setCurrentAccessToken(null);
        click(preview, R.id.desc_btn_save);
        waitFor(() -> "Please log in first.".equals(ShadowToast.getTextOfLatestToast()));

        signIn();
        ((EditText) preview.findViewById(R.id.desc_et_description)).setText("Sung for Lola");
        click(preview, R.id.desc_cb_private);
        click(preview, R.id.desc_btn_save);
        waitFor(() -> "Successfully updated!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Sung for Lola", fetch(recording).get("description").getAsString());
        assertTrue(fetch(recording).get("private").getAsBoolean());

        click(preview, R.id.pv_btn_discard);
        clickYes();
        waitFor(preview::isFinishing);
        // After deletion, the backend answers a lookup of the same id with an error.
        assertEquals("Recording not found", fetch(recording).get("error").getAsString());
    }

    @Test
    public void signedOutOnlinePreviewAsksForLoginInsteadOfCrashing() throws Exception {
        Intent open = onlineRecording();
        // This time the preview is opened while already signed out.
        AccessToken.setCurrentAccessToken(null);
        Activity preview = preview(open);
        String notLoggedIn = app.getString(R.string.error_not_login);
        int toasts = ShadowToast.shownToastCount();
        click(preview, R.id.pv_btn_like);
        // Like sends the user to login without a toast and stays enabled for a later try.
        assertEquals(FBLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(preview.findViewById(R.id.pv_btn_like).isEnabled());

        click(preview, R.id.pv_btn_show_info);
        assertEquals(notLoggedIn, ShadowToast.getTextOfLatestToast());
        ((EditText) preview.findViewById(R.id.desc_et_comment)).setText("Lovely voice!");
        click(preview, R.id.desc_btn_comment);
        click(preview, R.id.pv_btn_discard);
        clickYes();
        // Three more toasts: opening the info panel, commenting and confirming the discard each
        // show the not-logged-in message. Nothing finishes, and the progress bar stays hidden.
        assertEquals(toasts + 3, ShadowToast.shownToastCount());
        assertEquals(notLoggedIn, ShadowToast.getTextOfLatestToast());
        assertFalse(preview.isFinishing());
        assertEquals(View.GONE, preview.findViewById(R.id.pv_progress).getVisibility());
    }

    @Test
    public void uploadIsCompletedWhenThePreviewGoesBeforeTheSubmitReply() throws Exception {
        signIn();
        Recording take = localTake();
        ActivityController<PreviewActivity> screen = Robolectric.buildActivity(PreviewActivity.class, localPreviewIntent(take)).setup();
        // Page 1, limit 14, of the user's videos. Splitting with limit -1 keeps trailing pieces,
        // so the count is one more than the number of thumbnailed recordings; two matches give
        // three pieces.
        String mine = "/api/myvideos/?page=1&limit=14&auth_key=" + AccessToken.getCurrentAccessToken().getToken();
        int thumbnails = call("POST", mine, null).split("\"hasThumbnail\":true", -1).length;
        // The backend answers nothing while its lock is held, so the submit reply comes after the preview has gone.
        synchronized (backend) {
            click(screen.get(), R.id.pv_btn_upload);
            clickYes();
            // The screen is destroyed before the submit reply can arrive, so the upload must
            // complete without it.
            screen.pause().stop().destroy();
        }
        // One more thumbnailed recording in the list shows that the upload was completed.
        waitFor(() -> call("POST", mine, null).split("\"hasThumbnail\":true", -1).length > thumbnails);
        Recording online = openFromMyRecordings().getParcelableExtra("KEY_RECORDING");
        assertArrayEquals(Files.readAllBytes(new File(take.localPath).toPath()), get(online.location));
    }

    @Test
    public void lyricsTakeUploadsMp3WithoutThumbnailAndPlaysAsAudio() throws Exception {
        // A lyrics take is audio only: an .mp3 name holding AAC in ADTS, with a null thumbnail
        // path.
        File media = new File(tmp.getRoot(), "104Row Row Row Your BoatEliphalet Oram Lyte_20240101_120000.mp3");
        ffmpeg("-f", "lavfi", "-i", "sine", "-t", "1", "-c:a", "aac", "-f", "adts", media.getPath());
        Recording take = new Recording(104, "Row Row Row Your Boat", "Eliphalet Oram Lyte", "", "lyrics",
                "12:00PM - 01 Jan '24", "", 0, media.getPath(), null, false);
        repository.saveRecording(take);
        // Robolectric's media player needs media info for a source before it can prepare it: 1000
        // ms long, with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        signIn();
        Activity preview = preview(localPreviewIntent(take));
        // With no video, the preview shows its background image.
        assertEquals(View.VISIBLE, preview.findViewById(R.id.pv_iv_background).getVisibility());
        click(preview, R.id.pv_btn_upload);
        clickYes();
        waitFor(preview::isFinishing);
        assertEquals(MyRecordingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Intent open = openFromMyRecordings();
        Recording online = open.getParcelableExtra("KEY_RECORDING");
        // The lyrics type is stored under /lyrics/ as the recording id with .mp3.
        assertTrue(online.location.endsWith("/lyrics/" + online.id + ".mp3"));
        assertArrayEquals(Files.readAllBytes(media.toPath()), get(online.location));
        // No thumbnail was given, so the backend must report none.
        assertFalse(fetch(online).get("hasThumbnail").getAsBoolean());
        // The online url needs its own media info before the played preview can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(online.location), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Activity played = preview(open);
        // The buffering indicator hides once the player is prepared.
        waitFor(() -> played.findViewById(R.id.pv_buff_progress).getVisibility() == View.GONE);

        // Pause and play again on the controller: the take plays on.
        Fragment fragment = ((FragmentActivity) played).getSupportFragmentManager().findFragmentById(R.id.base_container);
        MediaController controller = ReflectionHelpers.getField(fragment, "mediaController");
        // Two play/pause key presses: the first pauses, the second plays again.
        for (int press = 0; press < 2; press++) {
            controller.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        }
        PreviewPresenter presenter = ReflectionHelpers.getField(fragment, "presenter");
        // The presenter's player is read by reflection to confirm that playback resumed.
        assertTrue(presenter.player.getMediaPlayer().isPlaying());
    }
}
