/*
 * Drives MusicDiscernFragment inside a FragmentActivity against the server AppServerRule starts.
 * It covers the free-count text fetched on open, a tap that records microphone audio and shows the
 * matched song, collecting that song, and the no-count and unlimited-count cases. It also covers
 * the overlay-permission branch, which either asks for permission or shows the floating window.
 * playIntoMicrophone feeds a tone clip to ShadowAudioRecord and is reused by other test classes.
 * Each test opens the fragment, waits with await for server answers posted to the main looper, and
 * taps views. tearDown hides the floating window, destroys the activity and clears the shared
 * recognizing flag.
 */
package app.music.discern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import b.b.k.AppHelper;

import com.qb.ad.sdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import app.music.recognition.MusicRecognizer;
import app.server.AppServerRule;
import c.a.a.a.http.HttpHelper;

@RunWith(RobolectricTestRunner.class)
public class MusicDiscernFragmentTest {

    /**
     * Before each test the rule starts the server and points HttpHelper at it, and after each test
     * it stops the server.
     */
    @Rule
    public AppServerRule app = new AppServerRule();
    ActivityController<FragmentActivity> controller;
    FragmentActivity activity;
    MusicDiscernFragment fragment = new MusicDiscernFragment();

    @Before
    public void setUp() throws Exception {
        // the broadcast manager is one per process: each test's gets its own application
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        AppHelper.appContext = activity.getApplicationContext();
        // Prepares the shared recognizer before the fragment opens; MusicRecognizerTest shows that
        // start after a release only broadcasts an error.
        MusicRecognizer.RecognizerState.instance.init();
    }

    @After
    public void tearDown() {
        // recognizer stays null when the fragment never created the floating window.
        if (fragment.recognizer != null) fragment.recognizer.hide();
        // the fragment's receiver goes with its view
        controller.destroy();
        // Clears the shared flag so a recognition cut short by a test does not carry over into the
        // next one.
        MusicRecognizer.RecognizerState.recognizing = false;
    }

