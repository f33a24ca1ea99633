package com.jalnotra.adbid.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.jalnotra.webshot.AdWebView;

/**
 * Stand-in for the ad SDK's interstitial dialog: a plain Dialog showing the ad web view, which
 * installs the SDK's ShowListener and CancelListener as the real one does. No ad is loaded.
 */
public class WebAdDialog extends Dialog {
    /** The activity's requested orientation saved on show, restored on close. */
    public int savedOrientation;
    public CloseListener closeListener;
    public AdWebView adWebView;

    public interface CloseListener {
        void onCloseBtnClicked();

        void onDisplay(View view, boolean fullScreen);
    }

    public WebAdDialog(Activity activity, AdWebView adWebView, CloseListener closeListener) {
        super(activity);
        this.adWebView = adWebView;
        this.closeListener = closeListener;
        setContentView(adWebView);
        setOnShowListener(new ShowListener(this, activity));
        setOnCancelListener(new CancelListener(this, activity));
    }
}
