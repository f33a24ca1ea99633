package c.a.a.a.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import shell.host.ui.HostActivity;

/**
 * Opens proxy pages: each page runs inside a HostActivity that creates it by class name.
 */
public class PageNavigator {

    /**
     * Starts HostActivity for the page className, carrying the extras (may be null). From a
     * context that is not an activity (the application context) the host starts in a new task.
     */
    public static void startProxyActivity(Context context, String className, Bundle extras) {
        Intent intent = new Intent(context, HostActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Put after the extras, so this overrides any className already in them.
        intent.putExtra("className", className);
        // Starting an activity from a context that is not an activity throws without NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
