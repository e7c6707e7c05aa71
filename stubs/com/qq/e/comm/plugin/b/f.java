// Stand-in for the ad network's ad-type enum that a_2 uses.
package com.qq.e.comm.plugin.b;

public enum f {
    INTERSTITIAL3_FULL
}
