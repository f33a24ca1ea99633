/*
 * Banner adapter: loadAd builds a BannerView from the context and extras, and getAdView returns
 * that view, so it is null until loadAd has run.
 */
package com.jalnotra.adbid.banner;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jalnotra.adbid.AdBidBaseAdapter;
import com.jalnotra.interfaces.AdListener;
import com.jalnotra.utils.AdViewUtils;
import com.jalnotra.utils.BannerView;

public class BannerAdapter extends AdBidBaseAdapter {
    BannerView adView;

    @Override
    protected void initAdapter(Context context) {
        AdViewUtils.logInfo("initAdapter AdBIDBannerAdapter");
    }

    @Override
    public void loadAd(Context context, Bundle extras) {
        // The extras must hold the AdListener, stored as a Serializable, under the key
        // "interface".
        adView = new BannerView(context,extras,(AdListener)extras.getSerializable("interface"));
    }

    @Override
    public View getAdView() {
        return adView;
    }
}
