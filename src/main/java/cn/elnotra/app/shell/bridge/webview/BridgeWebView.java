package cn.elnotra.app.shell.bridge.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import app.proxy.web.WebViewCallback;
import app.proxy.web.WebViewChromeAdapter;
import app.proxy.web.WebViewClientAdapter;
import c.a.a.a.http.HttpHelper;

/**
 * A WebView whose page and progress events go to one WebViewCallback.
 */
public class BridgeWebView extends WebView {
    /**
     * The URLs of the pages that finished loading, in order.
     */
    public List<String> pageUrls = new ArrayList<>();

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A page of the app's server (http) loads from the server setting, as its requests do. */
    @Override
    public void loadUrl(String url) {
        // Any url starting with "http", https included, takes the server setting's scheme, host
        // and port; other schemes load unchanged.
        super.loadUrl(url.startsWith("http") ? HttpHelper.toServer(url).toString() : url);
    }

    public void setWebClient(WebViewCallback callback) {
        setWebViewClient(new WebViewClientAdapter(callback, pageUrls));
        setWebChromeClient(new WebViewChromeAdapter(callback));
    }
}