    /** Plays 16-bit tones of half a second each at 8000 Hz, then silence, into the microphone. */
    public static void playIntoMicrophone(int... tones) {
        // Each sample takes two bytes and each tone 4000 samples, so each tone fills 8000 bytes;
        // four tones make 32000 bytes, which is 16000 samples or two seconds at 8000 Hz.
        final byte[] clip = new byte[tones.length * 8000];
        for (int n = 0; n < clip.length / 2; n++) {
            // The tone index n / 4000 moves on every half second, and the amplitude of 8000 keeps
            // each sample well inside the 16-bit range of ±32767.
            short s = (short) (8000 * StrictMath.sin(2 * Math.PI * tones[n / 4000] * n / 8000));
            // Samples are stored little-endian: the low byte first, then the high byte taken from
            // s >> 8.
            clip[2 * n] = (byte) s;
            clip[2 * n + 1] = (byte) (s >> 8);
        }
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Counts the bytes handed out so far, so successive reads carry on through the clip.
            int position;

            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                for (int i = 0; i < sizeInBytes; i++, position++) {
                    // Reads past the end of the clip return zeros, which is silence, and still
                    // report the full size, so recording never runs short.
                    audioData[offsetInBytes + i] = position < clip.length ? clip[position] : 0;
                }
                return sizeInBytes;
            }
        });
    }

    /** AppServerRule.await, failing the test if done never holds. */
    static void await(BooleanSupplier done) {
        AppServerRule.await(done);
        // await asserts nothing itself, so the condition is checked once more here to fail the
        // test on timeout.
        assertTrue(done.getAsBoolean());
    }

    void open() throws InterruptedException {
        // commitNow attaches the fragment at once, and idling the looper then runs the work it
        // posted.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    String text(int id) {
        // Needs the fragment's view, so it only works after open.
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    void tapAndAwaitAnswer() throws InterruptedException {
        fragment.getView().findViewById(R.id.layout_default).performClick();
        // Waits for the recognizer's worker thread, then idles the looper so the fragment shows
        // the answer.
        MusicRecognizer.RecognizerState.client.worker.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void catalogClipShowsItsSongRefreshesCountAndCollects() throws Exception {
        playIntoMicrophone(440, 660, 880, 660);
        open();
        // The count arrives from the server after open; tapAndAwaitAnswer must wait for it,
        // because a tap made earlier is ignored.
        await(() -> text(R.id.tv_discern_lastCount).equals("今天还有 5 次免费识别机会"));
        tapAndAwaitAnswer();
        assertEquals("晴天", text(R.id.tv_discern_musicName));
        assertEquals("周杰伦", text(R.id.tv_discern_musicdes));
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.layout_result).getVisibility());
        // After a match, the shown count drops from 5 to 4 once the refreshed value arrives.
        await(() -> text(R.id.tv_discern_lastCount).equals("今天还有 4 次免费识别机会"));
        fragment.getView().findViewById(R.id.ll_discern_collection).performClick();
        await(() -> text(R.id.gct_discern_collect).equals("已收藏"));
        // The server's stored collects hold the song name that the fragment sent.
        assertEquals("晴天", app.server.collects.values().iterator().next().get(0).getString("songName"));
    }

    @Test
    public void unknownClipShowsNoMusic() throws Exception {
        playIntoMicrophone(500, 700);
        open();
        // Waits on the stored count of 5 rather than the text; the default of -2 can never match.
        await(() -> AppHelper.getInt(AppHelper.appContext, "dialog_twowin_prompt_time", -2) == 5);
        tapAndAwaitAnswer();
        assertEquals("未识别到音乐", text(R.id.tv_discern_tips));
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.layout_result).getVisibility());
    }

    @Test
    public void tapBeforeCountAnswersIsIgnored() throws Exception {
        // Requests go where nothing listens, so the count never arrives and the tap must not start
        // recognition.
        HttpHelper.server = "http://127.0.0.1:9";
        open();
        fragment.getView().findViewById(R.id.layout_default).performClick();
        assertFalse(MusicRecognizer.RecognizerState.instance.isRecognizing());
    }

    @Test
    public void noCountLeftToastsAndStartsNothing() throws Exception {
        // The server reports no recognitions left, so the tap toasts and starts nothing.
        app.server.allowance = 0;
        open();
        await(() -> text(R.id.tv_discern_lastCount).equals("今天还有 0 次免费识别机会"));
        fragment.getView().findViewById(R.id.layout_default).performClick();
        assertEquals("您今天已没有识别次数！", ShadowToast.getTextOfLatestToast());
        assertFalse(MusicRecognizer.RecognizerState.instance.isRecognizing());
    }

    @Test
    public void unlimitedCountHidesCounterAndTapsStartThenStop() throws Exception {
        // An allowance of -1 from the server hides the counter, and taps then toggle recognition
        // on and off.
        app.server.allowance = -1;
        open();
        await(() -> fragment.getView().findViewById(R.id.tv_discern_lastCount).getVisibility() == View.GONE);
        View start = fragment.getView().findViewById(R.id.layout_default);
        start.performClick();
        assertTrue(MusicRecognizer.RecognizerState.instance.isRecognizing());
        // A second tap while recognizing stops it, and idling the looper lets the tips text return
        // to its idle prompt.
        start.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MusicRecognizer.RecognizerState.instance.isRecognizing());
        assertEquals("点击识别音乐", text(R.id.tv_discern_tips));
    }

    @Test
    public void withoutOverlayPermissionAsksAndShowsDragIcon() throws Exception {
        // The saved drag x of 30 must become the left margin of the in-page drag icon.
        AppHelper.putInt(AppHelper.appContext, "cn.cw.integralsdk.touch.drag.x", 30);
        open();
        View drag = fragment.getView().findViewById(R.id.iv_discern_drag);
        assertEquals(View.VISIBLE, drag.getVisibility());
        assertEquals(30, ((android.widget.FrameLayout.LayoutParams) drag.getLayoutParams()).leftMargin);
        // Confirming the permission dialog starts the system overlay-permission screen for a
        // result, using request code 4444.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(4444, next.requestCode);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, next.intent.getAction());
    }

    @Test
    public void withOverlayPermissionShowsFloatingWindow() throws Exception {
        // With overlay drawing granted, open shows the floating window instead of asking for
        // permission.
        ShadowSettings.setCanDrawOverlays(true);
        open();
        assertTrue(fragment.recognizer.shown);
        // While the overlay is shown, the in-page icon is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, fragment.getView().findViewById(R.id.iv_discern_drag).getVisibility());
    }
}
