package app.audio;

/**
 * The two settings ConfigInitializer fills in the recogniser config: the access key and secret.
 */
public class AudioBuffer {

    /**
     * Null until filled in; this class only holds the two values and checks neither.
     */
    public String accessKey;
    public String accessSecret;
}
