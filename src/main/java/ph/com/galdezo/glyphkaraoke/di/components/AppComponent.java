/*
 * Application-wide @Singleton component that injects the app object, the splash activity,
 * ApiFacade and SongDownloader. Its two plus methods derive the activity and fragment components
 * from their modules.
 */
package ph.com.galdezo.glyphkaraoke.di.components;

import javax.inject.Singleton;

import ph.com.galdezo.glyphkaraoke.KaraokeApp;
import ph.com.galdezo.glyphkaraoke.data.network.ApiFacade;
import ph.com.galdezo.glyphkaraoke.data.network.SongDownloader;
import ph.com.galdezo.glyphkaraoke.di.modules.ActivityModule;
import ph.com.galdezo.glyphkaraoke.di.modules.FragmentModule;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.SplashActivity;

@Singleton
public interface AppComponent {

    void inject(KaraokeApp app);

    void inject(SplashActivity activity);

    void inject(ApiFacade apiFacade);

    void inject(SongDownloader songDownloader);

    ActivityComponent plus(ActivityModule activityModule);

    FragmentComponent plus(FragmentModule fragmentModule);
}
