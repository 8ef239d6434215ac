/*
 * Declares injection entry points for the app's activities under the ActivityScope annotation,
 * with one inject overload per activity class. AppComponent.plus(ActivityModule) returns an
 * instance, so this component is obtained from the application-level component. Java picks the
 * overload from the argument's compile-time type, so each activity must pass itself as its own
 * class. Passing a plain Activity reference does not compile, and a subclass of a listed activity
 * resolves to its parent's method.
 */
package ph.com.galdezo.glyphkaraoke.di.components;

import ph.com.galdezo.glyphkaraoke.di.ActivityScope;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.AccountActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.AdActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.AddMobileActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.DownloadActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.FBLoginActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.HomeActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.IdolFeedsActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.LocalRecordingsActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.LoginActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.MyRecordingsActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.PreviewActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.PublicSongsActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.RegisterActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.SingActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.SongLibraryActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.UserActivity;

@ActivityScope
public interface ActivityComponent {

    /**
     * An activity that needs injection must have its own overload here that takes its exact type.
     */
    void inject(HomeActivity activity);

    void inject(UserActivity activity);

    void inject(PublicSongsActivity activity);

    void inject(SongLibraryActivity activity);

    void inject(PreviewActivity activity);

    void inject(SingActivity activity);

    void inject(LoginActivity activity);

    void inject(RegisterActivity activity);

    void inject(AccountActivity activity);

    void inject(LocalRecordingsActivity activity);

    void inject(MyRecordingsActivity activity);

    void inject(IdolFeedsActivity activity);

    void inject(AdActivity activity);

    void inject(DownloadActivity activity);

    void inject(FBLoginActivity activity);

    void inject(AddMobileActivity activity);
}
