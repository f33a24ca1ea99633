package com.jalnotra.adbid;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Stand-in for the ad SDK's adapter base class (the ad-bidding SDK can't be had here). It holds
 * only the three members its adapters override; no ad service is behind it.
 */
public abstract class AdBidBaseAdapter {

    protected abstract void initAdapter(Context context);

    public abstract void loadAd(Context context, Bundle extras);

    public abstract View getAdView();
}
