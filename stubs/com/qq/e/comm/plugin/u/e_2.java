// Stand-in for the ad network's full-screen renderer base class that a_2 extends.
// Holds the public state a_2 reads and records the calls a_2 makes through super.
package com.qq.e.comm.plugin.u;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Counts calls to its hook methods instead of acting on them; only c() finishes the held activity,
 * a(ad) always returns -1, and the other a(...) overloads do nothing.
 */
public abstract class e_2 {
    public Activity d;
    public FrameLayout i;
    public RenderSource e;
    public com.qq.e.comm.plugin.d0.e_2 f_3;
    public WebHolder j;
    public View g;
    public String k = "pos-1";
    public boolean o;
    public boolean r_2;

    public int cBoolCalls, gCalls, jCalls, pCalls, qCalls, closeCalls, dBoolCalls;
    public int pauseCalls, resumeCalls, destroyCalls;
    public Boolean lastDArg;

    public e_2(Activity activity) {
        d = activity;
        i = new FrameLayout(activity);
        if (activity.getWindow() != null) {
            activity.setContentView(i);
        }
        e = new RenderSource(activity);
        f_3 = new com.qq.e.comm.plugin.d0.e_2();
        j = new WebHolder(activity);
    }

    public void c(boolean value) { cBoolCalls++; }

    public void g() { gCalls++; }

    public void j() { jCalls++; }

    public void p() { pCalls++; }

    public void q() { qCalls++; }

    /** Close: finishes the activity. */
    public void c() {
        closeCalls++;
        Log.d("e_2", "close");
        d.finish();
    }

    public void d(boolean value) {
        dBoolCalls++;
        lastDArg = value;
    }

    public void onPause() { pauseCalls++; }

    public void onResume() { resumeCalls++; }

    public void onDestroy() { destroyCalls++; }

    public abstract int d();

    public abstract d_2 o();

    public void a(int id, int value) { }

    public void a(com.qq.e.comm.plugin.g.f info) { }

    public long a(com.qq.e.comm.plugin.d0.e_2 ad) { return -1L; }
}
