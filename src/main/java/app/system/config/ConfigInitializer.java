package app.system.config;

import app.audio.AudioBuffer;
import app.provider.ValueProvider;

public class ConfigInitializer {

    public static void loadConfig(AudioBuffer audioBuffer) {
        audioBuffer.first = ValueProvider.first();
        audioBuffer.second = ValueProvider.second();
    }

}
