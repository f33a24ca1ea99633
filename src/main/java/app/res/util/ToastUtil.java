package app.res.util;

import android.widget.Toast;

import b.b.k.t;

/**
 * Shows a short toast in the application context.
 */
public class ToastUtil {
    public static void show(String message) {
        Toast.makeText(t.v, message, Toast.LENGTH_SHORT).show();
    }
}
