/*
 * Hosts a MyRecordingsFragment titled with the scrn_my_recordings string, injects through an
 * activity-level component and, after the base onCreate, shows up and home buttons in the action
 * bar.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import ph.com.galdezo.glyphkaraoke.KaraokeApp;
import ph.com.galdezo.glyphkaraoke.R;
import ph.com.galdezo.glyphkaraoke.di.modules.ActivityModule;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.MyRecordingsFragment;

public class MyRecordingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These action bar calls run after super.onCreate, because that call sets the screen up
        // first.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }

    @Override
    protected final void injectDependencies() {
        KaraokeApp.from(this).appComponent.plus(new ActivityModule(this)).inject(this);
    }

    @Override
    protected final String getScreenTitle() {
        return getResources().getString(R.string.scrn_my_recordings);
    }

    @Override
    protected final Fragment createFragment() {
        return MyRecordingsFragment.newInstance();
    }
}
