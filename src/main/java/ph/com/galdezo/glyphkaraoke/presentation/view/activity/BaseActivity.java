package ph.com.galdezo.glyphkaraoke.presentation.view.activity;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import ph.com.galdezo.glyphkaraoke.R;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.BaseFragment;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Single-fragment screen template. onCreate calls the three abstract hooks in order: inject,
 * title, then fragment.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs before the layout and the hooks, so subclass @Inject fields are ready for
        // getScreenTitle() and createFragment().
        injectDependencies();

        this.setContentView(R.layout.activity_base);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        getSupportActionBar().setTitle(getScreenTitle());
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // On recreation the fragment manager restores the old fragment, so adding another would
        // stack a duplicate in base_container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.base_container, createFragment())
                    .commit();
        }
    }

    //Override for typefaces
    @Override
    protected void attachBaseContext(final Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // the current fragment may consume the back press first
        final BaseFragment currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.base_container);
        // The fragment in base_container must be a BaseFragment. When its onBackPressed() returns true, the
        // back press never reaches the default handling.
        if (!currentFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Inject all dependencies of this activity in here.
     */
    protected abstract void injectDependencies();

    protected abstract String getScreenTitle();

    protected abstract Fragment createFragment();
}
