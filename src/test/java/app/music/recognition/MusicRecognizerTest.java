/*
 * Tests the shared recognizer kept in MusicRecognizer.RecognizerState. Calling start after release
 * broadcasts the error action, not the start action, and leaves it idle. A release during
 * recognition, followed by init and start, runs again. The first test records which of the two
 * actions arrive through a LocalBroadcastManager receiver.
 */
package app.music.recognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import b.b.k.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.music.discern.MusicDiscernFragmentTest;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicRecognizerTest {

    @Test
    public void startWhileNotReadyBroadcastsError() {
        AppHelper.appContext = RuntimeEnvironment.getApplication();
        final List<String> received = new ArrayList<>();
        // Listens for both the start and the error action, so the check can show that only the
        // error one was sent.
        IntentFilter filter = new IntentFilter("lorvovex_music_error");
        filter.addAction("lorvovex_music_start");
        LocalBroadcastManager.getInstance(AppHelper.appContext).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        }, filter);
        // Releases first so that start meets an unprepared recognizer, whatever an earlier test
        // left behind.
        MusicRecognizer.RecognizerState.instance.release();
        MusicRecognizer.RecognizerState.instance.start();
        // The error broadcast is delivered on the main looper, so it has to idle before the list
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[lorvovex_music_error]", received.toString());
        assertFalse(MusicRecognizer.RecognizerState.instance.isRecognizing());
    }

    @Test
    public void releaseWhileRecognisingLetsTheNextStartRun() {
        AppHelper.appContext = RuntimeEnvironment.getApplication();
        // The clip gives the recording real audio, so the first start is still recognizing when
        // release is called.
        MusicDiscernFragmentTest.playIntoMicrophone(440, 660, 880, 660);
        MusicRecognizer.RecognizerState.instance.init();
        MusicRecognizer.RecognizerState.instance.start();
        assertTrue(MusicRecognizer.RecognizerState.instance.isRecognizing());
        // Releasing in the middle of recognition must still leave the recognizer able to init and
        // start again.
        MusicRecognizer.RecognizerState.instance.release();
        MusicRecognizer.RecognizerState.instance.init();
        MusicRecognizer.RecognizerState.instance.start();
        assertTrue(MusicRecognizer.RecognizerState.client.h);
        // Releases again so no recognition is left running into other tests.
        MusicRecognizer.RecognizerState.instance.release();
    }
}
