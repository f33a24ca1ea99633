/*
 * Fills an AudioBuffer's access key and secret from ValueProvider.
 */
package app.system.config;

import app.audio.AudioBuffer;
import app.provider.ValueProvider;

public class ConfigInitializer {

    public static void loadConfig(AudioBuffer config) {
        config.accessKey = ValueProvider.accessKey();
        config.accessSecret = ValueProvider.accessSecret();
    }

}
