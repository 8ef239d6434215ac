/*
 * Wires the Retrofit REST stack. One Gson instance feeds a GsonConverter, and a RestAdapter
 * pointed at GlyphApiService.ENDPOINT uses that converter and an AndroidLog tagged
 * "GlyphApiService". The adapter then creates the service proxy, and all of these are @Singleton.
 */
package ph.com.galdezo.glyphkaraoke.di.modules;

import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import ph.com.galdezo.glyphkaraoke.data.network.GlyphApiService;

import retrofit.RestAdapter;
import retrofit.android.AndroidLog;
import retrofit.converter.GsonConverter;

@Module
public class ApiModule {

    @Provides @Singleton
    RestAdapter.Log provideLog() {
        return new AndroidLog("GlyphApiService");
    }

    @Provides @Singleton
    Gson provideGson() {
        return new Gson();
    }

    @Provides @Singleton
    GsonConverter provideGsonConverter(Gson gson) {
        return new GsonConverter(gson);
    }

    /**
     * LogLevel.BASIC logs each request line and the response status and timing, not headers or
     * bodies.
     */
    @Provides @Singleton
    RestAdapter provideGlyphApiRestAdapter(RestAdapter.Log log, GsonConverter converter) {
        return new RestAdapter.Builder()
                .setEndpoint(GlyphApiService.ENDPOINT)
                .setLog(log)
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setConverter(converter)
                .build();
    }

    @Provides @Singleton
    GlyphApiService provideGlyphApiService(RestAdapter restAdapter) {
        // create() returns a proxy whose interface methods become HTTP calls through this adapter.
        return restAdapter.create(GlyphApiService.class);
    }
}
