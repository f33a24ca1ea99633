package b.b.k;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Process;
import android.widget.ImageView;

import app.ui.channel.PlayChannelDialog;

import com.bumptech.glide.Glide;
import com.obmezo.app.tgsq.ui.entity.MusicInfo;
import com.qb.ad.sdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's static helpers: the current activity, the application context, image loading, playing
 * a song through the play channels, the int settings kept in the "cn.twowin.sdk.shell.prefData"
 * preferences and whether the app is in the background.
 */
public class AppHelper {
    /** The current activity. */
    public static Activity currentActivity;
    /** The application context. */
    public static Context appContext;

    /** Loads the image at url into imageView. */
    public static void loadImage(ImageView imageView, String url) {
        // Glide is bound to the view's context, so the load follows that context's lifecycle.
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * Plays music: opens PlayChannelDialog with the play channels of res/values/play_channels.xml,
     * each a MusicInfo as the dialog reads them (songName the name, logoUrl the package, singer the
     * activity class, type the icon).
     */
    public static void playMusic(Context context, MusicInfo music) {
        Resources res = context.getResources();
        String[] names = res.getStringArray(R.array.play_channel_names);
        String[] packages = res.getStringArray(R.array.play_channel_packages);
        String[] activities = res.getStringArray(R.array.play_channel_activities);
        TypedArray icons = res.obtainTypedArray(R.array.play_channel_icons);
        List<MusicInfo> channels = new ArrayList<>();
        // The four arrays are read by the same index, so they must have the same order and at
        // least as many entries as names, which sets the count.
        for (int i = 0; i < names.length; i++) {
            MusicInfo channel = new MusicInfo();
            channel.setSongName(names[i]);
            channel.setLogoUrl(packages[i]);
            channel.setSinger(activities[i]);
            // 0 where an icons entry holds no resource id.
            channel.setType(icons.getResourceId(i, 0));
            channels.add(channel);
        }
        // The TypedArray must be recycled once read; the channels keep only the ids.
        icons.recycle();
        new PlayChannelDialog(context, music, channels).show();
    }

    /** Reads the int setting key, or defaultValue when it was never written. */
    public static int getInt(Context context, String key, int defaultValue) {
        // The same preferences file that DeviceIdHelper keeps the device id in.
        return context.getSharedPreferences("cn.twowin.sdk.shell.prefData", Context.MODE_PRIVATE)
                .getInt(key, defaultValue);
    }

    /** Writes the int setting key. */
    public static void putInt(Context context, String key, int value) {
        context.getSharedPreferences("cn.twowin.sdk.shell.prefData", Context.MODE_PRIVATE)
                .edit().putInt(key, value).apply();
    }

    /**
     * Whether the app is not in the foreground (none of its activities is on screen), as the
     * system's process list tells.
     */
    public static boolean isInBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // A null list, like a process that is not listed, counts as background.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == Process.myPid()) {
                    // Any importance other than foreground, visible included, counts as
                    // background.
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return true;
    }
}
