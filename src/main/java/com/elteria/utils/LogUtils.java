/*
 * Thin wrappers over android.util.Log: the e overloads log at error level, one of them gated by a
 * flag and one with a stack trace; d logs at debug level.
 */
package com.elteria.utils;

import android.util.Log;

public class LogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Logs only when the switch is on.
     */
    public static void e(String tag, String msg, boolean enabled) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
