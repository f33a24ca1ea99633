/*
 * Tests MainActivity's tab and settings taps, then one end-to-end run against a local AppServer.
 * The run starts at the launcher and passes through the welcome screen to the main screen. There
 * the discern tab shows the daily free count, a clip played into the microphone is recognised, the
 * count drops from 5 to 4, and the collected song appears in the collection tab.
 */
package com.obmezo.app.tgsq.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.qb.ad.sdk.R;
import com.tendcloud.tenddata.TCAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import app.music.discern.MusicDiscernFragment;
import app.music.discern.MusicDiscernFragmentTest;
import app.music.lib.core.page.collection.home.CollectionFragment;
import app.music.recognition.MusicRecognizer;
import app.server.AppServer;
import app.server.AppServerRule;
import c.a.a.a.http.HttpHelper;

import b.b.k.AppHelper;
import d.d.a.a.e.detail.SettingActivity;
import shell.host.ui.HostActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tabTapsSwitchThePageAndSettingsOpensThroughTheHost() {
        AppHelper.appContext = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping this tab moves to page index 1 and records the TCAgent event "MainTab.CK榜单".
        main.findViewById(R.id.ll_main_bangdan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, main.getCurrentPageIndex());
        assertTrue(TCAgent.EVENTS.contains("MainTab.CK榜单"));

        main.findViewById(R.id.tv_main_setting).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(HostActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), started.getStringExtra("className"));
        // Masking with FLAG_ACTIVITY_NEW_TASK gives 0, so settings open in the main activity's own
        // task.
        assertEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // Back does not finish the activity; it starts the home screen instead.
        main.onBackPressed();
        assertTrue(!main.isFinishing());
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    /** End to end from the launcher: a catalog clip is recognised, counted and collected. */
    @Test
    public void fromTheLauncherACatalogClipIsRecognisedCountedAndCollected() throws Exception {
        // Clears LocalBroadcastManager's static instance so it is made again for this test's
        // application rather than kept from an earlier one.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // The server is started on port 0, and its url becomes the base HttpHelper uses until it
        // is reset at the end.
        AppServer server = AppServer.start(0);
        HttpHelper.server = server.url();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(WelcomeActivity.requiredPermissions);
        // The first launch stores the version and opens the guide. The second routes to
        // WelcomeActivity, whose intent is taken and built.
        LaunchFlowTest.launch();
        Intent welcome = shadowOf(LaunchFlowTest.launch()).getNextStartedActivity();
        WelcomeActivity started = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        // With every permission granted, one second of looper time lets WelcomeActivity start
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent mainIntent = shadowOf(started).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();

        MusicDiscernFragment tab = (MusicDiscernFragment) main.fragments.get(0);
        TextView count = tab.getView().findViewById(R.id.tv_discern_lastCount);
        // Waits until the free-count label has loaded with 5 left; the recognition below is
        // expected to bring it to 4.
        AppServerRule.await(() -> count.getText().toString().equals("今天还有 5 次免费识别机会"));
        MusicDiscernFragmentTest.playIntoMicrophone(440, 660, 880, 660);
        tab.getView().findViewById(R.id.layout_default).performClick();
        // Joins the recognizer's worker thread so recognition has finished before the count is
        // awaited.
        MusicRecognizer.RecognizerState.client.worker.join();
        AppServerRule.await(() -> count.getText().toString().equals("今天还有 4 次免费识别机会"));
        assertEquals("今天还有 4 次免费识别机会", count.getText().toString());
        assertEquals("晴天", ((TextView) tab.getView().findViewById(R.id.tv_discern_musicName)).getText().toString());
        assertEquals("周杰伦", ((TextView) tab.getView().findViewById(R.id.tv_discern_musicdes)).getText().toString());

        tab.getView().findViewById(R.id.ll_discern_collection).performClick();
        TextView collected = tab.getView().findViewById(R.id.gct_discern_collect);
        AppServerRule.await(() -> collected.getText().toString().equals("已收藏"));
        // Switches to the collection tab, fragment index 2, then waits until its list holds the
        // one collected song.
        main.findViewById(R.id.ll_main_shouchuang).performClick();
        CollectionFragment collection = (CollectionFragment) main.fragments.get(2);
        AppServerRule.await(() -> collection.musicList.size() == 1);
        // The server setting is reset and the server stopped before the last check, so that check
        // failing leaves neither behind.
        HttpHelper.server = null;
        server.stop();
        assertEquals("晴天", collection.musicList.get(0).getSongName());
    }
}
