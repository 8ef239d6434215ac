/*
 * Full-screen host for AdFragment: it reuses BaseActivity's layout and then hides the toolbar
 * entirely.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import ph.com.galdezo.glyphkaraoke.KaraokeApp;
import ph.com.galdezo.glyphkaraoke.R;
import ph.com.galdezo.glyphkaraoke.di.modules.ActivityModule;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.AdFragment;

public class AdActivity extends BaseActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate so it hides the toolbar BaseActivity just installed; the title
        // from getScreenTitle is still set but never seen.
        getSupportActionBar().hide();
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
        return AdFragment.newInstance();
    }
}
