package com.jalnotra.utils;

import android.util.Log;

/**
 * Stand-in for the ad SDK's utility class: only its log call, written to logcat, and the callback it
 * gives when an ad view is dismissed.
 */
public class AdViewUtils {

    public static void logInfo(String msg) {
        Log.i("AdViewUtils", msg);
    }

    public interface DismissCallback {
        void onDismiss();
    }
}
