/*
 * Handles cancellation of the WebAdDialog. It restores the activity orientation saved when the
 * dialog was shown, reports the close to the dialog's closeListener, then detaches and tears down
 * the ad web view.
 */
package com.jalnotra.adbid.interstitial;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;

class CancelListener implements DialogInterface.OnCancelListener {

    final Context context;
    final WebAdDialog adapter;

    CancelListener(WebAdDialog adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Set the saved orientation, before we exit
        ((Activity) context).setRequestedOrientation(adapter.savedOrientation);

        if (adapter.closeListener != null)
            adapter.closeListener.onCloseBtnClicked();

        // The view is removed from its parent before its WebView is blanked, emptied and
        // destroyed. Any failure, such as a view with no parent, is only printed.
        try {
            if (adapter.adWebView != null && adapter.adWebView.getWebView() != null) {
                ((ViewGroup) adapter.adWebView.getParent()).removeView(adapter.adWebView);
                adapter.adWebView.getWebView().loadUrl("about:blank");
                adapter.adWebView.getWebView().removeAllViews();
                adapter.adWebView.getWebView().destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
