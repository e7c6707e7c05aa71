// Stand-in for the ad network's SDK config singleton that a_2.o() reads.
package com.qq.e.comm.plugin.a0;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public final Device device = new Device();
    public final Settings settings = new Settings();

    public static a_2 d() { return INSTANCE; }

    public Device c() { return device; }

    public Settings f() { return settings; }

    public static class Device {
        /** "l" means landscape. */
        public String orientation = "p";

        public String q() { return orientation; }
    }

    public static class Settings {
        public int a(String key, String id, int defValue) { return defValue; }
    }
}
