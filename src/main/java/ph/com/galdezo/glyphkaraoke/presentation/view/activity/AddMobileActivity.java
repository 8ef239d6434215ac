/*
 * Hosts AddMobileFragment, passing it the message string taken from the launching intent's
 * EXTRA_MESSAGE extra.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import ph.com.galdezo.glyphkaraoke.KaraokeApp;
import ph.com.galdezo.glyphkaraoke.R;
import ph.com.galdezo.glyphkaraoke.di.modules.ActivityModule;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.AddMobileFragment;

public class AddMobileActivity extends BaseActivity {

    private String message = "";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        // Read before super.onCreate because BaseActivity.onCreate calls createFragment, which
        // needs message. Without the extra, getStringExtra returns null and replaces the empty
        // default.
        message = getIntent().getStringExtra("EXTRA_MESSAGE");

        super.onCreate(savedInstanceState);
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
        return getResources().getString(R.string.scrn_add_mobile);
    }

    /**
     * BaseActivity calls this only when savedInstanceState is null, so a recreated activity does
     * not build a second fragment.
     */
    @Override
    protected Fragment createFragment() {
        return AddMobileFragment.newInstance(message);
    }
}
