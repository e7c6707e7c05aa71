// Stand-in for the ad network's helper that a_2.a(ad) asks for a duration.
package com.qq.e.comm.plugin.s;

import com.qq.e.comm.plugin.d0.e_2;

public class b_2 {
    public static long result = 5000L;

    public static long c(e_2 ad) { return result; }
}
