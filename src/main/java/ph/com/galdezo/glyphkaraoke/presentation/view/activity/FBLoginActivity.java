/*
 * Login screen that hosts FBLoginFragment in BaseActivity's single container, titled with the app
 * name.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.activity;

import android.support.v4.app.Fragment;

import ph.com.galdezo.glyphkaraoke.KaraokeApp;
import ph.com.galdezo.glyphkaraoke.R;
import ph.com.galdezo.glyphkaraoke.di.modules.ActivityModule;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.FBLoginFragment;

/**
 * Opened from HomeActivity.openIfLoggedIn when AccessToken.getCurrentAccessToken() returns null.
 */
public class FBLoginActivity extends BaseActivity {

    @Override
    protected void injectDependencies() {
        // Runs from BaseActivity.onCreate before the layout and fragment exist, giving this
        // activity its activity-scoped dependencies.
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
        // Created only on a fresh start; when savedInstanceState is non-null, BaseActivity leaves
        // the restored fragment in place.
        return FBLoginFragment.newInstance();
    }
}
