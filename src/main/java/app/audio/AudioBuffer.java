package app.audio;

/**
 * The two settings ConfigInitializer fills in the recogniser config: first the access key,
 * second the access secret.
 */
public class AudioBuffer {

    public String first;
    public String second;
}
