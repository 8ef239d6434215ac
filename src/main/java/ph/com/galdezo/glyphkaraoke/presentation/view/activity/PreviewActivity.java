/*
 * Shows a PreviewFragment built from three intent extras: a KEY_USE_LOCAL flag, a KEY_IS_MINE flag
 * and a KEY_RECORDING Recording parcelable. onCreate copies the extras into fields, and
 * createFragment passes them on to PreviewFragment.newInstance. Activity results are passed on to
 * whatever fragment sits in base_container, and menu item selections are reported as not handled.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import ph.com.galdezo.glyphkaraoke.KaraokeApp;
import ph.com.galdezo.glyphkaraoke.R;
import ph.com.galdezo.glyphkaraoke.di.modules.ActivityModule;
import ph.com.galdezo.glyphkaraoke.presentation.model.Recording;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.BaseFragment;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.PreviewFragment;

public class PreviewActivity extends BaseActivity {
    /**
     * Both flags are false when their extra is missing from the intent.
     */
    private boolean useLocal, isMine;
    private Recording recording;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, which creates the fragment from them
        Intent intent = getIntent();
        useLocal = intent.getBooleanExtra("KEY_USE_LOCAL", false);
        isMine = intent.getBooleanExtra("KEY_IS_MINE", false);
        // This is null when the intent has no KEY_RECORDING extra, and it is passed to the
        // fragment as it is.
        recording = intent.getParcelableExtra("KEY_RECORDING");


        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu items are not handled here
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment is looked up by container id on each result rather than kept in a field,
        // and the cast assumes the container holds a BaseFragment.
        final BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.base_container);
        // When no fragment is attached, the result is dropped after the base handling.
        if (fragment !=null)
        {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected final void injectDependencies() {
        KaraokeApp.from(this).appComponent.plus(new ActivityModule(this)).inject(this);
    }

    @Override
    protected final String getScreenTitle() {
        return getResources().getString(R.string.app_name);
    }

    @Override
    protected final Fragment createFragment() {
        // This reads the fields set in onCreate, so it gives the right arguments only after those
        // assignments have run.
        return PreviewFragment.newInstance(useLocal, isMine, recording);
    }
}
