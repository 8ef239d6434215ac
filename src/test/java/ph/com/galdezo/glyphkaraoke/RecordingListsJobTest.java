/*
 * Exercises the recording lists end to end: local takes, the signed-in user's uploads, the public
 * feeds with their type and sort spinners, another user's profile with its follow button, and the
 * idol feed. Each test signs users in through the API, posts recordings by submitting, updating
 * and uploading them, and then builds the activities with Robolectric. Loads are asynchronous, so
 * every check polls the list's RecordingsAdapter with waitFor until the expected rows appear. The
 * helpers row, rows and click scroll a row into view, reach the adapter behind any pagination
 * wrapper, and return the Intent that a tap started. The fields api and prefs come from the app's
 * own providers, and uploaded is shared with the transfer listeners that post registers.
 */
package ph.com.galdezo.glyphkaraoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.jaredrummler.materialspinner.MaterialSpinner;

import net.danlew.android.joda.JodaTimeAndroid;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ph.com.galdezo.glyphkaraoke.data.network.ApiFacade;
import ph.com.galdezo.glyphkaraoke.data.repository.RecordingRepository;
import ph.com.galdezo.glyphkaraoke.preferences.AppPreferences;
import ph.com.galdezo.glyphkaraoke.presentation.model.Recording;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.HomeActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.IdolFeedsActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.LocalRecordingsActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.MyRecordingsActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.UserActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.adapter.RecordingsAdapter;

public class RecordingListsJobTest extends AppTest {

    private KaraokeApp app;
    private ApiFacade api;
    private AppPreferences prefs;
    /**
     * Counts the uploads reported COMPLETED by every listener registered in post during one test;
     * post snapshots it and waits for it to grow, so each post returns only after an upload has
     * finished.
     */
    private int uploaded;

    @Before
    public void setUp() throws Exception {
        app = (KaraokeApp) RuntimeEnvironment.getApplication();
        // The Facebook SDK is initialised before signIn builds any AccessToken, and Joda time is
        // initialised on the same application.
        FacebookSdk.sdkInitialize(app);
        JodaTimeAndroid.init(app);
        api = provided("apiFacadeProvider");
        prefs = provided("appPreferencesProvider");
    }

    @Test
    public void localAndMyRecordingsListOnlyOnesOwnTakes() throws Exception {
        // Two local takes of song 101 whose date strings differ only in the last digit, so Take 2
        // is the newer one.
        RecordingRepository repository = provided("recordingRepositoryProvider");
        for (int i = 1; i <= 2; i++) {
            repository.saveRecording(new Recording(101, "Take " + i, "Artist", "", "karaoke", "2024-01-0" + i, "", 0,
                    "/sdcard/take" + i + ".mp4", null, false));
        }
        Activity local = Robolectric.buildActivity(LocalRecordingsActivity.class).setup().get();
        RecyclerView list = local.findViewById(R.id.sl_rv_list);
        waitFor(() -> rows(list).getItemCount() == 2);
        // Take 2 comes first, so the local list shows the newest take at the top.
        assertEquals("Take 2", ((TextView) row(list, 0).findViewById(R.id.rl_child_tv_title)).getText().toString());
        Intent preview = click(local, list, 0);
        assertTrue(preview.getBooleanExtra("KEY_USE_LOCAL", false));

        // bea's public post must not show among cara's recordings; cara's private take stays in
        // her own list.
        signIn(2001, "bea");
        post("karaoke", 102, false);
        signIn(2002, "cara");
        long kept = post("karaoke", 101, true), shown = post("karaoke", 103, false);
        Activity mine = Robolectric.buildActivity(MyRecordingsActivity.class).setup().get();
        RecyclerView myList = mine.findViewById(R.id.mr_rv_list);
        waitFor(() -> rows(myList).getItemCount() == 2);
        // shown was posted after kept, so it sorts first; kept being listed at all means private
        // takes appear to their owner.
        assertEquals(shown, rows(myList).getRecording(0).id);
        assertEquals(kept, rows(myList).getRecording(1).id);
        assertTrue(click(mine, myList, 0).getBooleanExtra("KEY_IS_MINE", false));
    }

