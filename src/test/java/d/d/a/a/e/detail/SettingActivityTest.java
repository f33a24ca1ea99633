/*
 * Opens SettingActivity inside HostActivity and checks three entries. The tutorial entry opens a
 * local asset page in WebViewActivity. The privacy entry builds its page URL from
 * HttpHelper.server. The toolbar's left button finishes the settings host. Each started intent is
 * then built into a real host to check the title and the URL the WebView loaded.
 */
package d.d.a.a.e.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.qb.ad.sdk.R;
import com.tendcloud.tenddata.TCAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.webinfo.WebViewActivity;
import b.b.k.AppHelper;
import c.a.a.a.http.HttpHelper;
import shell.host.ui.HostActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void tutorialEntryOpensTheTutorialInWebViewActivity() {
        Application app = RuntimeEnvironment.getApplication();
        AppHelper.appContext = app;
        Intent intent = new Intent(app, HostActivity.class).putExtra("className", SettingActivity.class.getName());
        HostActivity settings = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        assertTrue(settings.proxy.pluginActivity instanceof SettingActivity);

        settings.findViewById(R.id.ll_setting_tutorial).performClick();
        assertTrue(TCAgent.EVENTS.contains("Tutorial.CK"));
        // The start is read from the application's shadow, not the activity's, because the intent
        // goes out through the application context.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(HostActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(WebViewActivity.class.getName(), started.getStringExtra("className"));
        assertEquals("file:///android_asset/data/音乐识别教程.html", started.getStringExtra("web_url"));
        // Started from the application context, so in a new task.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Built from the started intent alone, the page shows the tutorial title and loads the
        // same asset URL.
        HostActivity web = Robolectric.buildActivity(HostActivity.class, started).setup().get();
        assertEquals("识别教程", ((TextView) web.findViewById(R.id.tv_toolbar_title)).getText().toString());
        WebViewActivity page = (WebViewActivity) web.proxy.pluginActivity;
        assertEquals("file:///android_asset/data/音乐识别教程.html", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void privacyPageLoadsFromTheServerSettingNotTheFixedAddress() {
        Application app = RuntimeEnvironment.getApplication();
        AppHelper.appContext = app;
        // No server runs at this address. Robolectric's WebView records the URL it is asked to
        // load without fetching it, so the expected URL is this base plus
        // "/privacyAgreement.html".
        HttpHelper.server = "http://127.0.0.1:9";
        Intent intent = new Intent(app, HostActivity.class).putExtra("className", SettingActivity.class.getName());
        HostActivity settings = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        settings.findViewById(R.id.ll_setting_protocol).performClick();
        HostActivity web = Robolectric.buildActivity(HostActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Reset as soon as the page is built, so later tests do not see this server setting.
        HttpHelper.server = null;
        assertEquals("隐私协议", ((TextView) web.findViewById(R.id.tv_toolbar_title)).getText().toString());
        WebViewActivity page = (WebViewActivity) web.proxy.pluginActivity;
        assertEquals("http://127.0.0.1:9/privacyAgreement.html", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void backButtonClosesTheSettings() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class)
                .putExtra("className", SettingActivity.class.getName());
        HostActivity settings = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        // A tap on the left toolbar button finishes the settings host.
        settings.findViewById(R.id.tv_toolbar_left).performClick();
        assertTrue(settings.isFinishing());
    }
}
