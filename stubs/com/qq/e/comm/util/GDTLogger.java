// Stand-in for the ad network's logger that a_2 uses; logs via android.util.Log.
package com.qq.e.comm.util;

import android.util.Log;

public class GDTLogger {
    public static String lastError;

    public static void e(String msg) {
        lastError = msg;
        Log.e("GDTLogger", msg);
    }
}
