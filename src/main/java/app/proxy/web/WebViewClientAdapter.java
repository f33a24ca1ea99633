/*
 * Relays WebViewClient events to a WebViewCallback and appends each finished page URL to a list
 * the caller supplies. HTTP and network errors from the three error hooks all go through
 * notifyError, which tells the callback only that an error happened. When a callback is set, the
 * URL-override hooks can answer false so the WebView loads the link itself.
 */
package app.proxy.web;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.elnotra.app.shell.bridge.webview.BridgeWebView;

import java.util.List;

public class WebViewClientAdapter extends WebViewClient{
    /**
     * 页面事件回调
     */
    public WebViewCallback callback;
    /**
     * 保存加载过的URL
     */
    public List<String> pageUrls;

    /**
     * pageUrls must be non-null, since onPageFinished appends to it without a check; the reference
     * is stored, so the caller sees every URL added later.
     */
    public WebViewClientAdapter(WebViewCallback callback, List<String> pageUrls) {
        this.callback = callback;
        this.pageUrls = pageUrls;
    }


    /**
     * The code, description and URL are accepted but not passed on; the callback learns only that
     * an error was reported.
     */
    public void notifyError(WebView view, int errorCode, String description, String failingUrl) {
        if (callback != null) {
            callback.onReceivedError();
        }
    }

    @Override
    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // Subresource failures, such as a missing image, are ignored; only errors of the top-level
        // page reach the callback.
        if (request != null && request.isForMainFrame()) {
            notifyError(view, errorResponse.getStatusCode(), errorResponse.getReasonPhrase(), request.getUrl().toString());
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // This older overload carries no frame information, so every error it reports is
        // forwarded.
        notifyError(view, errorCode, description, failingUrl);
    }

    @TargetApi(android.os.Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request != null && request.isForMainFrame()) {
            notifyError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The callback runs before the URL is recorded, so it does not yet see url in pageUrls;
        // each finish appends again, so a reloaded URL appears more than once.
        if (callback != null) {
            callback.onPageFinished(view, url);
        }
        //保存URL历史，用于判断加载成功或失败
        pageUrls.add(url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (callback != null) {
            callback.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // This returns false, letting the WebView load the URL, only on API N or later with a
        // BridgeWebView and a callback set; every other case falls back to the default.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N&&view instanceof BridgeWebView){
            if (callback != null) {
                return false;
            }
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // With a callback set, returning false lets the WebView load the URL itself instead of
        // using the default decision.
        if (callback != null) {
            return false;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
