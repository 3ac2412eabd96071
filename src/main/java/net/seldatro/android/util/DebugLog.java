package net.seldatro.android.util;

import android.util.Log;

/**
 * Writes debug messages to the Android log.
 */
public class DebugLog {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
