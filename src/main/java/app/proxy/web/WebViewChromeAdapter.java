package app.proxy.web;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class WebViewChromeAdapter extends WebChromeClient{
    /**
     * May be null; every hook checks it before use.
     */
    public WebViewCallback callback;

    public WebViewChromeAdapter(WebViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (callback != null) {
            callback.onProgress(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (callback != null) {
            // The title itself is not passed on.
            callback.onTitleReceived();
        }
    }

    /**
     * Confirming first answers the page's alert() at once, so its script goes on without waiting
     * for the user; returning true keeps the WebView from showing its own dialog.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        //直接关闭alert提示框
        result.confirm();
        return true;
    }
}
