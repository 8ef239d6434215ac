/*
 * Hosts a LoginFragment with the btn_login string as its title and injects through an
 * activity-level component. It adds no onCreate override, so the action bar is left as
 * BaseActivity sets it, with no up button turned on here.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.activity;

import android.support.v4.app.Fragment;

import ph.com.galdezo.glyphkaraoke.KaraokeApp;
import ph.com.galdezo.glyphkaraoke.R;
import ph.com.galdezo.glyphkaraoke.di.modules.ActivityModule;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.LoginFragment;

public class LoginActivity extends BaseActivity {

    @Override
    protected final void injectDependencies() {
        KaraokeApp.from(this).appComponent.plus(new ActivityModule(this)).inject(this);
    }

    @Override
    protected final String getScreenTitle() {
        return getResources().getString(R.string.btn_login);
    }

    @Override
    protected final Fragment createFragment() {
        return LoginFragment.newInstance();
    }
}
