// Stand-in for the type of e_2.e, the ad network's render source that a_2 uses:
// l() gives the rendered ViewGroup, a(...) receives exposure info.
package com.qq.e.comm.plugin.u;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.plugin.d.a_2;

public class RenderSource {
    /** What l() returns; a FrameLayout with one child by default, may be set to null. */
    public ViewGroup rendered;
    public boolean yResult;
    public boolean uResult;
    public a_2.Exposure lastExposure;
    public int exposureCalls;

    public RenderSource(Activity activity) {
        FrameLayout root = new FrameLayout(activity);
        root.addView(new View(activity));
        rendered = root;
    }

    public ViewGroup l() { return rendered; }

    public boolean y() { return yResult; }

    public boolean u() { return uResult; }

    public void a(a_2.Exposure exposure) {
        exposureCalls++;
        lastExposure = exposure;
    }
}
