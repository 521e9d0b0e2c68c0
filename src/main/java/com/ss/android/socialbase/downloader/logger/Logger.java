/*
 * Holds one process-wide debug switch and writes debug lines to Android's log. debug() writes even
 * when the switch is off, so callers must check isDebug() themselves.
 */
package com.ss.android.socialbase.downloader.logger;

import android.util.Log;

/**
 * The downloader's log. Debug output is off until the app that uses the library turns it on.
 */
public class Logger {

    private static boolean sDebug;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
