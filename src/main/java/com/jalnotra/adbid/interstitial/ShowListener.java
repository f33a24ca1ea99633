/*
 * When the WebAdDialog appears, this notifies closeListener through onDisplay and stores the
 * requested orientation in the dialog's savedOrientation for the close listeners. It then locks
 * the orientation to the current display rotation.
 */
package com.jalnotra.adbid.interstitial;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.view.Surface;

class ShowListener implements DialogInterface.OnShowListener {
    final Context context;
    final WebAdDialog adapter;

    ShowListener(WebAdDialog adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    /**
     * The orientation is saved before the switch, or the locked value would be the one restored on
     * close. The context must be an Activity, or the casts throw.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        // callback
        if (adapter.closeListener != null)
            adapter.closeListener.onDisplay(null, false);

        // Save the current orientation, before we go fullscreen
        adapter.savedOrientation = ((Activity) context).getRequestedOrientation();

        // Set the appropriate orientation
        switch (((Activity) context).getWindow().getWindowManager().getDefaultDisplay().getRotation()) {
            // Each rotation maps to a fixed orientation, for example ROTATION_270 to reverse
            // landscape, so the screen keeps its current position while the ad shows.
            case Surface.ROTATION_90:
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case Surface.ROTATION_270:
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                break;
            case Surface.ROTATION_180:
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                break;
            case Surface.ROTATION_0:
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
        }
    }
}
