/*
 * Checks that BannerAdapter.loadAd builds a BannerView holding both the AdListener stored under
 * the "interface" extra and the very Bundle passed in, compared by identity.
 */
package com.jalnotra.adbid.banner;

import static org.junit.Assert.assertSame;

import android.os.Bundle;

import com.jalnotra.interfaces.AdListener;
import com.jalnotra.utils.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BannerAdapterTest {

    @Test
    public void loadAdBuildsTheBannerFromTheExtrasListener() {
        // The lambda ignores its code. It can be stored with putSerializable only because
        // AdListener is a Serializable type, and assertSame later shows this same instance reaches
        // the banner.
        AdListener listener = code -> { };
        Bundle extras = new Bundle();
        extras.putSerializable("interface", listener);
        BannerAdapter adapter = new BannerAdapter();
        adapter.loadAd(RuntimeEnvironment.getApplication(), extras);
        BannerView banner = (BannerView) adapter.getAdView();
        assertSame(listener, banner.adListener);
        assertSame(extras, banner.extras);
    }
}
