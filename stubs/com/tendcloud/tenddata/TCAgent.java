package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the TalkingData analytics SDK, which can't be had here. It keeps every event it is
 * given in {@link #EVENTS} (and logs it while LOG_ON is set) instead of sending it to a server.
 */
public class TCAgent {
    public static boolean LOG_ON = true;
    /** Events in the order they were reported: the event id, then "/label" when one was given. */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    public static void init(Context context) {
        record("init", context.getPackageName());
    }

    /** While on, an uncaught exception is recorded as an event before the previous handler runs. */
    public static void setReportUncaughtExceptions(boolean report) {
        if (!report) return;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                record("crash", e.toString());
                if (previous != null) previous.uncaughtException(thread, e);
            }
        });
    }

    public static void onEvent(Context context, String eventId) {
        record(eventId, null);
    }

    public static void onEvent(Context context, String eventId, String label) {
        record(eventId, label);
    }

    static void record(String eventId, String label) {
        String event = label == null ? eventId : eventId + "/" + label;
        EVENTS.add(event);
        if (LOG_ON) Log.i("TCAgent", event);
    }
}
