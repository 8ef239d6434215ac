/*
 * Robolectric tests that run the account screens from start to finish against the backend shared
 * through AppTest: Facebook sign-in, registration with and without an SMS code, username login,
 * profile edits, adding a mobile number, and the ad screen. Helpers start activities, type into
 * fields by id, tap and then drain the main looper, and check which activity was started next.
 * Results are checked in the app_preferences store the app writes to. Each test uses its own
 * Facebook id, username and number, since a second registration of a taken name is refused.
 */
package ph.com.galdezo.glyphkaraoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.facebook.FacebookSdk;

import net.danlew.android.joda.JodaTimeAndroid;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.RestAdapter;

import ph.com.galdezo.glyphkaraoke.data.network.GlyphApiService;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.AccountActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.AdActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.AddMobileActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.FBLoginActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.HomeActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.LoginActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.RegisterActivity;

public class AccountAndAdsJobTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the same preferences file the tests expect the app to fill with PREF_* values; mode
     * 0 is MODE_PRIVATE.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("app_preferences", 0);

    /**
     * The Facebook SDK and Joda time zone data must be ready before any screen that uses them is
     * created.
     */
    @Before
    public void initLibraries() {
        FacebookSdk.sdkInitialize(app);
        JodaTimeAndroid.init(app);
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its views exist and
     * its click listeners are bound.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Pops the oldest started-activity intent and fails if it targets another class. Returning the
     * intent lets the caller start that screen with it, as a real launch would.
     */
    private Intent next(Class<?> expected) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        // checkedPerformClick fails when the view is not shown or not enabled. Idling afterwards
        // runs the work the tap posted, including ButterKnife's re-enable post, so the next tap is
        // accepted.
        assertTrue(shadowOf((View) a.findViewById(id)).checkedPerformClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void signIn(Intent intent, String fbId) throws Exception {
        System.setProperty("glyph.fb.id", fbId);
        System.setProperty("glyph.fb.email", "fan" + fbId + "@example.com");
        FBLoginActivity login = start(FBLoginActivity.class, intent);
        click(login, R.id.fb_login_button);
        // A finishing login screen marks a completed sign-in; waitFor keeps the looper turning
        // while the request runs.
        waitFor(login::isFinishing);
    }

    /**
     * Returns the controller, not the activity, so callers can pause, stop and destroy the screen
     * while its request is still pending. With a mobile number, the has-code button is tapped and
     * the code the backend issued for that number is typed in.
     */
    private ActivityController<RegisterActivity> register(String name, String mobile) {
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        Activity reg = controller.get();
        type(reg, R.id.reg_et_email, name + "@example.com");
        type(reg, R.id.reg_et_screenname, name);
        type(reg, R.id.reg_et_password, "secret");
        type(reg, R.id.reg_et_confirm_password, "secret");
        if (mobile != null) {
            click(reg, R.id.reg_btn_has_code);
            type(reg, R.id.reg_et_mobile_number, mobile);
            type(reg, R.id.reg_et_verification_code, backend.verificationCode(mobile));
        }
        click(reg, R.id.reg_btn_submit);
        return controller;
    }

    @Test
    public void facebookSignInFromHomeMenuShowsFeedsAndAvatar() throws Exception {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // The feeds menu item must send a signed-out user to FBLoginActivity; that intent is then
        // used to run the sign-in.
        shadowOf(home.get()).clickMenuItem(R.id.menu_idol_feeds);
        signIn(next(FBLoginActivity.class), "1001");
        assertEquals("fan1001", prefs.getString("PREF_SCREEN_NAME", null));
        assertEquals("fan1001@example.com", prefs.getString("PREF_EMAIL", null));
        assertEquals("1001", prefs.getString("PREF_FB_ID", null));
        assertNotNull(prefs.getString("PREF_AVATAR", null));
        // Home goes back through pause to resume after the sign-in. It must then show two pager
        // pages and an enabled avatar.
        home.pause().stop().restart().start().resume();
        assertEquals(2, ((ViewPager) home.get().findViewById(R.id.viewpager)).getAdapter().getCount());
        assertTrue(home.get().findViewById(R.id.avatar).isEnabled());
    }

    @Test
    public void registeredUserLogsInWithUsername() throws Exception {
        // No mobile number is given, so this is a plain username and password registration.
        Activity reg = register("singer", null).get();
        waitFor(reg::isFinishing);
        Activity login = start(LoginActivity.class, null);
        type(login, R.id.login_et_screenname, "singer");
        type(login, R.id.login_et_password, "secret");
        click(login, R.id.login_btn_login);
        waitFor(login::isFinishing);
        assertNotNull(prefs.getString("PREF_AUTH_KEY", null));
        // No request logged under the GlyphApiService tag may contain the password text.
        for (ShadowLog.LogItem request : ShadowLog.getLogsForTag("GlyphApiService")) {
            assertFalse(request.msg, request.msg.contains("secret"));
        }
    }

    @Test
    public void registersBySmsCodeAndShowsServerError() throws Exception {
        Activity sms = register("crooner", "09171234567").get();
        waitFor(sms::isFinishing);
        // A second registration of the same name must be refused with the server's message as a
        // toast, and the form must stay open.
        Activity again = register("crooner", null).get();
        waitFor(() -> ShadowToast.showedToast("Username crooner is taken"));
        assertFalse(again.isFinishing());
    }

    @Test
    public void failedProfileRequestShowsItsErrorAndOffersLoginAgain() throws Exception {
        // Set before the tap so the profile request fails with this message. Clearing it in
        // finally stops the failure from reaching later tests in the same JVM.
        System.setProperty("glyph.fb.graph.error", "Session expired");
        try {
            FBLoginActivity login = start(FBLoginActivity.class, null);
            click(login, R.id.fb_login_button);
            waitFor(() -> ShadowToast.showedToast("Session expired"));
            // The login button is visible again, so the user can retry.
            assertEquals(View.VISIBLE, login.findViewById(R.id.fb_login_button).getVisibility());
            assertFalse(login.isFinishing());
        } finally {
            System.clearProperty("glyph.fb.graph.error");
        }
    }

    @Test
    public void failedRegistrationIsShown() throws Exception {
        // Points the app's own API singleton at port 1 on the loopback address, so registration
        // calls fail to connect. Both the plain and the SMS registration must show one toast each
        // and stay open.
        ReflectionHelpers.setField(provided("apiFacadeProvider"), "mGlyphApiService",
                new RestAdapter.Builder().setEndpoint("http://127.0.0.1:1").build().create(GlyphApiService.class));
        Activity web = register("tenor", null).get();
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        Activity sms = register("alto", "09191234567").get();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertFalse(web.isFinishing() || sms.isFinishing());
    }

    @Test
    public void repliesComingOnceLoginOrRegisterIsGoneAreDropped() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        // Errors thrown on this thread by late replies are collected here rather than failing the
        // test at once, so the test can assert that there were none.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // the backend answers only once the screens are gone
            synchronized (backend) {
                // Each screen is destroyed while the backend lock is held, so its reply can only
                // arrive after the screen is gone.
                register("bass", null).pause().stop().destroy();
                register("soprano", "09201234567").pause().stop().destroy();
                ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
                type(login.get(), R.id.login_et_screenname, "bass");
                type(login.get(), R.id.login_et_password, "secret");
                click(login.get(), R.id.login_btn_login);
                login.pause().stop().destroy();
            }
            // Gives 1.5 seconds of looper time, after the lock is released, for the held replies
            // to arrive and be delivered.
            long end = System.currentTimeMillis() + 1500;
            waitFor(() -> System.currentTimeMillis() > end);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        assertEquals(Collections.emptyList(), crashes);
        // Dropped replies must neither crash nor show any toast.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void accountFromHomeAvatarSavesScreenName() throws Exception {
        signIn(null, "1002");
        HomeActivity home = start(HomeActivity.class, null);
        // made after the login, with its flag still set: the feed tab is there once
        assertEquals(2, ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter().getCount());
        click(home, R.id.avatar);
        // The avatar tap must start AccountActivity; the account screen is then started with that
        // intent.
        Activity account = start(AccountActivity.class, next(AccountActivity.class));
        assertEquals("fan1002@example.com", ((TextView) account.findViewById(R.id.acct_tv_email)).getText().toString());
        type(account, R.id.acct_et_screenname, "Star Singer");
        click(account, R.id.acct_btn_submit);
        waitFor(account::isFinishing);
        // The new screen name is saved in the preferences once the account screen finishes.
        assertEquals("Star Singer", prefs.getString("PREF_SCREEN_NAME", null));
    }

    @Test
    public void addsVerifiedMobileNumberFromAccount() throws Exception {
        signIn(null, "1003");
        // Tapping the mobile field on the account screen must open AddMobileActivity.
        click(start(AccountActivity.class, null), R.id.acct_tv_mobile);
        Activity mobile = start(AddMobileActivity.class, next(AddMobileActivity.class));
        type(mobile, R.id.mobile_et_mobile, "09181234567");
        click(mobile, R.id.mobile_btn_verification_code);
        waitFor(() -> ShadowToast.showedToast("You will receive a text message with the verification code"));
        // The code is read from the backend for the same number that asked for it, so the
        // verification succeeds.
        type(mobile, R.id.mobile_et_verification_code, backend.verificationCode("09181234567"));
        click(mobile, R.id.mobile_btn_submit);
        waitFor(mobile::isFinishing);
        assertEquals("09181234567", prefs.getString("PREF_MOBILE_NUMBER", null));
    }

    @Test
    public void adShowsItsTextAndOkOpensItsLink() {
        Activity ad = start(AdActivity.class, null);
        assertEquals("Dial ***** for more!!!", ((TextView) ad.findViewById(R.id.ad_tv_text)).getText().toString());
        // OK must open the developer's store page with a VIEW intent and finish the ad.
        click(ad, R.id.ad_btn_ok);
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Example%20Developer", view.getDataString());
        assertTrue(ad.isFinishing());
    }
}
