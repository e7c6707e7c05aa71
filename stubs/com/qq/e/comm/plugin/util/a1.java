// Stand-in for the ad network's debug log helper that a_2 uses; logs via android.util.Log.
package com.qq.e.comm.plugin.util;

import android.util.Log;

public class a1 {
    public static void a(String tag, String msg) { Log.d(tag, msg); }
}
