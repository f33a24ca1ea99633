/*
 * Relays ActivityTracker lifecycle events to one FloatingWindow. Resume and pause call the
 * window's hooks, start shows the window over the started activity, and destroy hides it.
 * FloatingWindow registers this listener on its first successful show and unregisters it in hide.
 */
package app.floatwindow;

import android.app.Activity;

import app.lifecycle.ActivityTracker;
import app.util.LogUtil;

public class ActivityLifecycleListener implements ActivityTracker.ActivityCallback {

    public final FloatingWindow floatWindow;

    public ActivityLifecycleListener(FloatingWindow floatWindow) {
        this.floatWindow = floatWindow;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LogUtil.log(activity.getClass().getSimpleName());
        floatWindow.onResume();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LogUtil.log(activity.getClass().getSimpleName());
        floatWindow.onPause();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LogUtil.log(activity.getClass().getSimpleName());
        // show returns early while the window is shown, so only a start that follows a hide adds
        // the window again.
        floatWindow.show(activity);
    }

    @Override
    public void onActivityCreated(Activity activity) {
    }


    @Override
    public void onActivityDestroyed(Activity activity) {
        LogUtil.log(activity.getClass().getSimpleName());
        // Classes are compared, not instances, so destroying any instance of the window's activity
        // class hides the window.
        if (activity.getClass() == floatWindow.activity.getClass()) {
            floatWindow.hide();
        }
    }
}
