/*
 * Launches HostActivity through Robolectric with a className extra naming the page to create, and
 * checks three cases. A created page should get the host and its lifecycle callbacks in order. The
 * followTopActivityFullScreen extra should set the fullscreen window flag. A name that cannot be
 * created should leave no page and finish the host.
 */
package shell.host.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.proxy2.ProxyActivity;

@RunWith(RobolectricTestRunner.class)
public class HostActivityTest {

    /** A page that notes the callbacks it is given. */
    public static class RecordingPage extends ProxyActivity {
        /**
         * Callbacks are appended in arrival order, so a test can compare the whole sequence as one
         * list string.
         */
        public final List<String> calls = new ArrayList<>();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            calls.add("create");
        }

        @Override
        public void onResume() {
            calls.add("resume");
        }

        @Override
        public void onPause() {
            calls.add("pause");
        }

        @Override
        public void onDestroy() {
            calls.add("destroy");
        }
    }

    /**
     * The page is named by its fully qualified class name in the className extra, which
     * HostActivity reads to create the page.
     */
    static Intent hostIntent(String className) {
        return new Intent(RuntimeEnvironment.getApplication(), HostActivity.class)
                .putExtra("className", className);
    }

    @Test
    public void createsThePageByClassNameAndForwardsItsLifecycle() {
        // Robolectric's setup runs create, start, postCreate, resume and visible, so the page has
        // already recorded "create" and "resume" here.
        ActivityController<HostActivity> controller =
                Robolectric.buildActivity(HostActivity.class, hostIntent(RecordingPage.class.getName())).setup();
        HostActivity host = controller.get();
        // The cast fails if HostActivity created any class other than the one named in the intent.
        RecordingPage page = (RecordingPage) host.proxy.pluginActivity;
        assertSame(host, page.host);

        // RecordingPage does not override onStop, so the stop step adds nothing to the expected
        // list below.
        controller.pause().stop().destroy();
        assertEquals("[create, resume, pause, destroy]", page.calls.toString());
    }

    @Test
    public void followTopActivityFullScreenMakesTheHostFullScreen() {
        Intent intent = hostIntent(RecordingPage.class.getName()).putExtra("followTopActivityFullScreen", true);
        Activity host = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        int flags = host.getWindow().getAttributes().flags;
        // FLAG_FULLSCREEN is one bit among the window flags, so it is tested with a mask, not with
        // equality.
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void aClassThatCannotBeCreatedClosesTheHost() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class, hostIntent("no.such.Page")).setup().get();
        // When the class cannot be found, no page is set and the host finishes itself instead of
        // running without a page.
        assertNull(host.proxy.pluginActivity);
        assertTrue(host.isFinishing());
    }
}
