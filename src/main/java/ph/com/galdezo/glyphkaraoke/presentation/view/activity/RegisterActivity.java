/*
 * Hosts a RegisterFragment titled with the btn_register string and injects through an
 * activity-level component. Without an onCreate override, it leaves the action bar exactly as
 * BaseActivity configures it.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.activity;

import android.support.v4.app.Fragment;

import ph.com.galdezo.glyphkaraoke.KaraokeApp;
import ph.com.galdezo.glyphkaraoke.R;
import ph.com.galdezo.glyphkaraoke.di.modules.ActivityModule;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.RegisterFragment;

public class RegisterActivity extends BaseActivity {

    @Override
    protected final void injectDependencies() {
        KaraokeApp.from(this).appComponent.plus(new ActivityModule(this)).inject(this);
    }

    @Override
    protected final String getScreenTitle() {
        return getResources().getString(R.string.btn_register);
    }

    @Override
    protected final Fragment createFragment() {
        return RegisterFragment.newInstance();
    }
}
