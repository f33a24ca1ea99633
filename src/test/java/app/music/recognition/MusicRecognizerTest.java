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

import b.b.k.t;

import com.obmezo.app.tgsq.ui.entity.MusicInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicRecognizerTest {

    List<Intent> received = new ArrayList<>();

    @Before
    public void setUp() {
        t.v = RuntimeEnvironment.getApplication();
        IntentFilter filter = new IntentFilter("lorvovex_music_error");
        filter.addAction("lorvovex_music_start");
        filter.addAction("lorvovex_music_result");
        LocalBroadcastManager.getInstance(t.v).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, filter);
    }

    @After
    public void tearDown() {
        MusicRecognizer.RecognizerState.instance.release();
        MusicRecognizer.RecognizerState.recognizing = false;
    }

    /** 16-bit little-endian sine tones of half a second each at 8000 Hz, then silence. */
    public static void playIntoMicrophone(int... tones) {
        final byte[] clip = new byte[tones.length * 8000];
        for (int n = 0; n < clip.length / 2; n++) {
            short s = (short) (8000 * StrictMath.sin(2 * Math.PI * tones[n / 4000] * n / 8000));
            clip[2 * n] = (byte) s;
            clip[2 * n + 1] = (byte) (s >> 8);
        }
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int position;

            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                for (int i = 0; i < sizeInBytes; i++, position++) {
                    audioData[offsetInBytes + i] = position < clip.length ? clip[position] : 0;
                }
                return sizeInBytes;
            }
        });
    }

    public static void awaitAnswer() throws InterruptedException {
        MusicRecognizer.RecognizerState.client.worker.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void catalogClipIsRecognised() throws Exception {
        playIntoMicrophone(440, 660, 880, 660);
        MusicRecognizer.RecognizerState.instance.init();
        MusicRecognizer.RecognizerState.instance.start();
        awaitAnswer();
        MusicInfo info = (MusicInfo) received.get(received.size() - 1).getSerializableExtra("music_info");
        assertEquals("晴天", info.getSongName());
        assertEquals("周杰伦", info.getSinger());
        assertFalse(MusicRecognizer.RecognizerState.instance.isRecognizing());
    }

    @Test
    public void startWhileNotReadyBroadcastsError() {
        MusicRecognizer.RecognizerState.ready = false;
        MusicRecognizer.RecognizerState.instance.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertEquals("lorvovex_music_error", received.get(0).getAction());
        assertFalse(MusicRecognizer.RecognizerState.instance.isRecognizing());
    }
}
