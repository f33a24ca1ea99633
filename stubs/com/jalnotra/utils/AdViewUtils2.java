package com.jalnotra.utils;

/**
 * Stand-in for the ad SDK's second utility class: only the callback it gives when an ad view is
 * dismissed.
 */
public class AdViewUtils2 {

    public interface DismissCallback {
        void onDismiss();
    }
}
