package app.system.config;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import app.audio.AudioBuffer;
import app.provider.ValueProvider;

public class ConfigInitializer {

    static {
        char separatorChar = File.separatorChar;
        StringWriter stringWriter = new StringWriter(4);
        PrintWriter printWriter = new PrintWriter(stringWriter);
        printWriter.println();
        stringWriter.toString();
        printWriter.close();
    }

    public static void loadConfig(AudioBuffer audioBuffer) {
        audioBuffer.first = ValueProvider.first();
        audioBuffer.second = ValueProvider.second();
    }

}
