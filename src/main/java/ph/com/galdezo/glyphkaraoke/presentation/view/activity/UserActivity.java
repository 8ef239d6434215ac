/*
 * Shows a UserFragment for the user id taken from the ARG_USER_ID intent extra, titled with the
 * scrn_user string, with up and home buttons turned on in the action bar after the base onCreate.
 */
package ph.com.galdezo.glyphkaraoke.presentation.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import ph.com.galdezo.glyphkaraoke.KaraokeApp;
import ph.com.galdezo.glyphkaraoke.R;
import ph.com.galdezo.glyphkaraoke.di.modules.ActivityModule;
import ph.com.galdezo.glyphkaraoke.presentation.view.fragment.UserFragment;

public class UserActivity extends BaseActivity {

    private long userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // This is -1 when the extra is absent, and the value goes unchecked to
        // UserFragment.newInstance. It is read before super.onCreate so that createFragment sees
        // it if that call is made from there.
        userId = getIntent().getLongExtra("ARG_USER_ID", -1L);

        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    protected final void injectDependencies() {
        KaraokeApp.from(this).appComponent.plus(new ActivityModule(this)).inject(this);
    }

    @Override
    protected final String getScreenTitle() {
        return getResources().getString(R.string.scrn_user);
    }

    @Override
    protected final Fragment createFragment() {
        return UserFragment.newInstance(userId);
    }
}
