package app.res.util;

import android.widget.Toast;

import b.b.k.AppHelper;

/**
 * Shows a short toast in the application context.
 */
public class ToastUtil {
    public static void show(String message) {
        // Uses appContext, so it works without an activity, but appContext must be set.
        Toast.makeText(AppHelper.appContext, message, Toast.LENGTH_SHORT).show();
    }
}
