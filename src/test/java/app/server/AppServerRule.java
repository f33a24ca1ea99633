package app.server;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import b.b.k.AppHelper;
import c.a.a.a.http.HttpHelper;

/**
 * Runs the app server stand-in around each test: before it, points AppHelper.appContext at the Robolectric
 * application, starts {@link AppServer} on a free port and sends HttpHelper's requests there;
 * after it, stops the server and clears HttpHelper.server.
 * Use as {@code @Rule public AppServerRule app = new AppServerRule();}.
 */
public class AppServerRule extends ExternalResource {
    /**
     * Tests read and seed data through this, for example billboard, collects and allowance.
     */
    public AppServer server;

    @Override
    protected void before() throws Throwable {
        AppHelper.appContext = RuntimeEnvironment.getApplication();
        // Port 0 makes the server take a free port.
        server = AppServer.start(0);
        HttpHelper.server = server.url();
    }

    @Override
    protected void after() {
        // Clearing HttpHelper.server keeps later tests from reaching the stopped server.
        server.stop();
        HttpHelper.server = null;
    }

    /**
     * Runs the main looper, with its clock moving 100 ms a turn (for the refresh animations), until
     * done holds or 5 s pass; okhttp answers are posted to the main looper. Asserts nothing: a caller
     * checks what it expects afterwards.
     */
    public static void await(BooleanSupplier done) {
        // The 5 s limit is wall-clock time, not looper time. A condition already true returns at
        // once.
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            try {
                // The sleep gives okhttp's threads time to answer between looper turns.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
