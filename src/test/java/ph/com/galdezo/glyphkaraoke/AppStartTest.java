/*
 * Checks a first launch: SplashActivity must move on to DownloadActivity.
 */
package ph.com.galdezo.glyphkaraoke;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ph.com.galdezo.glyphkaraoke.presentation.view.activity.DownloadActivity;
import ph.com.galdezo.glyphkaraoke.presentation.view.activity.SplashActivity;

public class AppStartTest extends AppTest {

    @Test
    public void firstStartLeavesSplashForDownload() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        final Application app = RuntimeEnvironment.getApplication();
        // The splash moves on only after work the looper has to run, so the test peeks without
        // consuming until an intent appears. It then pops that intent to check its target.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), next.getComponent().getClassName());
    }
}
