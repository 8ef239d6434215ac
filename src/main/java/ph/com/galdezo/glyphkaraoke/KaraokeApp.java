/*
 * Sets up the whole process before any activity runs: it turns on vector drawables from resources
 * for AppCompat, starts Crashlytics reporting through Fabric, and builds the Dagger AppComponent
 * that other code reaches through from(Context).
 */
package ph.com.galdezo.glyphkaraoke;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatDelegate;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;

import ph.com.galdezo.glyphkaraoke.di.components.AppComponent;
import ph.com.galdezo.glyphkaraoke.di.components.DaggerAppComponent;
import ph.com.galdezo.glyphkaraoke.di.modules.AppModule;

public class KaraokeApp extends Application {

	static {
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

	/**
	 * Null until onCreate has run.
	 */
	public AppComponent appComponent;

	@Override
	public void onCreate() {
		super.onCreate();

		/* Setup Crashlytics */
		CrashlyticsCore core = new CrashlyticsCore.Builder()
				.disabled(false)
				.build();
		Fabric.with(this, new Crashlytics.Builder().core(core)
				.build());

		// The application component is built here, before any activity is injected, including the
		// ones started by intent without the splash screen.
		appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
		appComponent.inject(this);
	}

	/**
	 * Casts the application context, so this throws ClassCastException unless the manifest names
	 * this class as the application.
	 */
	public static KaraokeApp from(Context context) {
		return (KaraokeApp) context.getApplicationContext();
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs before onCreate, so the secondary dex files are loaded before any class in them is
		// touched.
		MultiDex.install(this);
	}
}
