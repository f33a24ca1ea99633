/*
 * Fans the Application's activity lifecycle events out to any number of listeners through one
 * shared instance. Callers register an ActivityCallback, and each forwarded event walks the list
 * in registration order, passing only the activity and dropping any Bundle. Created, started,
 * resumed, paused and destroyed events are forwarded; stopped and save-state events reach no
 * callback, because ActivityCallback has no method for them.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes the application's activity lifecycle events on to the registered callbacks. App registers
 * the one instance with the Application.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static final ActivityTracker instance = new ActivityTracker();
    /**
     * Copy-on-write, so a callback may unregister itself while an event is being passed on.
     */
    public final List<ActivityCallback> callbacks = new CopyOnWriteArrayList<>();

    public static ActivityTracker getInstance() {
        return instance;
    }

    /**
     * The list keeps duplicates, so a callback added twice runs twice per event, and each
     * unregister call removes only one copy.
     */
    public void register(ActivityCallback callback) {
        callbacks.add(callback);
    }

    public void unregister(ActivityCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Iterates a snapshot of the list, so a callback registered while this event is passed on
        // is first called on the next event.
        for (ActivityCallback callback : callbacks) {
            callback.onActivityCreated(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (ActivityCallback callback : callbacks) {
            callback.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (ActivityCallback callback : callbacks) {
            callback.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (ActivityCallback callback : callbacks) {
            callback.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (ActivityCallback callback : callbacks) {
            callback.onActivityDestroyed(activity);
        }
    }

    /**
     * Every method is abstract, so an implementer must define all five even when it needs only
     * one.
     */
    public interface ActivityCallback {
        void onActivityCreated(Activity activity);

        void onActivityStarted(Activity activity);

        void onActivityResumed(Activity activity);

        void onActivityPaused(Activity activity);

        void onActivityDestroyed(Activity activity);
    }
}
