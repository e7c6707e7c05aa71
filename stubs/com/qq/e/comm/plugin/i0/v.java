// Stand-in for the ad network's event reporter that a_2 uses; b(...) logs and records the last event.
package com.qq.e.comm.plugin.i0;

import android.util.Log;

public class v {
    public static int lastId;
    public static d_2 lastParams;
    public static Integer lastValue;

    public static void b(int id, d_2 params, Integer value) {
        lastId = id;
        lastParams = params;
        lastValue = value;
        Log.d("v", "report " + id + " " + value);
    }
}
