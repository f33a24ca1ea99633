/*
 * Runs the app's start path. The launcher activity is resolved through the package manager and
 * must be OpenActivity. It routes to GuideActivity on the first run, storing the version name, and
 * to WelcomeActivity after that. GuideActivity's button fades with the pager and opens
 * WelcomeActivity. WelcomeActivity starts MainActivity once the main looper is advanced a second
 * with permissions granted, either up front or through the answer to its request.
 */
package com.obmezo.app.tgsq.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.qb.ad.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The launcher flow: the manifest's launcher activity, OpenActivity's routing and the guide.
 * {@link #launcherStartsOpenActivity} is also the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    /** Starts the app as its host does: resolves the launcher activity from the manifest and runs it. */
    public static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage uses the manifest's launcher entry, so the test follows
        // whatever activity the manifest names rather than a fixed class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, launch).setup().get();
    }

    /**
     * Returns the class name of the next intent the activity started, or null when there is none.
     * Each call takes one intent off the shadow's queue, so two calls read two different starts.
     */
    static String startedBy(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void launcherStartsOpenActivity() throws Exception {
        Activity first = launch();
        assertTrue(first instanceof OpenActivity);
        Intent next = shadowOf(first).getNextStartedActivity();
        // Only prints the route; the tests below assert where it leads.
        System.out.println("Started " + first.getClass().getName() + ", which opened "
                + next.getComponent().getClassName());
    }

    @Test
    public void firstRunShowsGuideAndStoresVersionThenWelcome() throws Exception {
        Activity first = launch();
        assertEquals(GuideActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // The first run writes "1.0" under "app_version_name" in the shell prefs file. With it
        // stored, the second launch below goes to WelcomeActivity instead of the guide.
        assertEquals("1.0", first.getSharedPreferences("cn.twowin.sdk.shell.prefData", 0)
                .getString("app_version_name", ""));
        assertTrue(first.isFinishing());

        Activity second = launch();
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guideButtonFadesWithThePagerAndOpensWelcome() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // On page 0 with offset 0.3 the alpha is 0.3, on page 1 with offset 0.3 it is 1 - 0.3 =
        // 0.7, and on page 2 with offset 0 the button is hidden.
        guide.updateButtonAlpha(0, 0.3f);
        assertEquals(0.3f, guide.toMainText.getAlpha(), 0.001f);
        guide.updateButtonAlpha(1, 0.3f);
        assertEquals(0.7f, guide.toMainText.getAlpha(), 0.001f);
        assertEquals(View.VISIBLE, guide.toMainText.getVisibility());
        guide.updateButtonAlpha(2, 0f);
        assertEquals(View.INVISIBLE, guide.toMainText.getVisibility());

        guide.findViewById(R.id.tv_guide_toMain).performClick();
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void welcomeReachesMainWhenEveryPermissionIsGranted() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(WelcomeActivity.requiredPermissions);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Nothing is started at once. Advancing the main looper one second lets the delayed start
        // of MainActivity run.
        assertNull(startedBy(welcome));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(MainActivity.class.getName(), startedBy(welcome));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void welcomeReachesMainAfterThePermissionAnswer() {
        Application app = RuntimeEnvironment.getApplication();
        // Only two permissions are granted, so WelcomeActivity issues a request with code 1
        // instead of moving on.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, shadowOf(welcome).getLastRequestedPermission().requestCode);
        // The only activity started so far is the system's permission request.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(welcome).getNextStartedActivity().getAction());
        // The queue is now empty, so MainActivity has not been started while the request is open.
        assertNull(shadowOf(welcome).getNextStartedActivity());

        // The answer is delivered by calling the callback directly, since no system dialog answers
        // under Robolectric. One more second of looper time then starts MainActivity.
        welcome.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(MainActivity.class.getName(), startedBy(welcome));
    }
}
