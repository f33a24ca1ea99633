package b.b.k;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * The app's static helpers: the current activity, the application context, image loading and the
 * int settings kept in the "cn.twowin.sdk.shell.prefData" preferences.
 */
public class t {
    /** The current activity. */
    public static Activity u;
    /** The application context. */
    public static Context v;

    /** Loads the image at url into imageView. */
    public static void a(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /** Reads the int setting key, or defaultValue when it was never written. */
    public static int a(Context context, String key, int defaultValue) {
        return context.getSharedPreferences("cn.twowin.sdk.shell.prefData", Context.MODE_PRIVATE)
                .getInt(key, defaultValue);
    }

    /** Writes the int setting key. */
    public static void b(Context context, String key, int value) {
        context.getSharedPreferences("cn.twowin.sdk.shell.prefData", Context.MODE_PRIVATE)
                .edit().putInt(key, value).apply();
    }

    /**
     * Whether the app is not in the foreground (none of its activities is on screen), as the
     * system's process list tells.
     */
    public static boolean b(Context context) {
        android.app.ActivityManager manager = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        java.util.List<android.app.ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (android.app.ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == android.os.Process.myPid()) {
                    return process.importance != android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return true;
    }
}
