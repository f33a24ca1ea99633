/*
 * Runs the same close sequence as the cancel path when AdViewUtils reports a dismiss: restore the
 * saved orientation, notify closeListener, then detach and destroy the ad WebView.
 */
package com.jalnotra.adbid.interstitial;

import android.app.Activity;
import android.view.ViewGroup;

import com.jalnotra.utils.AdViewUtils;

class DismissListener implements AdViewUtils.DismissCallback {
    final Activity activity;
    final WebAdDialog adapter;

    DismissListener(WebAdDialog adapter, Activity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // Set the saved orientation, before we exit
        activity.setRequestedOrientation(adapter.savedOrientation);

        if (adapter.closeListener != null)
            adapter.closeListener.onCloseBtnClicked();

        // Exceptions during teardown, such as a view with no parent, are swallowed silently here,
        // while the cancel path prints them.
        try {
            if (adapter.adWebView != null && adapter.adWebView.getWebView() != null) {
                ((ViewGroup) adapter.adWebView.getParent()).removeView(adapter.adWebView);
                adapter.adWebView.getWebView().loadUrl("about:blank");
                adapter.adWebView.getWebView().removeAllViews();
                adapter.adWebView.getWebView().destroy();
            }
        } catch (Exception e) {
        }

    }
}
