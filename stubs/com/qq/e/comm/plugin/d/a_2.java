// Stand-in for the ad network's exposure tracker singleton that a_2 uses.
package com.qq.e.comm.plugin.d;

import android.view.View;

import com.qq.e.comm.plugin.d0.e_2;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public final Map<View, e_2> registered = new HashMap<>();

    public static a_2 a() { return INSTANCE; }

    public void a(View view, e_2 ad) { registered.put(view, ad); }

    /** Exposure info for view; ad is null if the view is not registered. */
    public Exposure a(View view) { return new Exposure(view, registered.get(view)); }

    public void b(View view) { registered.remove(view); }

    public boolean isRegistered(View view) { return registered.containsKey(view); }

    public void reset() { registered.clear(); }

    public static final class Exposure {
        public final View view;
        public final e_2 ad;

        public Exposure(View view, e_2 ad) {
            this.view = view;
            this.ad = ad;
        }
    }
}
