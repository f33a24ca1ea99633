/*
 * Runs music recognition through one shared client and reports each stage by local broadcast.
 * init() builds the configuration and client, and records in RecognizerState.ready whether setup
 * succeeded. start() then marks a run as in progress, sends a start broadcast and starts the
 * client. The result listener parses the JSON reply, clears the flag and broadcasts the outcome,
 * while stop() and release() end a run or drop the client. All state lives in static fields of
 * RecognizerState, so every MusicRecognizer instance sees the same client and flags.
 */
package app.music.recognition;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import b.b.k.AppHelper;

import com.obmezo.app.tgsq.ui.entity.MusicInfo;
import com.tendcloud.tenddata.TCAgent;

import d.a.a.a_2;
import d.a.a.b_2;
import d.a.a.c_2;
import d.a.a.d_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.system.config.ConfigInitializer;

/**
 * 音乐识别
 */
public class MusicRecognizer {

    /**
     * 配置识别的参数
     */
    public static final class RecognizerState {
        /**
         * Set only from the result of client.a(config) in configure() and cleared by release();
         * start() refuses to run while it is false.
         */
        public static boolean ready = false;
        /**
         * 是否正在识别
         */
        public static boolean recognizing = false;
        /**
         * 识别音乐的客户端
         */
        public static a_2 client;

        public static MusicRecognizer instance = new MusicRecognizer();

        public static void configure() {
            b_2 config = new b_2();
            config.d_4 = resultListener;
            config.n = AppHelper.appContext;
            config.a =  "identify-cn-north-1.lorvovex.com";
            config.b =  "YOUR_ACCESS_KEY";
            config.c =  "YOUR_ACCESS_SECRET";
            config.g = "";
            config.h = "";
            config.i = "";
            config.l.b = 8000;

            config.l.a = 1;
            config.l.g = 0;
            config.l.e = true;
            client = new a_2();
            // Runs after the assignments above and before client.a(config), so the client receives
            // config as this call leaves it.
            ConfigInitializer.loadConfig(config);

            ready = client.a(config);

        }

        /**
         * Called with the recognition result; field a is read as the JSON reply text.
         */
        public static d_2 resultListener = new d_2() {
            @Override
            public void a(c_2 result) {
                String res = result.a;
                MusicInfo musicInfo = null;
                try {
                    JSONObject obj = new JSONObject(res);
                    JSONObject status = obj.getJSONObject("status");
                    int statusCode = status.getInt("code");

                    // Only status code 0 reads metadata; any other code leaves musicInfo null and
                    // is reported as a failure.
                    if (statusCode == 0) {
                        JSONObject metadata = obj.getJSONObject("metadata");
                        if (metadata.has("music")) {
                            JSONArray musics = metadata.getJSONArray("music");
                            musicInfo = new MusicInfo();
                            // Each pass overwrites the same MusicInfo, so with two entries the
                            // second one's title and first artist remain. An empty array yields a
                            // non-null MusicInfo with nothing set, which is still counted as
                            // success.
                            for (int i = 0; i < musics.length(); i++) {
                                JSONObject music = (JSONObject) musics.get(i);
                                String title = music.getString("title");
                                String singer = ((JSONObject) music.getJSONArray("artists").get(0)).getString("name");
                                musicInfo.setSongName(title);
                                musicInfo.setSinger(singer);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // If parsing fails after musicInfo was created, for example on an entry with
                    // an empty artists array, the partly filled object is still broadcast as a
                    // success.
                    e.printStackTrace();
                }

                recognizing = false;
                Intent intent = new Intent("lorvovex_music_result");

                // 发送广播
                if (musicInfo != null) {
                    TCAgent.onEvent(AppHelper.appContext, "Music.success");
                    intent.putExtra("music_info", musicInfo);
                } else {
                    TCAgent.onEvent(AppHelper.appContext, "Music.failure");
                }

                // The same action is sent in both cases; receivers tell success apart by whether
                // the music_info extra is present.
                LocalBroadcastManager.getInstance(AppHelper.appContext).sendBroadcast(intent);

            }
        };
    }

    /**
     * 检测是否正在识别
     */
    public boolean isRecognizing() {
        return RecognizerState.recognizing;
    }

    /**
     * 开始识别
     */
    public  void start() {
        if (!RecognizerState.ready) {
            LocalBroadcastManager.getInstance(AppHelper.appContext).sendBroadcast(new Intent("lorvovex_music_error"));
            return;
        }

        // A second start() during a run returns silently, with no broadcast.
        if (RecognizerState.recognizing) {
            return;
        }


        // The flag and the start broadcast come before the client is started; if starting fails,
        // both are undone below, so receivers see a start followed by an error.
        RecognizerState.recognizing = true;
        LocalBroadcastManager.getInstance(AppHelper.appContext).sendBroadcast(new Intent("lorvovex_music_start"));

        boolean startResult = false;

        if (RecognizerState.client != null) {
            // When client.h is already true, client.a(0, null) is skipped and the start counts as
            // successful.
            boolean started = RecognizerState.client.h;
            if (!started) {
                startResult = RecognizerState.client.a(0, null);
            } else {
                startResult = true;
            }
        }


        if (startResult) {
            TCAgent.onEvent(AppHelper.appContext, "MusicR,CK", "开始");
        } else {
            RecognizerState.recognizing = false;
            LocalBroadcastManager.getInstance(AppHelper.appContext).sendBroadcast(new Intent("lorvovex_music_error"));
        }
    }

    /**
     * 停止识别
     */
    public void stop() {
        // The client is stopped only during an active run, but the cancel broadcast is sent every
        // time.
        if (RecognizerState.recognizing && RecognizerState.client != null) {
            RecognizerState.client.a();
            TCAgent.onEvent(AppHelper.appContext, "MusicR,CK", "停止");
        }
        RecognizerState.recognizing = false;
        Intent intent = new Intent("lorvovex_music_cancel");
        LocalBroadcastManager.getInstance(AppHelper.appContext).sendBroadcast(intent);
    }

    /**
     * 初始化识别
     */
    public void init() {
        RecognizerState.configure();
    }

    /**
     * 释放掉客户端
     */
    public void release() {
        // After release, ready is false, so start() only broadcasts an error until init() is
        // called again. A released run answers nothing, so recognizing is cleared here.
        if (RecognizerState.client != null) {
            // A second call finds client null and does nothing.
            RecognizerState.client.e();
            RecognizerState.ready = false;
            RecognizerState.recognizing = false;
            RecognizerState.client = null;
        }
    }
}
