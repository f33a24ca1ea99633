/*
 * Empty hooks for WebView page events (progress, title, page start and finish, errors); subclasses
 * override only the events they need.
 */
package app.proxy.web;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * webView的回调
 */
public abstract class WebViewCallback {

    public void onProgress(WebView view, int newProgress) {

    }

    public void onTitleReceived() {

    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    public void onPageFinished(WebView view, String url) {

    }

    /**
     * 统一处理 HTTP、网络等错误
     */
    public void onReceivedError() {

    }

}
