package com.jalnotra.utils;

import android.util.Log;

/**
 * Stand-in for the ad SDK's utility class: only its log call, written to logcat.
 */
public class AdViewUtils {

    public static void logInfo(String msg) {
        Log.i("AdViewUtils", msg);
    }
}
