/*
 * Drives the app's screens under Robolectric the way a user would. Each test runs the download
 * screen or sign-in to reach Home or the song library, then finds a row by its title text and
 * clicks it. It then checks either the SingActivity intent that the click starts or the
 * operator-billing dialog it opens. Robolectric only records the activities the app starts, so
 * next() takes one recorded intent at a time and the test builds that activity itself. Intents
 * must therefore be consumed in the order they were started. All tests share the backend's song
 * list and its paid numbers, so a test that adds songs removes them again.
 */
package ph.com.galdezo.glyphkaraoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.danlew.android.joda.JodaTimeAndroid;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ph.com.galdezo.glyphkaraoke.presentation.model.Song;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.DownloadActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.FBLoginActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.HomeActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.SingActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.SongLibraryActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.adapter.SongsAdapter;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.BaseFragment;

/** Browsing songs on Home and in the library, and buying a VIP song through operator billing. */
public class SongBrowseJobTest extends AppTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The Facebook SDK is set up before any screen runs, because AccessToken reads its
        // preferences through FacebookSdk's application context.
        FacebookSdk.sdkInitialize(app);
        JodaTimeAndroid.init(app);
        // Granted up front so DownloadActivity can start downloading without the permission
        // request that SongDownloadJobTest plays through by hand.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Waits until an activity start has been recorded, then removes it from the queue, so each
     * call consumes exactly one intent and a leftover intent would be returned to the next caller.
     */
    private Intent next() throws Exception {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Spends about a second inside waitFor so that pending work can land before a test asserts
     * that nothing more happened, such as no second page or no started activity.
     */
    private static void idle() throws Exception {
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Downloads the songs as the download screen does, then opens the Home it leads to. */
    private HomeActivity home(boolean promo) throws Exception {
        // setup() takes the activity through create, start and resume, which begins the download
        // that ends by starting Home.
        Robolectric.buildActivity(DownloadActivity.class, new Intent(app, DownloadActivity.class).putExtra("HAS_PROMO", promo)).setup();
        Intent home = next();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, home).setup().get();
    }

    /**
     * Waits until the first row is bound with a title view, then walks every adapter position,
     * scrolling each one into view first, because a RecyclerView only has a view holder for rows
     * that are laid out.
     */
    private static void pick(RecyclerView list, String title) throws Exception {
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.sl_child_tv_title) != null);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            final int position = i;
            list.scrollToPosition(position);
            waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            TextView rowTitle = (TextView) row.findViewById(R.id.sl_child_tv_title);
            // Rows without a title view, such as the library's loading row, fail the null check
            // and are passed over. The match is exact and case-sensitive.
            if (rowTitle != null && title.equals(rowTitle.getText().toString())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no song " + title);
    }

    /**
     * Consumes the next started intent, checks that it targets SingActivity and builds that
     * activity from it so its title view can be read.
     */
    private SingActivity sing() throws Exception {
        Intent sing = next();
        assertEquals(SingActivity.class.getName(), sing.getComponent().getClassName());
        return Robolectric.buildActivity(SingActivity.class, sing).setup().get();
    }

    private static String title(SingActivity sing) {
        return ((TextView) sing.findViewById(R.id.sing_tv_title)).getText().toString();
    }

    /**
     * Waits for FBLoginActivity to finish after its button is clicked, which the library tests
     * take as sign-in being done before they open SongLibraryActivity.
     */
    private static void signIn() throws Exception {
        FBLoginActivity login = Robolectric.buildActivity(FBLoginActivity.class).setup().get();
        login.findViewById(R.id.fb_login_button).performClick();
        waitFor(login::isFinishing);
    }

    /**
     * The billing DialogFragment is added after the row click returns, so the lookup under
     * OPERATOR_BILLING_TAG waits for it before the test takes its Dialog.
     */
    private static Dialog billing(FragmentActivity activity) throws Exception {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("OPERATOR_BILLING_TAG") != null);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("OPERATOR_BILLING_TAG")).getDialog();
    }

    /** Home's song tab, which would take a back press while its billing dialog shows. */
    private static BaseFragment songTab(FragmentActivity activity) {
        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, so this
        // finds the ViewPager's first page.
        return (BaseFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
    }

    /**
     * field and button are view ids inside the dialog. The text is set before the click, so the
     * button's handler reads the new value.
     */
    private static void send(Dialog dialog, int field, String text, int button) {
        ((EditText) dialog.findViewById(field)).setText(text);
        dialog.findViewById(button).performClick();
        // lets the button's debounce take the next click
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeListsDownloadedSongsAndPickingAFreeOneOpensSing() throws Exception {
        HomeActivity activity = home(false);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.fs_rv_list);
        // The adapter's own list is read directly and is filled asynchronously, so the test waits
        // for all three songs before copying their titles.
        List<Song> songs = ((SongsAdapter) list.getAdapter()).songs;
        waitFor(() -> songs.size() == 3);
        List<String> titles = new ArrayList<>();
        for (Song song : songs) titles.add(song.title);
        // The titles are sorted so that only which songs appear is checked, not the order Home
        // shows them in.
        Collections.sort(titles);
        assertEquals(Arrays.asList("Bahay Kubo", "Leron Leron Sinta", "Twinkle Twinkle Little Star"), titles);
        pick(list, "Twinkle Twinkle Little Star");
        assertEquals("Twinkle Twinkle Little Star", title(sing()));
    }

    @Test
    public void libraryLoadsSecondPageOnScrollAndStopsAfterTheLast() throws Exception {
        signIn();
        // 14 more songs on the stand-in make a library of 19: a page of 16 and one of 3
        Field field = backend.getClass().getDeclaredField("songs");
        // The backend's songs field is reached by reflection, and songs added to it are seen by
        // every later request in this test.
        field.setAccessible(true);
        @SuppressWarnings("unchecked") List<JsonObject> songs = (List<JsonObject>) field.get(backend);
        int seeded = songs.size();
        for (int i = 0; i < 14; i++) {
            // Each copy of the first seeded song gets an id from 900 to 913 and featured=false, so
            // the copies are not among the featured songs.
            JsonObject copy = songs.get(0).deepCopy();
            copy.addProperty("id", 900 + i);
            copy.addProperty("featured", false);
            songs.add(copy);
        }
        // The finally block trims the list back to its seeded size, so later tests see only the
        // original songs even when an assertion fails.
        try {
            SongLibraryActivity activity = Robolectric.buildActivity(SongLibraryActivity.class).setup().get();
            RecyclerView list = (RecyclerView) activity.findViewById(R.id.solib_rv_list);
            // 16 songs and the loading row until the list is scrolled to its end
            waitFor(() -> list.getAdapter().getItemCount() > 1);
            // The one-second wait shows that no second page arrives before the list is scrolled; a
            // second page would have pushed the count past 17.
            idle();
            assertEquals(17, list.getAdapter().getItemCount());
            // Position 16 is the loading row. Scrolling to it asks for the next page, and 16 + 3
            // songs give 19 items with no loading row left.
            list.scrollToPosition(16);
            waitFor(() -> list.getAdapter().getItemCount() == 19);
            // Reaching the last song at position 18 must not ask again. After the wait, the count
            // is still 19.
            list.scrollToPosition(18);
            idle();
            assertEquals(19, list.getAdapter().getItemCount());
        } finally {
            songs.subList(seeded, songs.size()).clear();
        }
    }

    @Test
    public void vipSongIsRefusedUnpaidAndOpensOncePaid() throws Exception {
        HomeActivity activity = home(false);
        pick((RecyclerView) activity.findViewById(R.id.fs_rv_list), "Leron Leron Sinta");
        Dialog dialog = billing(activity);
        assertEquals("Enter your mobile number to buy this song for ₱5.00.", ((TextView) dialog.findViewById(R.id.ob_tv_cellnum)).getText().toString());
        // The first number is rejected with a toast and nothing else. The second is accepted, and
        // the test waits for that to enable the PIN field.
        send(dialog, R.id.ob_et_cellnum, "09001234567", R.id.ob_btn_cellnum);
        assertEquals("Please enter a valid mobile number.", ShadowToast.getTextOfLatestToast());
        send(dialog, R.id.ob_et_cellnum, "09181234567", R.id.ob_btn_cellnum);
        waitFor(() -> dialog.findViewById(R.id.ob_et_pin).isEnabled());
        send(dialog, R.id.ob_et_pin, "1234", R.id.ob_btn_pin);
        // The PIN is refused while the backend has not marked this number as paid.
        waitFor(() -> "Payment refused: insufficient balance".equals(ShadowToast.getTextOfLatestToast()));
        idle();
        // A refused payment must not start SingActivity.
        assertNull(shadowOf(app).peekNextStartedActivity());
        // Once the number is marked paid, clicking the PIN button again with the PIN still in its
        // field completes the purchase and starts SingActivity.
        backend.markPaid("09181234567");
        dialog.findViewById(R.id.ob_btn_pin).performClick();
        assertEquals("Leron Leron Sinta", title(sing()));
        // the dialog is closed, so a back press is not taken by it
        assertFalse(songTab(activity).onBackPressed());
    }

    @Test
    public void promoSongClosedEarlyAddsNothingAndPaidOneOpensAfterTheCountdown() throws Exception {
        HomeActivity activity = home(true);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.ps_rv_list);
        // Auld Lang Syne is picked from the promo list. Cancelling its billing must leave no
        // dialog on the song tab and nothing queued.
        pick(list, "Auld Lang Syne");
        billing(activity).cancel();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("OPERATOR_BILLING_TAG") == null);
        assertFalse(songTab(activity).onBackPressed());
        pick(list, "Bahay Kubo");
        Dialog dialog = billing(activity);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ob_tv_cellnum_promo).getVisibility());
        // Here the number is marked paid before it is entered, so the first PIN goes through.
        backend.markPaid("09281234567");
        send(dialog, R.id.ob_et_cellnum, "09281234567", R.id.ob_btn_cellnum);
        waitFor(() -> dialog.findViewById(R.id.ob_et_pin).isEnabled());
        send(dialog, R.id.ob_et_pin, "1234", R.id.ob_btn_pin);
        // After payment the promo success panel shows while SingActivity has not yet started.
        // sing() then waits for the start that the test name puts after a countdown.
        waitFor(() -> dialog.findViewById(R.id.ob_promo_success).getVisibility() == View.VISIBLE);
        assertNull(shadowOf(app).peekNextStartedActivity());
        // the song closed early was not queued ahead of the one bought
        SingActivity sing = sing();
        assertEquals("Bahay Kubo", title(sing));
        // a song without a duet track offers no duet
        DialogFragment recordType = (DialogFragment) sing.getSupportFragmentManager().findFragmentByTag("RECORD_TYPE_TAG");
        assertEquals(View.GONE, recordType.getView().findViewById(R.id.rt_btn_duet).getVisibility());
    }

    @Test
    public void libraryVipSongOpensBillingAndBackLeavesOnceItIsClosed() throws Exception {
        signIn();
        SongLibraryActivity activity = Robolectric.buildActivity(SongLibraryActivity.class).setup().get();
        pick((RecyclerView) activity.findViewById(R.id.solib_rv_list), "Auld Lang Syne");
        Dialog dialog = billing(activity);
        assertEquals("Enter your mobile number to buy this song for ₱15.00.", ((TextView) dialog.findViewById(R.id.ob_tv_cellnum)).getText().toString());
        dialog.cancel();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("OPERATOR_BILLING_TAG") == null);
        // With the dialog gone, the back press reaches the activity and finishes it instead of
        // being taken by billing.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The cancelled purchase started no activity.
        assertNull(shadowOf(app).peekNextStartedActivity());
    }
}
