/*
 * Shows a web page in a BridgeWebView, taking the URL and title from the launching intent's
 * extras, with a progress bar driven by the page callbacks. It closes itself when no URL is given,
 * and back steps through the WebView history before finishing.
 */
package app.ui.webinfo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qb.ad.sdk.R;
import app.res.ViewIds;
import app.proxy.web.WebViewCallback;
import app.ui.base2.BaseActivity;
import app.ui.base2.Presenter;

import cn.elnotra.app.shell.bridge.webview.BridgeWebView;

public class WebViewActivity extends BaseActivity<Presenter> {

    public ProgressBar progressBar;
    public BridgeWebView webView;
    /**
     * The callbacks show the bar when a page starts, update it with progress, and hide it with
     * INVISIBLE when the page finishes, so the layout keeps its space.
     */
    public WebViewCallback webClient = new WebViewCallback() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onProgress(WebView webView, int newProgress) {
            super.onProgress(webView, newProgress);
            progressBar.setProgress(newProgress);
        }
    };

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.shell_activity_webinfo;
    }

    @Override
    public void initView() {
        Bundle extras = getIntent().getExtras();
        // Without a web_url extra the activity finishes at once and skips all view setup.
        if (extras == null
                || !extras.containsKey("web_url")) {
            finish();
            return;
        }
        // A missing web_title falls back to the given default text.
        String web_title = extras.getString("web_title", "双赢");
        String web_url = extras.getString("web_url");

        ((TextView) findViewById(ViewIds.tv_toolbar_title)).setText(web_title);
        progressBar = findViewById(ViewIds.pb_Progress);
        webView = findViewById(ViewIds.bwv_webinfo);

        // progressBar is assigned above, before the client is attached and the URL loaded, because
        // the callbacks touch it as soon as loading starts.
        webView.setWebClient(webClient);
        webView.loadUrl(web_url);
        findViewById(ViewIds.tv_toolbar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The right toolbar button calls finishAllActivities rather than finishing only this
        // screen.
        findViewById(ViewIds.tv_toolbar_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAllActivities();
            }
        });
    }

    @Override
    public Presenter createViewModel() {
        return new Presenter();
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            this.webView.goBack();
        } else {
            finish();
        }
    }
}
