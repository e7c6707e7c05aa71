// Stand-in for the ad network's view helper that a_2 uses: a(View) removes a view from its parent.
package com.qq.e.comm.plugin.util;

import android.view.View;
import android.view.ViewGroup;

public class y1 {
    public static void a(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
