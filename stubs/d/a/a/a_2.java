package d.a.a;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import app.lorvovex.AudioBuffer;
import app.lorvovex.exception.LorvoVexException;
import app.lorvovex.response.ResponseParser;

/**
 * Stand-in for the recognition SDK's client (the SDK and its server can't be had here). start
 * records up to SECONDS of the microphone into an AudioBuffer on a worker thread, takes the clip's
 * fingerprint (the run of tones it holds, see fingerprint) and looks it up in catalog.json next to
 * this file: a clip in the catalog answers with its song, any other the no-result answer (1001).
 * The answer passes through ResponseParser and reaches the listener on the main thread, unless the
 * run was cancelled or released first.
 */
public class a_2 {

    /** The longest recording, in seconds. */
    public static final int SECONDS = 3;
    /** Samples quieter than this count as silence. */
    public static final int SILENCE = 1000;

    /** True while a recognition runs. */
    public volatile boolean h;
    public b_2 config;
    public JSONArray catalog;
    /** The worker of the latest run. */
    public Thread worker;
    /** Number of the current run; cancel and release move it on so a running worker stops. */
    public volatile int run;
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Initialises from config; true when it has a context, listener, host, key, secret and sample
     * rate and the catalog could be read.
     */
    public boolean a(b_2 config) {
        this.config = config;
        String key = TextUtils.isEmpty(config.accessKey) ? config.b : config.accessKey;
        String secret = TextUtils.isEmpty(config.accessSecret) ? config.c : config.accessSecret;
        if (config.n == null || config.d_4 == null || TextUtils.isEmpty(config.a)
                || TextUtils.isEmpty(key) || TextUtils.isEmpty(secret) || config.l.b <= 0) {
            return false;
        }
        try (InputStream in = a_2.class.getResourceAsStream("catalog.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] bytes = new byte[4096];
            for (int n; (n = in.read(bytes)) > 0; ) {
                out.write(bytes, 0, n);
            }
            catalog = new JSONObject(out.toString("UTF-8")).getJSONArray("clips");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Starts a recognition; false when not initialised, already running or the microphone can't
     * be had.
     */
    public boolean a(int mode, Object extra) {
        if (catalog == null || h) {
            return false;
        }
        final MicrophoneSource source = new MicrophoneSource(config.l);
        if (!source.start()) {
            source.release();
            return false;
        }
        h = true;
        final int id = ++run;
        final d_2 listener = config.d_4;
        final int channels = config.l.a;
        final JSONArray clips = catalog;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                AudioBuffer buffer = new AudioBuffer(source.getSampleRate() * channels * 2 * SECONDS);
                while (id == run && !buffer.isFull() && source.isRecording() && source.fill(buffer)) {
                    // records until full, cancelled or the microphone stops
                }
                source.release();
                if (id != run) {
                    return;
                }
                final String answer = answer(buffer, source.getSampleRate(), channels, clips);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (id == run) {
                            h = false;
                            listener.a(new c_2(answer));
                        }
                    }
                });
            }
        });
        worker.start();
        return true;
    }

    /**
     * Cancels the running recognition: it stops recording and answers nothing.
     */
    public void a() {
        run++;
        h = false;
    }

    /**
     * Releases the client; it must be initialised again before the next start.
     */
    public void e() {
        a();
        catalog = null;
        config = null;
    }

    /**
     * The answer JSON for the recorded audio, looked up in clips, as ResponseParser leaves it.
     */
    public static String answer(AudioBuffer buffer, int sampleRate, int channels, JSONArray clips) {
        String print = fingerprint(buffer.data, buffer.size, sampleRate, channels);
        ResponseParser parser = new ResponseParser();
        parser.playOffsetMs = buffer.size * 1000L / (sampleRate * channels * 2);
        try {
            JSONObject answer = new JSONObject();
            JSONObject status = new JSONObject().put("code", 1001).put("msg", "No result").put("version", "1.0");
            for (int i = 0; i < clips.length(); i++) {
                JSONObject clip = clips.getJSONObject(i);
                if (print.equals(clip.getJSONArray("tones").join("-"))) {
                    JSONObject music = new JSONObject()
                            .put("title", clip.getString("title"))
                            .put("artists", new JSONArray().put(new JSONObject().put("name", clip.getString("artist"))))
                            .put("album", new JSONObject().put("name", clip.getString("album")).put("image", clip.getString("image")))
                            .put("play_offset_ms", clip.getInt("offset_ms"));
                    answer.put("metadata", new JSONObject().put("music", new JSONArray().put(music)));
                    status.put("code", 0).put("msg", "Success");
                }
            }
            answer.put("status", status).put("result_type", 0);
            parser.parse(answer.toString());
            return parser.resultJson;
        } catch (LorvoVexException e) {
            return "{\"status\":{\"code\":" + e.code + ",\"msg\":" + JSONObject.quote(e.getMessage()) + ",\"version\":\"1.0\"}}";
        } catch (Exception e) {
            return "{\"status\":{\"code\":2002,\"msg\":" + JSONObject.quote(String.valueOf(e.getMessage())) + ",\"version\":\"1.0\"}}";
        }
    }

    /**
     * The clip's fingerprint: the tones of its 250 ms frames of 16-bit little-endian PCM (first
     * channel), each from its zero crossings and rounded to 10 Hz, silent frames left out and
     * repeats merged, joined with "-" (for example "440-660-880").
     */
    public static String fingerprint(byte[] pcm, int size, int sampleRate, int channels) {
        int frame = sampleRate / 4;
        int step = channels * 2;
        StringBuilder print = new StringBuilder();
        long last = -1;
        for (int start = 0; (start + frame) * step <= size; start += frame) {
            int crossings = 0;
            int loudest = 0;
            boolean negative = false;
            for (int i = 0; i < frame; i++) {
                int p = (start + i) * step;
                int sample = (short) ((pcm[p] & 0xff) | (pcm[p + 1] << 8));
                loudest = Math.max(loudest, Math.abs(sample));
                if (i > 0 && negative != sample < 0) {
                    crossings++;
                }
                negative = sample < 0;
            }
            if (loudest < SILENCE) {
                continue;
            }
            long tone = Math.round(crossings * (double) sampleRate / (2 * frame) / 10) * 10;
            if (tone != last) {
                print.append(print.length() > 0 ? "-" : "").append(tone);
                last = tone;
            }
        }
        return print.toString();
    }
}
