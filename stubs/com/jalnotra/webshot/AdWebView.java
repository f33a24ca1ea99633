package com.jalnotra.webshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.jalnotra.interfaces.AdListener;

/**
 * Stand-in for the ad SDK's ad web view: a FrameLayout holding the WebView the ad is shown in, and
 * the Holder that checks a snapshot of it (see {@link Holder#compare2PIC}). No ad is loaded.
 */
public class AdWebView extends FrameLayout {
    public final WebView webView;
    public AdListener adListener;

    public AdWebView(Context context, WebView webView) {
        super(context);
        this.webView = webView;
        addView(webView);
    }

    public WebView getWebView() {
        return webView;
    }

    public static class Holder {
        /** Longest side of the compressed snapshot. */
        public static final int COMPRESS_SIZE = 32;
        public final AdWebView adWebView;

        public Holder(AdWebView adWebView) {
            this.adWebView = adWebView;
        }

        /** Width of the compressed copy: the longest side scaled to COMPRESS_SIZE, at least 1. */
        public int getCompressWidth(int width, int height) {
            if (width <= COMPRESS_SIZE && height <= COMPRESS_SIZE) return width;
            return Math.max(1, width * COMPRESS_SIZE / Math.max(width, height));
        }

        /** A copy of bitmap scaled to the given width (nearest pixel), keeping the aspect ratio. */
        public Bitmap getCompressedBitmap(Bitmap bitmap, int width) {
            int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
            Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    out.setPixel(x, y, bitmap.getPixel(x * bitmap.getWidth() / width,
                            y * bitmap.getHeight() / height));
                }
            }
            return out;
        }

        /**
         * Compares every pixel of the compressed snapshot with its first one: false when all are
         * the same colour (a blank page, the ad failed to draw), true when anything was drawn.
         */
        public boolean compare2PIC(Bitmap bitmap) {
            int first = bitmap.getPixel(0, 0);
            for (int y = 0; y < bitmap.getHeight(); y++) {
                for (int x = 0; x < bitmap.getWidth(); x++) {
                    if (bitmap.getPixel(x, y) != first) return true;
                }
            }
            return false;
        }
    }
}
