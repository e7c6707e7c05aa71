// Stand-in for the ad network's ad data class that a_2 uses.
package com.qq.e.comm.plugin.d0;

public class e_2 {
    public String url = "https://example.com/ad.html";
    /** Image of the native (image) form; null or empty means no image. */
    public String imageUrl;
    public String id = "ad-1";
    public boolean x0;
    public int renderType = -1;

    public String f() { return url; }

    public void b(int type) { renderType = type; }

    public String e0() { return id; }

    public boolean X0() { return x0; }
}
