/*
 * Tests a floating overlay view under Robolectric. It checks that the view is shown through an
 * activity's WindowManager at the position stored in AppHelper, and that it moves to a new
 * activity once the first is destroyed. It also covers dragging the view and snapping it to an
 * edge, and filling its panel either from a result broadcast or from a tap that runs the
 * recognizer on a tone clip. setUp stores a saved x of 20 and y of 300 under the drag keys before
 * each test, and tearDown hides the view after it. Some tests set static fields of
 * MusicRecognizer.RecognizerState and HttpHelper, and put them back afterwards.
 */
package app.floatwindow2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import b.b.k.AppHelper;

import com.obmezo.app.tgsq.ui.entity.MusicInfo;
import com.qb.ad.sdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.music.discern.MusicDiscernFragmentTest;
import app.music.recognition.MusicRecognizer;
import c.a.a.a.http.HttpHelper;

@RunWith(RobolectricTestRunner.class)
public class FloatingRecognizerViewTest {

    Activity activity;
    /**
     * JUnit builds a new test instance for each method, so every test starts from an unshown view.
     */
    FloatingRecognizerView view = new FloatingRecognizerView();

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so its window manager can
        // take views.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // HttpHelper points away from any listener below, so the collect query fails quietly
        // instead of reaching a real server.
        AppHelper.appContext = activity.getApplicationContext();
        // nothing listens there: the collect query of a result fails quietly
        HttpHelper.server = "http://127.0.0.1:9";
        // show reads this saved position, and showAddsViewOnceAtSavedPosition expects params x 20
        // and y 300 from it.
        AppHelper.putInt(AppHelper.appContext, "cn.cw.integralsdk.touch.drag.x", 20);
        AppHelper.putInt(AppHelper.appContext, "cn.cw.integralsdk.touch.drag.y", 300);
    }

    @After
    public void tearDown() {
        // Runs after every test, including those that never showed the view or whose first
        // activity was destroyed.
        view.hide();
        HttpHelper.server = null;
    }

    WindowManager.LayoutParams params() {
        // Only valid after show, since the params are the ones the root view was added to the
        // window manager with.
        return (WindowManager.LayoutParams) view.rootView.getLayoutParams();
    }

    List<View> views() {
        // These are the views the activity's shadow window manager has been given, so the tests
        // can check what show added.
        return ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
    }

    void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // Sends one single-pointer event straight to the root view, with both down time and event
        // time set to now and a meta state of 0.
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void showAddsViewOnceAtSavedPosition() {
        // The count is taken first because Robolectric's window manager may already hold the
        // activity's own views.
        int before = views().size();
        assertTrue(view.show(activity));
        // A second show while already shown returns false and adds nothing, which the before + 1
        // check confirms.
        assertFalse(view.show(activity));
        assertEquals(before + 1, views().size());
        assertTrue(views().contains(view.rootView));
        assertEquals(20, params().x);
        assertEquals(300, params().y);
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params().type);
    }

    @Test
    public void showAfterItsActivityIsDestroyedGoesThroughTheNewOne() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(view.show(first.get()));
        // Destroying the activity the view was shown in clears its shown flag, so the next show is
        // allowed and goes through the new activity's context.
        first.pause().stop().destroy();
        assertFalse(view.shown);
        assertTrue(view.show(activity));
        assertSame(activity, view.getContext());
    }

    @Test
    public void dragAndReleaseSnapsToRightEdgeAndSaves() {
        view.show(activity);
        // Runs whatever show posted to the main looper before any touches begin.
        shadowOf(Looper.getMainLooper()).idle();
        // The panel is opened first so the test can see the drag close it.
        view.contentLayout.setVisibility(View.VISIBLE);
        touch(MotionEvent.ACTION_DOWN, 10, 300);
        // A move of 240 px right and 40 px down from the down point counts as a drag and hides the
        // panel.
        touch(MotionEvent.ACTION_MOVE, 250, 340);
        assertEquals(View.GONE, view.contentLayout.getVisibility());
        touch(MotionEvent.ACTION_UP, 250, 340);
        // The release gets one second of looper time to settle at the edge before its position is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // A release at x 250 is expected to snap to the right edge, where x = screen width minus
        // view width, while y keeps the 340 from the move.
        int right = view.screenWidth - view.rootView.getWidth();
        assertEquals(right, params().x);
        assertEquals(340, params().y);
        assertEquals(right, AppHelper.getInt(AppHelper.appContext, "cn.cw.integralsdk.touch.drag.x", -1));
        assertEquals(340, AppHelper.getInt(AppHelper.appContext, "cn.cw.integralsdk.touch.drag.y", -1));
        // The near flag is stored as 1 along with the snapped coordinates.
        assertEquals(1, AppHelper.getInt(AppHelper.appContext, "cn.cw.integralsdk.touch.drag.near", -1));
    }

    @Test
    public void resultBroadcastInBackgroundTitlesSongAndSingerInOpenPanel() {
        // A process entry for this app's own pid with IMPORTANCE_CACHED makes ActivityManager
        // queries report the app as not in the foreground.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                AppHelper.appContext.getPackageName(), android.os.Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) AppHelper.appContext.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        view.show(activity);
        MusicInfo info = new MusicInfo();
        info.setSongName("晴天");
        info.setSinger("周杰伦");
        // The result travels as a local broadcast with the MusicInfo as an extra, and the view
        // titles its panel with the song name, " - " and the singer.
        LocalBroadcastManager.getInstance(AppHelper.appContext).sendBroadcast(
                new Intent("lorvovex_music_result").putExtra("music_info", info));
        // Local broadcasts are delivered on the main looper, so it has to idle before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("晴天 - 周杰伦", ((TextView) view.rootView.findViewById(R.id.tv_drag_title_left)).getText().toString());
        // The collect icon is shown together with the title, and the panel opens.
        assertEquals(View.VISIBLE, view.rootView.findViewById(R.id.iv_drag_collect_right).getVisibility());
        assertEquals(View.VISIBLE, view.contentLayout.getVisibility());
    }

    @Test
    public void tapRecognisesACatalogClipIntoTheOpenPanel() throws Exception {
        // Three recognitions are left, so the tap is not refused as it is in
        // tapWithNoCountLeftStartsNothing.
        AppHelper.putInt(AppHelper.appContext, "dialog_twowin_prompt_time", 3);
        MusicRecognizer.RecognizerState.instance.init();
        // The recognizer answers these four tones with the same song the broadcast test uses.
        MusicDiscernFragmentTest.playIntoMicrophone(440, 660, 880, 660);
        view.show(activity);
        view.rootView.performClick();
        // Waits for the recognizer's worker thread to end, then idles the main looper so its
        // result reaches the view.
        MusicRecognizer.RecognizerState.client.worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("晴天 - 周杰伦", ((TextView) view.rootView.findViewById(R.id.tv_drag_title_left)).getText().toString());
        assertEquals(View.VISIBLE, view.contentLayout.getVisibility());
        // Releases the shared recognizer so the next test starts with it unprepared.
        MusicRecognizer.RecognizerState.instance.release();
    }

    @Test
    public void tapWithNoCountLeftStartsNothing() {
        // A count of zero with the recognizer marked ready leaves only the count check to refuse
        // the tap, so the tap must toast and start nothing.
        AppHelper.putInt(AppHelper.appContext, "dialog_twowin_prompt_time", 0);
        MusicRecognizer.RecognizerState.ready = true;
        view.show(activity);
        view.rootView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MusicRecognizer.RecognizerState.instance.isRecognizing());
        assertEquals("您今天已没有识别次数！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view.contentLayout.getVisibility());
        // Restores the shared flag, which would otherwise leak into later tests.
        MusicRecognizer.RecognizerState.ready = false;
    }
}
