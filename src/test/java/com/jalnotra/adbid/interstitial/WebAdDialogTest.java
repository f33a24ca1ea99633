/*
 * Tests the interstitial WebAdDialog built around an AdWebView. Showing it saves the activity's
 * requested orientation and forces portrait. Either a cancel or its DismissListener restores the
 * saved orientation, calls onDisplay then onCloseBtnClicked, and detaches the ad view from its
 * parent. The @Before step shows the dialog and checks the saved state before each test.
 */
package com.jalnotra.adbid.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.jalnotra.webshot.AdWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebAdDialogTest {
    Activity activity;
    WebAdDialog dialog;
    /**
     * Records the listener callbacks in order, so each test can compare the whole sequence as one
     * string.
     */
    final List<String> calls = new ArrayList<>();

    @Before
    public void showDialog() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A non-portrait starting value makes the later restore visible; starting from portrait,
        // restored and forced values could not be told apart.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        AdWebView adWebView = new AdWebView(activity, new WebView(activity));
        dialog = new WebAdDialog(activity, adWebView, new WebAdDialog.CloseListener() {
            @Override
            public void onCloseBtnClicked() {
                calls.add("close");
            }

            @Override
            public void onDisplay(View view, boolean fullScreen) {
                calls.add("display");
            }
        });
        dialog.show();
        // Runs the work posted to the main looper so showing has taken effect before the
        // orientation is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER, dialog.savedOrientation);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void cancelRestoresOrientationAndTearsTheAdDown() {
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER, activity.getRequestedOrientation());
        assertEquals("[display, close]", calls.toString());
        assertNull(dialog.adWebView.getParent());
    }

    @Test
    public void dismissRestoresOrientationAndTearsTheAdDown() {
        // Calls the dismiss listener directly, without going through the dialog, and expects the
        // same teardown as a cancel.
        new DismissListener(dialog, activity).onDismiss();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER, activity.getRequestedOrientation());
        assertEquals("[display, close]", calls.toString());
        assertNull(dialog.adWebView.getParent());
    }
}
