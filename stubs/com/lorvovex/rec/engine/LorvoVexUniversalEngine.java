package com.lorvovex.rec.engine;

/**
 * Stand-in for the recognition SDK's native engine, which can't be had here: the native log switch
 * is kept as a plain flag.
 */
public class LorvoVexUniversalEngine {
    public static boolean logEnabled = true;

    public static void native_set_log(boolean enabled) {
        logEnabled = enabled;
    }
}
