/*
 * Account screen hosted in BaseActivity's single container, showing AccountFragment with an up
 * arrow in the toolbar.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import ph.com.galdezo.glyphkaraoke.KaraokeApp;
import ph.com.galdezo.glyphkaraoke.R;
import ph.com.galdezo.glyphkaraoke.di.modules.ActivityModule;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.AccountFragment;

public class AccountActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // super.onCreate installs the toolbar as the support action bar, so this configures that
        // toolbar and has to run after it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    protected void injectDependencies() {
        // Called by BaseActivity.onCreate before the layout is set; builds the activity-level
        // component and injects this activity.
        KaraokeApp.from(this)
                .appComponent
                .plus(new ActivityModule(this))
                .inject(this);
    }

    @Override
    protected String getScreenTitle() {
        return getResources().getString(R.string.scrn_my_account);
    }

    @Override
    protected Fragment createFragment() {
        return AccountFragment.newInstance();
    }
}
