/*
 * Checks that a callback registered with the ActivityTracker singleton receives the lifecycle
 * events of an activity built after registration. Because the callback unregisters itself inside
 * onActivityDestroyed, a second activity built afterwards must add nothing.
 */
package app.lifecycle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest {

    @Test
    public void registeredCallbacksGetTheAppsActivityEventsUntilUnregistered() {
        final List<String> events = new ArrayList<>();
        // onActivityStopped is not overridden here, so the stop() below adds no entry to the list.
        ActivityTracker.ActivityCallback callback = new ActivityTracker.ActivityCallback() {
            public void onActivityCreated(Activity a) { events.add("created"); }
            public void onActivityStarted(Activity a) { events.add("started"); }
            public void onActivityResumed(Activity a) { events.add("resumed"); }
            public void onActivityPaused(Activity a) { events.add("paused"); }
            public void onActivityDestroyed(Activity a) {
                events.add("destroyed");
                // Unregistering from inside the callback is part of what is tested: the activity
                // built next must leave the list unchanged.
                ActivityTracker.getInstance().unregister(this);
            }
        };
        ActivityTracker.getInstance().register(callback);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        controller.pause().stop().destroy();
        Robolectric.buildActivity(Activity.class).setup();
        // Five events and no more: the second activity's created, started and resumed are missing
        // because the callback was already gone.
        assertEquals("[created, started, resumed, paused, destroyed]", events.toString());
    }
}
