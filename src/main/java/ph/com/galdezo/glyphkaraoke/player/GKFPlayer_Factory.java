/*
 * Dagger factory that builds a GKFPlayer from the Application supplied by a provider.
 */
package ph.com.galdezo.glyphkaraoke.player;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GKFPlayer_Factory implements Factory<GKFPlayer> {
    private final Provider<Application> applicationProvider;

    private GKFPlayer_Factory(Provider<Application> applicationProvider) {
        // Checked only when assertions are enabled.
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public final GKFPlayer get() {
        // Each call constructs a new GKFPlayer.
        return new GKFPlayer(applicationProvider.get());
    }

    /**
     * Static entry point, because the constructor is private.
     */
    public static Factory<GKFPlayer> create(Provider<Application> applicationProvider) {
        return new GKFPlayer_Factory(applicationProvider);
    }
}
