/*
 * Logging entry points whose bodies are empty, so calls to log and flush have no effect.
 */
package app.util;

public class LogUtil {

    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    public static void log(Object object) {
    }

    public static void flush() {
    }
}