    @Test
    public void publicFeedsFilterAndSortAsChosenAndRememberThem() throws Exception {
        signIn(3001, "dan");
        // dan's public duets are liked plus 14 more, 15 in all; the private duet posted next is
        // the sixteenth and must never show in the public feed.
        long dan = prefs.getUserId(), liked = post("duet", 101, false);
        for (int i = 0; i < 14; i++) post("duet", 103, false);
        post("duet", 102, true);
        // With no current token, Home is built signed out, and its view pager then has a single
        // page.
        AccessToken.setCurrentAccessToken(null);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        Activity home = controller.get();
        assertEquals(1, ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter().getCount());
        // eve signs in, posts a dubsmash that becomes the newest public recording, and likes
        // liked, which gives it the only like.
        signIn(3002, "eve");
        long newest = post("dubsmash", 104, false);
        api.likeRecording(AccessToken.getCurrentAccessToken().getToken(), liked).toBlocking().single();
        // Running the lifecycle through restart makes Home reload with eve signed in.
        controller.pause().stop().restart().start().resume();
        RecyclerView list = home.findViewById(R.id.pfeeds_rv_list);
        // With no filter there are 16 public recordings; the check waits only for the first 14
        // rows.
        waitFor(() -> rows(list).getItemCount() >= 14);
        assertEquals(newest, rows(list).getRecording(0).id);
        // Row 0 is eve's own dubsmash and row 1 is one of dan's duets, so only the first opens
        // with KEY_IS_MINE set.
        assertTrue(click(home, list, 0).getBooleanExtra("KEY_IS_MINE", false));
        assertFalse(click(home, list, 1).getBooleanExtra("KEY_IS_MINE", true));
        row(list, 1).findViewById(R.id.rl_child_tv_screenname).performClick();
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), profile.getComponent().getClassName());
        // The screen-name tap passes the poster's id, -1 being the fallback when the extra is
        // missing.
        assertEquals(dan, profile.getLongExtra("ARG_USER_ID", -1));
        // a tap while the list is being refreshed has no row to open
        View name = row(list, 0).findViewById(R.id.rl_child_tv_screenname);
        // Until the list lays out again, the held view has no adapter position, and the tap that
        // follows must start no activity.
        rows(list).notifyDataSetChanged();
        name.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());

        select(home.findViewById(R.id.pfeeds_spin_type), "Duet");
        // The Duet filter shows at least 14 rows before paging; scrolling to the last row loads
        // the rest, 15 public duets in all.
        waitFor(() -> rows(list).getItemCount() >= 14 && "duet".equals(rows(list).getRecording(0).type));
        list.scrollToPosition(rows(list).getItemCount() - 1);
        waitFor(() -> rows(list).getItemCount() == 15 && "duet".equals(rows(list).getRecording(14).type));
        select(home.findViewById(R.id.pfeeds_spin_top), "Most liked");
        // Under Most liked, liked leads because eve's like is the only one.
        waitFor(() -> rows(list).getItemCount() > 0 && rows(list).getRecording(0).id == liked);

        // A fresh HomeActivity shows the same spinner texts and order, so both choices outlive the
        // activity that made them.
        Activity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("Duet", ((TextView) again.findViewById(R.id.pfeeds_spin_type)).getText().toString());
        assertEquals("Most liked", ((TextView) again.findViewById(R.id.pfeeds_spin_top)).getText().toString());
        RecyclerView relisted = again.findViewById(R.id.pfeeds_rv_list);
        waitFor(() -> rows(relisted).getItemCount() > 0 && rows(relisted).getRecording(0).id == liked);
    }

    @Test
    public void followingFromAProfileTogglesAndFillsIdolFeeds() throws Exception {
        signIn(4001, "fay");
        // fay posts first before 14 more, 15 recordings in all; lists are newest first, so first
        // ends up at position 14.
        long first = post("karaoke", 105, false);
        for (int i = 0; i < 14; i++) post("karaoke", 101, false);
        long fay = prefs.getUserId();
        signIn(4002, "gil");
        Activity user = Robolectric.buildActivity(UserActivity.class,
                new Intent(app, UserActivity.class).putExtra("ARG_USER_ID", fay)).setup().get();
        RecyclerView list = user.findViewById(R.id.user_rv_recordings);
        waitFor(() -> rows(list).getItemCount() == 14);
        assertEquals("fay", ((TextView) user.findViewById(R.id.user_tv_screenname)).getText().toString());
        assertFalse(click(user, list, 0).getBooleanExtra("KEY_IS_MINE", true));
        list.scrollToPosition(13);
        // Scrolling to row 13 loads the next page, which brings in the fifteenth and oldest
        // recording.
        waitFor(() -> rows(list).getItemCount() == 15 && rows(list).getRecording(14).id == first);

        ImageView follow = user.findViewById(R.id.user_fab_follow);
        // The follow state is read from the resource id the button's drawable was created from:
        // btn_follow when not following, btn_following when following.
        assertEquals(R.drawable.btn_follow, shadowOf(follow.getDrawable()).getCreatedFromResId());
        follow.performClick();
        waitFor(() -> shadowOf(follow.getDrawable()).getCreatedFromResId() == R.drawable.btn_following);
        Activity feeds = Robolectric.buildActivity(IdolFeedsActivity.class).setup().get();
        RecyclerView feed = feeds.findViewById(R.id.if_rv_list);
        // Once gil follows fay, his idol feed pages through the same 15 recordings in the same
        // order.
        waitFor(() -> rows(feed).getItemCount() >= 14);
        feed.scrollToPosition(rows(feed).getItemCount() - 1);
        waitFor(() -> rows(feed).getItemCount() == 15 && rows(feed).getRecording(14).id == first);
        // A second tap unfollows, and the drawable goes back to btn_follow.
        follow.performClick();
        waitFor(() -> shadowOf(follow.getDrawable()).getCreatedFromResId() == R.drawable.btn_follow);
    }

    private static void select(MaterialSpinner spinner, String item) {
        // Opens the popup and clicks every option whose text equals item, passing the position as
        // the id; when nothing matches, nothing is selected.
        spinner.expand();
        ListView options = (ListView) spinner.getPopupWindow().getContentView();
        for (int i = 0; i < options.getCount(); i++) {
            if (item.equals(options.getItemAtPosition(i).toString())) options.performItemClick(null, i, i);
        }
    }

    /** Signs in with the Facebook stand-in and stores the user as FBLoginPresenter does. */
    private void signIn(long fbId, String name) {
        // The same token string goes to the AccessToken and to loginToSongIdols, so the server
        // user and the client token match.
        AccessToken.setCurrentAccessToken(new AccessToken("token-" + fbId, String.valueOf(fbId)));
        long id = api.loginToSongIdols("token-" + fbId, fbId, name + "@mail.example").toBlocking().single().id;
        // The user id and the newly-logged-in flag are written in two separate commits.
        prefs.edit().setUserId(id).commit();
        prefs.edit().setNewlyLoggedIn(true).commit();
    }

    /** Submits, updates and uploads a recording as PreviewPresenter does. */
    private long post(String type, long songId, boolean isPrivate) throws Exception {
        // Needs a signed-in user: getCurrentAccessToken returns null after signing out, and this
        // line would then throw.
        String token = AccessToken.getCurrentAccessToken().getToken();
        Recording recording = new Recording(songId, "", "", "", type, "", "A take", 0, null, null, isPrivate);
        // The server assigns the id, and updateRecording then sends the caption and the isPrivate
        // flag for that id.
        recording.id = api.submitRecordingInfo(token, type, songId, "", false).toBlocking().single().getRecordingId();
        api.updateRecording(token, recording).toBlocking().single();
        // A three-byte temporary file serves as the media body; deleteOnExit removes it when the
        // JVM ends.
        File media = File.createTempFile("take", ".mp4");
        media.deleteOnExit();
        Files.write(media.toPath(), new byte[]{1, 2, 3});
        int before = uploaded;
        TransferUtility transfer = provided("provideTransferUtilityProvider");
        // The object key is type/id.mp4 in the karaoke-recordings bucket, one key per recording.
        transfer.upload("karaoke-recordings", type + "/" + recording.id + ".mp4", media).setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                if (state == TransferState.COMPLETED) uploaded++;
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
            }

            @Override
            public void onError(int id, Exception ex) {
            }
        });
        // Only COMPLETED raises the counter, so an upload that ends in onError leaves this wait
        // unsatisfied.
        waitFor(() -> uploaded > before);
        return recording.id;
    }

    private Intent click(Activity activity, RecyclerView list, int position) throws Exception {
        row(list, position).performClick();
        // Returns null when the tap started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The row at position, scrolled into view as the user would. */
    private static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        // A view holder exists only after the scroll has been laid out, so the lookup waits for
        // it.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list's RecordingsAdapter, inside the Paginate wrapper where there is one. */
    private static RecordingsAdapter rows(RecyclerView list) throws Exception {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        if (adapter instanceof RecordingsAdapter) return (RecordingsAdapter) adapter;
        // A list without a bare RecordingsAdapter is assumed to have a wrapper with a public
        // getWrappedAdapter; otherwise getMethod throws and the test fails.
        Method wrapped = adapter.getClass().getMethod("getWrappedAdapter");
        wrapped.setAccessible(true);
        return (RecordingsAdapter) wrapped.invoke(adapter);
    }
}
