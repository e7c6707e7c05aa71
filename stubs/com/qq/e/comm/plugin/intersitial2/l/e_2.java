// Stand-in for the ad network's interstitial config helper that a_2.o() reads.
package com.qq.e.comm.plugin.intersitial2.l;

public class e_2 {
    public static boolean b() { return false; }

    public static boolean a(com.qq.e.comm.plugin.d0.e_2 ad) { return false; }

    public static int b(String id) { return 0; }
}
