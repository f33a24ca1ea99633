package d.a.a;

import android.content.Context;

import app.audio.AudioBuffer;

/**
 * Stand-in for the recognition SDK's client config (the SDK can't be had here). It is the
 * app.audio.AudioBuffer that ConfigInitializer fills: accessKey and accessSecret, when set, are
 * used in place of b and c.
 */
public class b_2 extends AudioBuffer {

    /** The listener that gets each answer on the main thread. */
    public d_2 d_4;
    public Context n;
    /** The recognition host. */
    public String a;
    /** The access key. */
    public String b;
    /** The access secret. */
    public String c;
    /** The second account's host, key and secret (kept, not used by the stand-in). */
    public String g;
    public String h;
    public String i;
    /** The recorder settings. */
    public RecorderConfig l = new RecorderConfig();
}
