/*
 * Hosts the idol feeds screen by supplying a BaseActivity with an injection hook, a title from the
 * scrn_idol_feeds string and a new IdolFeedsFragment, then turning on the action bar's up and home
 * buttons once the base onCreate has run.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import ph.com.galdezo.glyphkaraoke.KaraokeApp;
import ph.com.galdezo.glyphkaraoke.R;
import ph.com.galdezo.glyphkaraoke.di.modules.ActivityModule;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.IdolFeedsFragment;

public class IdolFeedsActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }

    @Override
    protected final void injectDependencies() {
        // Builds an activity-level component from the app component, with an ActivityModule bound
        // to this activity, and injects into this screen.
        KaraokeApp.from(this).appComponent.plus(new ActivityModule(this)).inject(this);
    }

    @Override
    protected final String getScreenTitle() {
        return getResources().getString(R.string.scrn_idol_feeds);
    }

    @Override
    protected final Fragment createFragment() {
        return IdolFeedsFragment.newInstance();
    }
}
