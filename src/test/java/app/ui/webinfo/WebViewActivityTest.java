/*
 * Exercises WebViewActivity shown inside HostActivity. The host takes the page class from the
 * "className" extra and exposes the created page as proxy.pluginActivity. Each test opens a page
 * through open, then calls the shadowed WebView's clients by hand. The tests cover the toolbar
 * title, the progress bar, the JS alert answer, back navigation through the history, closing when
 * no URL is given, and the right toolbar button closing every open page.
 */
package app.ui.webinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.JsResult;
import android.widget.TextView;

import com.qb.ad.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import shell.host.ui.HostActivity;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * Builds a fully set-up HostActivity whose intent names WebViewActivity. A null url leaves the
     * "web_url" extra out entirely, which is the case noUrlClosesThePage covers.
     */
    static HostActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class)
                .putExtra("className", WebViewActivity.class.getName());
        if (url != null) {
            intent.putExtra("web_url", url);
        }
        return Robolectric.buildActivity(HostActivity.class, intent).setup().get();
    }

    @Test
    public void defaultTitleAndProgressBarFollowingThePage() {
        HostActivity host = open("file:///android_asset/data/a.html");
        WebViewActivity page = (WebViewActivity) host.proxy.pluginActivity;
        // No title extra is passed, so this is the title the page shows by default.
        assertEquals("双赢", ((TextView) host.findViewById(R.id.tv_toolbar_title)).getText().toString());

        ShadowWebView web = shadowOf(page.webView);
        // Robolectric loads no pages, so the client callbacks are called directly. Start shows the
        // bar, progress 40 sets it to 40, and finish hides it and records the URL once in
        // pageUrls.
        web.getWebViewClient().onPageStarted(page.webView, "file:///android_asset/data/a.html", null);
        assertEquals(View.VISIBLE, page.progressBar.getVisibility());
        web.getWebChromeClient().onProgressChanged(page.webView, 40);
        assertEquals(40, page.progressBar.getProgress());
        web.getWebViewClient().onPageFinished(page.webView, "file:///android_asset/data/a.html");
        assertEquals(View.INVISIBLE, page.progressBar.getVisibility());
        assertEquals("[file:///android_asset/data/a.html]", page.webView.pageUrls.toString());

        // The receiver stores the result's value when the page answers. A true return together
        // with a true answer means the alert was handled and confirmed.
        final boolean[] answered = {false};
        JsResult alert = new JsResult(result -> answered[0] = result.getResult());
        assertTrue(web.getWebChromeClient().onJsAlert(page.webView, "file:///android_asset/data/a.html", "hi", alert));
        assertTrue(answered[0]);
    }

    @Test
    public void backStepsThroughTheHistoryThenCloses() {
        HostActivity host = open("file:///android_asset/data/a.html");
        WebViewActivity page = (WebViewActivity) host.proxy.pluginActivity;
        // Robolectric's WebView keeps the history only as told.
        shadowOf(page.webView).pushEntryToHistory("file:///android_asset/data/a.html");
        shadowOf(page.webView).pushEntryToHistory("file:///android_asset/data/b.html");

        // With two history entries, the first back press goes back one page in the WebView instead
        // of finishing. The second press closes the host.
        host.onBackPressed();
        assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
        assertFalse(host.isFinishing());

        host.onBackPressed();
        assertTrue(host.isFinishing());
    }

    @Test
    public void noUrlClosesThePage() {
        assertTrue(open(null).isFinishing());
    }

    @Test
    public void rightToolbarButtonClosesAllPages() {
        HostActivity first = open("file:///android_asset/data/a.html");
        HostActivity second = open("file:///android_asset/data/b.html");
        // Tapping the button on the second page finishes both hosts, so it closes every open page,
        // not just its own.
        second.findViewById(R.id.tv_toolbar_right).performClick();
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
    }
}
