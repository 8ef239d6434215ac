// Stand-in for a device: starts the replacement backend, launches the app from SplashActivity under
// Robolectric with glyph.endpoint pointing at it, lets the main looper run and reports each screen reached.
package stubs.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ph.com.galdezo.glyphkaraoke.presentation.view.activity.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        Backend backend = Backend.start(Integer.getInteger("port", 0));
        System.setProperty("glyph.endpoint", backend.url());
        System.out.println("Backend at " + backend.url() + "; screen: SplashActivity");
        Application app = RuntimeEnvironment.getApplication();
        // The user allows what the app asks for.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        Robolectric.buildActivity(SplashActivity.class).setup();
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(Long.getLong("seconds", 20));
        while (System.currentTimeMillis() < end) {
            // Each pass advances the app's clock 100 ms yet sleeps 20 ms, so its timers run up to
            // five times faster than on a device.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(app).getNextStartedActivity();
            // Implicit intents are only printed; a device would open them.
            if (next != null && next.getComponent() == null) {
                System.out.println("Intent: " + next.getAction() + " " + next.getData());
            } else if (next != null) {
                System.out.println("Screen: " + next.getComponent().getShortClassName());
                Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup();
            }
            Thread.sleep(20);
        }
        backend.stop();
    }
}
