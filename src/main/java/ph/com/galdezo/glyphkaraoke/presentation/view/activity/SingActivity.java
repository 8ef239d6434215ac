/*
 * Hosts a SingFragment with the action bar hidden after the base onCreate, and uses the app_name
 * string as its title. onResume and onPause only pass through to the base class. Injection uses an
 * activity-level component built around this activity.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import ph.com.galdezo.glyphkaraoke.KaraokeApp;
import ph.com.galdezo.glyphkaraoke.R;
import ph.com.galdezo.glyphkaraoke.di.modules.ActivityModule;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.SingFragment;

public class SingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hiding the action bar must follow super.onCreate, like the action bar calls in the
        // sibling screens.
        getSupportActionBar().hide();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected final void injectDependencies() {
        KaraokeApp.from(this).appComponent.plus(new ActivityModule(this)).inject(this);
    }

    @Override
    protected final Fragment createFragment() {
        return SingFragment.newInstance();
    }

    @Override
    protected final String getScreenTitle() {
        return getResources().getString(R.string.app_name);
    }
}
