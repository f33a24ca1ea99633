/*
 * Tests SnapshotTimerTask, which reads the web view's drawing cache and reports to the AdWebView's
 * listener. A test subclass supplies a fixed bitmap and records which thread asked for it. The
 * tests expect error 2 for an all-white snapshot, nothing for one with a red band, and a
 * main-thread capture when the task runs on another thread.
 */
package com.jalnotra.webshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SnapshotTimerTaskTest {

    /** A web view whose drawing cache is the bitmap the test gives it. */
    static class SnapshotWebView extends WebView {
        Bitmap snapshot;
        /**
         * Set on each getDrawingCache call. The thread test compares it with the main looper's
         * thread.
         */
        Thread snapshotThread;

        SnapshotWebView(Context context) {
            super(context);
        }

        @Override
        public Bitmap getDrawingCache(boolean autoScale) {
            snapshotThread = Thread.currentThread();
            return snapshot;
        }
    }

    SnapshotWebView webView;
    AdWebView adWebView;
    final List<Integer> errors = new ArrayList<>();

    @Before
    public void showWebView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new SnapshotWebView(activity);
        adWebView = new AdWebView(activity, webView);
        // Every code passed to the listener is appended, so "[]" means no report and "[2]" means
        // exactly one report of 2.
        adWebView.adListener = errors::add;
        activity.setContentView(adWebView);
        // A 200 by 100 all-white bitmap, which each test starts from.
        webView.snapshot = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        webView.snapshot.eraseColor(Color.WHITE);
    }

    @Test
    public void blankSnapshotReportsError2() {
        new SnapshotTimerTask(new AdWebView.Holder(adWebView), webView).run();
        assertEquals("[2]", errors.toString());
    }

    @Test
    public void drawnSnapshotReportsNothing() {
        // Paints columns 150 to 199 red over the full height, a quarter of the width, which the
        // test expects the task to accept as drawn content.
        for (int x = 150; x < 200; x++) {
            for (int y = 0; y < 100; y++) webView.snapshot.setPixel(x, y, Color.RED);
        }
        new SnapshotTimerTask(new AdWebView.Holder(adWebView), webView).run();
        assertEquals("[]", errors.toString());
    }

    @Test
    public void timerRunTakesTheSnapshotOnTheMainThread() throws InterruptedException {
        // Started on a plain thread, the task is expected to capture through the main looper.
        // After the looper is idled, getDrawingCache has run on the main thread and the white
        // bitmap still gives error 2.
        Thread timer = new Thread(new SnapshotTimerTask(new AdWebView.Holder(adWebView), webView));
        timer.start();
        timer.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), webView.snapshotThread);
        assertEquals("[2]", errors.toString());
    }
}
