/*
 * Hosts an OfflineRecordingsFragment with the title_my_local_recordings string as its title, and
 * shows up and home buttons in the action bar after the base setup. Injection goes through an
 * activity-level component built from the app component.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import ph.com.galdezo.glyphkaraoke.KaraokeApp;
import ph.com.galdezo.glyphkaraoke.R;
import ph.com.galdezo.glyphkaraoke.di.modules.ActivityModule;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.OfflineRecordingsFragment;

public class LocalRecordingsActivity extends BaseActivity {

    int pendingCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    protected final void injectDependencies() {
        // Each call builds a new ActivityModule around this activity before injecting, so
        // injection is scoped to this instance.
        KaraokeApp.from(this).appComponent.plus(new ActivityModule(this)).inject(this);
    }

    @Override
    protected final Fragment createFragment() {
        return OfflineRecordingsFragment.newInstance();
    }

    @Override
    protected final String getScreenTitle() {
        return getResources().getString(R.string.title_my_local_recordings);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
