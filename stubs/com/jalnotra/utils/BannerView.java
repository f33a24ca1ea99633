package com.jalnotra.utils;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jalnotra.interfaces.AdListener;

/**
 * Stand-in for the ad SDK's banner view: a plain empty View that keeps the extras and listener it
 * was built from. No banner is fetched or drawn.
 */
public class BannerView extends View {
    public final Bundle extras;
    public final AdListener adListener;

    public BannerView(Context context, Bundle extras, AdListener adListener) {
        super(context);
        this.extras = extras;
        this.adListener = adListener;
    }
}
