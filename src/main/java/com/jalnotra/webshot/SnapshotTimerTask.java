package com.jalnotra.webshot;

import android.graphics.Bitmap;
import android.os.Looper;
import android.webkit.WebView;

import java.util.TimerTask;

/**
 * Scheduled on a Timer; run() moves itself to the UI thread before it touches the view.
 */
class SnapshotTimerTask extends TimerTask{
    final WebView webView;
    final AdWebView.Holder adHolder;
    SnapshotTimerTask(AdWebView.Holder adHolder, WebView webView) {
        this.adHolder = adHolder;
        this.webView = webView;
    }

    @Override
    public void run() {
        // This method will be executed once the timer is over
        if (webView != null && Looper.myLooper() != Looper.getMainLooper()) {
            webView.post(this);
            return;
        }
        try {
            // Skips the check while the view is not on screen.
            if (webView != null && webView.isShown()) {
                // Take a snapshot of the web view and check a scaled-down copy of it
                Bitmap tempBmp = webView.getDrawingCache(true);
                if (tempBmp != null && !tempBmp.isRecycled()) {
                    // Starts true, so no error is reported unless a comparison actually ran and
                    // failed.
                    boolean matched = true;
                    if (tempBmp != null && !tempBmp.isRecycled()) {
                        Bitmap compressedBmp = adHolder.getCompressedBitmap(tempBmp,
                                adHolder.getCompressWidth(tempBmp.getWidth(), tempBmp.getHeight()));
                        matched = adHolder.compare2PIC(compressedBmp);
                    }
                    if (!matched && adHolder.adWebView.adListener != null) {
                        // Error code 2 signals that the snapshot comparison failed.
                        adHolder.adWebView.adListener.loadDataError(2);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
