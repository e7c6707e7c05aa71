// Stand-in for the ad network's interstitial controller that a_2.o() builds; stores its arguments.
package com.qq.e.comm.plugin.u;

import android.app.Activity;

/**
 * Only stores its nine constructor arguments; it does nothing with them.
 */
public class i extends d_2 {
    public final Activity activity;
    public final com.qq.e.comm.plugin.d0.e_2 ad;
    public final String posId;
    public final boolean landscape;
    public final long duration;
    public final boolean flagA;
    public final boolean flagB;
    public final int count;
    public final int timeout;

    public i(Activity activity, com.qq.e.comm.plugin.d0.e_2 ad, String posId, boolean landscape,
            long duration, boolean flagA, boolean flagB, int count, int timeout) {
        this.activity = activity;
        this.ad = ad;
        this.posId = posId;
        this.landscape = landscape;
        this.duration = duration;
        this.flagA = flagA;
        this.flagB = flagB;
        this.count = count;
        this.timeout = timeout;
    }
}
