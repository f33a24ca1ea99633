package d.a.a;

/**
 * Stand-in for the recognition SDK's recorder config (the config's field l).
 */
public class RecorderConfig {

    /** Channels: 1 mono, 2 stereo. */
    public int a = 1;
    /** Sample rate in Hz. */
    public int b = 8000;
    /** The android.media.MediaRecorder.AudioSource to record from. */
    public int g = 0;
    /** Whether volume callbacks are wanted (the stand-in sends none). */
    public boolean e;
}
