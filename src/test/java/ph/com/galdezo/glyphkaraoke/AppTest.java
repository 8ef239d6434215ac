/*
 * Base class for the app's Robolectric tests. A static initializer starts one Backend and puts its
 * url in the glyph.endpoint system property before any test of a subclass runs. Before each test
 * it turns ButterKnife's static click gate back on and unpauses Robolectric's choreographer.
 * Subclasses reach Dagger-provided singletons through provided, and wait for asynchronous results
 * through waitFor, which keeps the main looper turning.
 */
package ph.com.galdezo.glyphkaraoke;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import stubs.server.Backend;

/**
 * Runs each test against one replacement backend, started before the app's classes read the
 * glyph.endpoint setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * One instance serves every test in the JVM, so data written by earlier tests stays on it.
     */
    protected static final Backend backend;

    static {
        try {
            backend = Backend.start(0);
        } catch (Exception e) {
            // If the backend fails to start, class initialization fails, so every test that
            // extends this class errors.
            throw new IllegalStateException(e);
        }
        System.setProperty("glyph.endpoint", backend.url());
    }

    /**
     * ButterKnife takes taps again only once its main-looper post has run; one left pending by an
     * earlier test, or frames paused by it, would hold up this one.
     */
    @Before
    public void resetSharedUiState() throws Exception {
        // enabled is a static field, so setBoolean takes null as its target.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        ShadowChoreographer.setPaused(false);
    }

    /** The app's own singleton, from the provider field of its Dagger component. */
    @SuppressWarnings("unchecked")
    protected static <T> T provided(String provider) {
        // Reads the named Provider field of the component by reflection and calls get(). For
        // example, provided("apiFacadeProvider") returns the API facade the app itself uses.
        return ((Provider<T>) ReflectionHelpers.getField(
                KaraokeApp.from(RuntimeEnvironment.getApplication()).appComponent, provider)).get();
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Waits up to 30 seconds in slices. Each pass moves the main looper clock on by 100 ms,
        // then sleeps 20 ms of real time so background threads can progress.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            if (condition.call()) return;
            Thread.sleep(20);
        }
        // A last check after the deadline lets a condition met during the final sleep still pass.
        // Otherwise the test fails with "timed out".
        assertTrue("timed out", condition.call());
    }
}
