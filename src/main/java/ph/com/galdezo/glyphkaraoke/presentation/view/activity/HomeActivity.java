/*
 * Main screen: a tabbed pager whose first tab shows promo or featured songs and whose second tab,
 * public feeds, exists only when an access token is present, with a banner carousel above that
 * shows only on the first tab. The toolbar avatar opens the account screen when a saved avatar
 * exists, and the options menu opens other screens, sending login-only ones to the login screen
 * when there is no token. onStart catches up after a login that happened while this activity
 * already existed, guided by a newly-logged-in preference flag. Order matters: hasPromo is read
 * before super.onCreate, and injected preferences and found views are used only after it.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import com.facebook.AccessToken;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import me.relex.circleindicator.CircleIndicator;

import ph.com.galdezo.glyphkaraoke.KaraokeApp;
import ph.com.galdezo.glyphkaraoke.R;
import ph.com.galdezo.glyphkaraoke.data.entity.IdolsBanner;
import ph.com.galdezo.glyphkaraoke.di.modules.ActivityModule;
import ph.com.galdezo.glyphkaraoke.preferences.AppPreferences;
import ph.com.galdezo.glyphkaraoke.presentation.view.adapter.ViewPagerAdapter;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.FeaturedSongsFragment;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.PromoSongsFragment;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.PublicFeedsFragment;

public class HomeActivity extends BaseTabbedActivity {

    /**
     * Looked up in onCreate once the base layout is set; the avatar is disabled when no avatar is
     * saved and re-enabled on a later login.
     */
    CircularImageView avatarView;
    ViewPager bannerPager;
    CircleIndicator bannerIndicator;
    /**
     * Filled during super.onCreate through injectDependencies, so it is null before that call.
     */
    @Inject
    AppPreferences preferences;

    /**
     * Chooses the first tab's fragment and whether the public songs menu item shows; false when
     * the intent lacks HAS_PROMO.
     */
    private boolean hasPromo;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        // Must be read before super.onCreate, which calls setupViewPager, and setupViewPager needs
        // hasPromo.
        hasPromo = getIntent().getBooleanExtra("HAS_PROMO", false);

        super.onCreate(savedInstanceState);

        avatarView = ButterKnife.findById(this, R.id.avatar);
        bannerPager = ButterKnife.findById(this, R.id.banner_pager);
        bannerIndicator = ButterKnife.findById(this, R.id.banner_pager_indicator);

        // The first tab is selected at start, so the banners begin visible.
        bannerPager.setVisibility(View.VISIBLE);
        bannerIndicator.setVisibility(View.VISIBLE);

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, AccountActivity.class));
            }
        });

        // Without a saved avatar the toolbar shows the app logo instead, and the avatar cannot be
        // clicked.
        if (preferences.getAvatar() != null) {
            Picasso.with(getApplicationContext())
                    .load(preferences.getAvatar())
                    .into(avatarView, null);
        } else {
            getSupportActionBar().setLogo(R.drawable.ic_toolbar);
            avatarView.setEnabled(false);
        }

        // Three fixed image banners; the last one is also given a view intent for a web page.
        ViewPagerAdapter bannerAdapter = new ViewPagerAdapter(this);
        bannerAdapter.addBanner(new IdolsBanner(R.drawable.banner_arawaraw,
                                                R.layout.img_banner,
                                                IdolsBanner.TYPE_IMAGEVIEW));

        bannerAdapter.addBanner(new IdolsBanner(R.drawable.banner_paglisan,
                                                R.layout.img_banner,
                                                IdolsBanner.TYPE_IMAGEVIEW));

        bannerAdapter.addBanner(new IdolsBanner(R.drawable.banner_sigaw,
                                                R.layout.img_banner,
                                                IdolsBanner.TYPE_IMAGEVIEW,
                                                new Intent(Intent.ACTION_VIEW,
                                                        Uri.parse("https://www.singalong.example"))));

        bannerPager.setAdapter(bannerAdapter);
        bannerIndicator.setViewPager(bannerPager);

        // Keeps the banner carousel on the first tab only: selecting tab 0 shows it, tab 1 hides
        // it, and any other position leaves it as it is.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                switch (i) {

                    case 0:
                        bannerPager.setVisibility(View.VISIBLE);
                        bannerIndicator.setVisibility(View.VISIBLE);
                        break;

                    case 1:
                        bannerPager.setVisibility(View.GONE);
                        bannerIndicator.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Runs each time the activity becomes visible, so a login finished while this activity was
     * stopped shows up on return.
     */
    @Override
    protected void onStart() {
        super.onStart();



        // Handles a login made after this activity was created: it adds the feed tab, unless
        // setupViewPager already did, and enables the avatar. The flag is cleared below, so this
        // runs once per login.
        if (preferences.prefs.getBoolean("PREF_NEWLY_LOGGED_IN", false)) {
            // A set flag without a token is still cleared below, and the tabs and avatar stay as
            // they are.
            if (AccessToken.getCurrentAccessToken() != null) {
                // A count of 1 means setupViewPager ran without a token and built only the songs
                // tab; adding the feed page and notifying the adapter makes it appear as a second
                // tab.
                if (viewPager.getAdapter().getCount() == 1) {
                    ((BaseTabbedActivity.PagerAdapter) viewPager.getAdapter()).addFragment(PublicFeedsFragment.newInstance(), PublicFeedsFragment.getTitle());
                    viewPager.getAdapter().notifyDataSetChanged();
                }

                if (preferences.getAvatar() != null) {
                    Picasso.with(getApplicationContext())
                            .load(preferences.getAvatar())
                            .into(avatarView, null);
                }

                // Removes the logo set in onCreate for the logged-out case so the avatar takes its
                // place.
                getSupportActionBar().setDisplayUseLogoEnabled(false);
                getSupportActionBar().setLogo(null);
                avatarView.setEnabled(true);
            }

            preferences.edit()
                    .setNewlyLoggedIn(false)
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.main_menu, menu);

        // The public songs entry is reachable only when the activity was opened with HAS_PROMO
        // true.
        if (hasPromo) {
            menu.findItem(R.id.menu_public_songs).setVisible(true);
        } else {
            menu.findItem(R.id.menu_public_songs).setVisible(false);
        }

        return true;
    }

    /**
     * Song library, idol feeds and my recordings need a token; public songs, local recordings and
     * the website open directly. Unknown items go to the superclass, and its result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean isSelected = true;
        switch (item.getItemId()) {
            case R.id.menu_song_library:
                openIfLoggedIn(SongLibraryActivity.class);
                break;

            case R.id.menu_public_songs:
                startActivity(new Intent(this, PublicSongsActivity.class));
                break;

            case R.id.menu_idol_feeds:
                openIfLoggedIn(IdolFeedsActivity.class);
                break;

            case R.id.menu_local_recordings:
                startActivity(new Intent(this, LocalRecordingsActivity.class));
                break;

            case R.id.menu_my_recordings:
                openIfLoggedIn(MyRecordingsActivity.class);
                break;

            // Opens the site in whichever app handles a web view intent.
            case R.id.menu_goto_website:
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.singalong.example"));
                startActivity(intent);
                break;

            default:
                isSelected = super.onOptionsItemSelected(item);
        }

        return isSelected;
    }

    /**
     * Sends the user to Facebook login instead when AccessToken.getCurrentAccessToken() returns null. The target is
     * not opened after login.
     */
    private void openIfLoggedIn(final Class<? extends AppCompatActivity> activity) {
        if (AccessToken.getCurrentAccessToken() == null) {
            startActivity(new Intent(this, FBLoginActivity.class));
        } else {
            startActivity(new Intent(this, activity));
        }
    }

    @Override
    protected void injectDependencies() {
        KaraokeApp.from(this)
                .appComponent
                .plus(new ActivityModule(this))
                .inject(this);
    }

    /**
     * Called from BaseTabbedActivity.onCreate. Example: hasPromo false with a token gives Featured
     * then Public feeds; without a token it gives only Featured, leaving a count of 1 for onStart
     * to extend later.
     */
    @Override
    protected void setupViewPager(final ViewPager viewPager) {
        final PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        if (hasPromo) {
            adapter.addFragment(PromoSongsFragment.newInstance(), PromoSongsFragment.getTitle());
        } else {
            adapter.addFragment(FeaturedSongsFragment.newInstance(), FeaturedSongsFragment.getScreenTitle());
        }

        if (AccessToken.getCurrentAccessToken() != null) {
            adapter.addFragment(PublicFeedsFragment.newInstance(), PublicFeedsFragment.getTitle());
        }

        viewPager.setAdapter(adapter);
    }
}
