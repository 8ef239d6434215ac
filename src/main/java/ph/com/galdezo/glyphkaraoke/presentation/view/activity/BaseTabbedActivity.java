/*
 * Base for tabbed screens: onCreate injects dependencies, inflates the tabbed layout, installs the
 * toolbar with its title hidden, routes volume keys to the music stream, then asks the subclass to
 * fill the ViewPager and links the TabLayout to it. Subclasses supply injectDependencies and
 * setupViewPager, and PagerAdapter pairs each page fragment with its tab title. Fonts come from
 * wrapping the base context with Calligraphy.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.activity;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import ph.com.galdezo.glyphkaraoke.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseTabbedActivity extends AppCompatActivity {

    /**
     * The fragment list and the title list grow together in addFragment, so one position indexes
     * the same page in both; nothing removes entries.
     */
    protected static class PagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();

        private final List<String> titles = new ArrayList<>();

        public PagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        public final void addFragment(final Fragment fragment, final String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        /**
         * Returns the stored instance rather than creating one; position must lie within 0 to
         * getCount() - 1.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            return titles.get(position);
        }
    }

    protected ViewPager viewPager;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before any view is created, so injected fields are ready when setupViewPager and
        // subclass code after super.onCreate use them.
        injectDependencies();

        setContentView(R.layout.activity_base_tabbed);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Set up the ViewPager
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // viewPager is stored in the field before setupViewPager runs, so subclasses can reach it
        // there too; when the layout lacks the pager, no adapter is set.
        if (viewPager != null) {
            setupViewPager(viewPager);
        }
        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Tabs are built from the adapter's page titles, so the pager has to be set up first.
        tabLayout.setupWithViewPager(viewPager);
    }

    //Override for typefaces
    @Override
    protected void attachBaseContext(final Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Inject all dependencies of this activity in here.
     */
    protected abstract void injectDependencies();

    /**
     * Called once from onCreate with the pager found in the layout; the subclass creates and sets
     * its adapter.
     */
    protected abstract void setupViewPager(final ViewPager viewPager);

}
