/*
 * Hosts DownloadFragment, passing along the HAS_PROMO flag from the launching intent, and ignores
 * the back button.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import ph.com.galdezo.glyphkaraoke.KaraokeApp;
import ph.com.galdezo.glyphkaraoke.R;
import ph.com.galdezo.glyphkaraoke.di.modules.ActivityModule;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.DownloadFragment;

public class DownloadActivity extends BaseActivity {

    private boolean hasPromo;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        // Read before super.onCreate, which calls createFragment; a missing extra gives false.
        hasPromo = getIntent().getBooleanExtra("HAS_PROMO", false);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void injectDependencies() {
        KaraokeApp.from(this)
                .appComponent
                .plus(new ActivityModule(this))
                .inject(this);
    }

    @Override
    protected String getScreenTitle() {
        return getResources().getString(R.string.app_name);
    }

    @Override
    protected Fragment createFragment() {
        return DownloadFragment.newInstance(hasPromo);
    }

    /**
     * Replaces BaseActivity.onBackPressed completely, so the fragment in the container is not
     * asked to handle back either.
     */
    @Override
    public void onBackPressed() {
        // back navigation is disabled on this screen
        return;
    }
}
