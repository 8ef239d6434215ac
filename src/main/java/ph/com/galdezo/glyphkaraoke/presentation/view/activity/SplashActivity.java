/*
 * Start-up screen that sets up app-wide libraries (Facebook SDK and event logging, Joda-Time
 * Android, a default Calligraphy font and a Crashlytics Timber tree), injects its downloader and
 * preferences, and shows the app version and logo. Offline, it warns and goes to HomeActivity.
 * Online, it asks SongDownloader for promo songs, and if that fails it asks for featured songs.
 * Each subscriber compares a key made from the song ids with the key saved in preferences, then
 * opens HomeActivity on a match with songs downloaded and DownloadActivity otherwise. The offline
 * branch and every subscriber callback end in launchActivity.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import net.danlew.android.joda.JodaTimeAndroid;

import ph.com.galdezo.glyphkaraoke.KaraokeApp;
import ph.com.galdezo.glyphkaraoke.R;
import ph.com.galdezo.glyphkaraoke.data.network.SongDownloader;
import ph.com.galdezo.glyphkaraoke.di.components.DaggerAppComponent;
import ph.com.galdezo.glyphkaraoke.di.modules.AppModule;
import ph.com.galdezo.glyphkaraoke.preferences.AppPreferences;
import ph.com.galdezo.glyphkaraoke.presentation.DefaultSubscriber;
import ph.com.galdezo.glyphkaraoke.presentation.model.Song;
import ph.com.galdezo.glyphkaraoke.util.CrashlyticsTree;
import ph.com.galdezo.glyphkaraoke.util.NetworkUtil;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class SplashActivity extends AppCompatActivity {
    @BindString(R.string.error_no_internet) String strErrorInternet;
    @BindView(R.id.splash_iv_image) ImageView mvImgSplash;
    @BindView(R.id.splash_progress) ProgressBar mvProgress;
    @BindView(R.id.splash_tv_version) TextView mvTextVersion;
    /**
     * Two seconds (2000 ms) pass between choosing the next screen and opening it, on every path.
     */
    private static final long LAUNCH_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(2);
    private Unbinder unbinder;
    @Inject SongDownloader songDownloader;
    @Inject AppPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_splash);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Views must be bound here, before the version text, the logo and the progress bar are
        // used below.
        unbinder = ButterKnife.bind(this);

        KaraokeApp app = KaraokeApp.from(this);

        FacebookSdk.sdkInitialize(app.getApplicationContext());
        AppEventsLogger.activateApp(app);

        JodaTimeAndroid.init(app);

        CalligraphyConfig.Builder builder = new CalligraphyConfig.Builder();
        builder.setDefaultFontPath("fonts/RobotoRegular.ttf");
        builder.setFontAttrId(R.attr.fontPath);
        CalligraphyConfig.initDefault(builder.build());

        Timber.plant(new CrashlyticsTree());

        // This fills songDownloader and preferences, which the network branch below uses, so it
        // must come before that check.
        KaraokeApp.from(this).appComponent.inject(this);

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            mvTextVersion.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e(e, "[SplashActivity] PackageManager.NameNotFoundException getting package name");
        }

        Picasso picasso = Picasso.with(this.getApplicationContext());
        RequestCreator rc = picasso.load(R.drawable.songidols_logo);
        // noFade shows the logo without Picasso's fade-in, and the null callback means the load
        // result is not observed.
        rc.noFade();
        rc.into(mvImgSplash, null);

        if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            // The spinner stays visible while the promo check runs, and launchActivity hides it
            // again.
            mvProgress.setVisibility(View.VISIBLE);

            songDownloader.checkNewPromoSongs(new CheckPromoSongsSubscriber());
        } else {
            Toast.makeText(this, strErrorInternet, Toast.LENGTH_LONG).show();

            // Offline, HAS_PROMO carries the last saved PREF_HAD_PROMO value, which is false if
            // none was ever stored.
            launchActivity(HomeActivity.class, LAUNCH_DELAY_MILLIS,
                    preferences.prefs.getBoolean("PREF_HAD_PROMO", false));
        }
    }

    /**
     * Hides the progress bar at once, then after delayMillis starts activityClass with the
     * HAS_PROMO extra and finishes this screen so it leaves the back stack. new Handler() binds to
     * the calling thread's looper, so this must be called on a thread that has one, such as the
     * main thread.
     */
    private void launchActivity(final Class activityClass, final long delayMillis, final boolean hasPromo) {
        mvProgress.setVisibility(View.GONE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, activityClass);
                intent.putExtra("HAS_PROMO", hasPromo);
                startActivity(intent);
                finish();
            }
        }, delayMillis);
    }

    @Override
    protected void onDestroy() {
        // The view fields bound in onCreate are released before the base teardown.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the splash screen is shown
    }

    /**
     * Handles the promo-song check. onNext records that a promo exists and picks Home or Download
     * with HAS_PROMO true, while onError records no promo and falls back to the featured-song
     * check.
     */
    private final class CheckPromoSongsSubscriber extends DefaultSubscriber<List<Song>> {
        @Override
        public final void onNext(final List<Song> songs) {
            // The concatenated song ids identify the current promo set
            final StringBuilder sb = new StringBuilder();
            for (final Song song : songs)
            {
                // Ids are joined with no separator, so ids 12 and 7 give the key "127", and the
                // same ids in another order give a different key.
                sb.append(song.id);
            }
            final String promoIds = sb.toString();

            // This is saved before the comparison, so a later offline start passes HAS_PROMO true.
            preferences.edit().setHadPromo(true).commit();
            // Null when nothing was saved yet; equals then returns false and the download path is
            // taken.
            String savedPromoIds = preferences.prefs.getString("PREF_PROMO_IDS_STRING", null);

            // Home is chosen only when the key is unchanged and isDownloaded is true, so any
            // added, removed or reordered id leads to DownloadActivity.
            if (promoIds .equals(savedPromoIds)
                    && preferences.isDownloaded())
            {
                launchActivity(HomeActivity.class, SplashActivity.LAUNCH_DELAY_MILLIS, true);
            } else {
                // The promo-updated flag is stored as false before DownloadActivity opens.
                preferences.edit().setPromoSongsUpdated(false).commit();

                launchActivity(DownloadActivity.class, SplashActivity.LAUNCH_DELAY_MILLIS, true);
            }
            // clear empties the list that was passed in, so the emitted list must be mutable, and
            // any other holder of it sees it empty.
            songs.clear();
            sb.setLength(0);
        }
        @Override
        public final void onError(Throwable throwable) {
            // Saved before the featured check, so later offline starts pass HAS_PROMO false.
            preferences.edit().setHadPromo(false).commit();
            songDownloader.checkNewFeaturedSongs(new CheckFeaturedSongsSubscriber());
        }
    }
    /**
     * Applies the same id-key test as the promo subscriber, but against PREF_FEATURED_IDS_STRING
     * and always with HAS_PROMO false. On error it shows the message and goes to HomeActivity, so
     * start-up still leaves the splash.
     */
    private final class CheckFeaturedSongsSubscriber extends DefaultSubscriber<List<Song>> {
        @Override
        public final void onNext(final List<Song> songs) {
            final StringBuilder sb = new StringBuilder();
            for (final Song song : songs) {
                sb.append(song.id);
            }
            final String featuredIds = sb.toString();

            final String savedFeaturedIds = preferences.prefs.getString("PREF_FEATURED_IDS_STRING", null);
            if (featuredIds .equals(savedFeaturedIds) && preferences.isDownloaded()) {
                launchActivity(HomeActivity.class, SplashActivity.LAUNCH_DELAY_MILLIS, false);
            } else {
                // On a changed or missing key, the featured-updated flag is stored as false before
                // the download screen starts.
                preferences.edit().setFeaturedSongsUpdated(false).commit();

                launchActivity(DownloadActivity.class, SplashActivity.LAUNCH_DELAY_MILLIS, false);
            }
            songs.clear();
            sb.setLength(0);
        }

        @Override
        public final void onError(Throwable throwable) {
            Toast.makeText(SplashActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
            launchActivity(HomeActivity.class, SplashActivity.LAUNCH_DELAY_MILLIS, false);
        }
    }
}
