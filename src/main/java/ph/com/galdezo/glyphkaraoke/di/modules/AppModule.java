/*
 * Supplies app-wide objects from the Application handed to the constructor: the Application
 * itself, its AssetManager, a Facebook CallbackManager, an FfmpegUtil, a MediaPlayer and two
 * mutable lists. All providers are @Singleton, so within the component each object is shared by
 * every injection site.
 */
package ph.com.galdezo.glyphkaraoke.di.modules;

import android.app.Application;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import com.facebook.CallbackManager;
import com.facebook.internal.CallbackManagerImpl;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Named;
import javax.inject.Singleton;

import ph.com.galdezo.glyphkaraoke.presentation.model.Song;
import ph.com.galdezo.glyphkaraoke.util.FfmpegUtil;

@Module
public class AppModule {
    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides @Singleton
    Application provideApplication() {
        return application;
    }

    @Provides @Singleton
    AssetManager provideAssetManager(Application application) {
        return application.getAssets();
    }

    @Provides @Singleton
    CallbackManager provideCallbackManager() {
        return new CallbackManagerImpl();
    }

    @Provides @Singleton
    FfmpegUtil provideFfmpegUtil(Application application) {
        return new FfmpegUtil(application);
    }

    @Provides @Singleton
    MediaPlayer provideMediaPlayer() {
        return new MediaPlayer();
    }

    /**
     * One shared mutable list of songs: whatever one holder adds is seen by every other holder of
     * the same instance.
     */
    @Provides @Singleton
    ArrayList<Song> providePlayList() {
        return new ArrayList<>();
    }

    @Provides @Singleton @Named("promo")
    List<Long> providePromoSongs() {
        return new ArrayList<>();
    }
}
