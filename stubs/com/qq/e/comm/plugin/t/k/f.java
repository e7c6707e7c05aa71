// Stand-in for the ad network's overlay view that a_2 uses; records attach, pause, resume and destroy.
package com.qq.e.comm.plugin.t.k;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.plugin.d0.e_2;
import com.qq.e.comm.plugin.util.y1;

public class f extends FrameLayout {
    public final e_2 ad;
    public b_2 listener;
    public int attachCalls;
    public boolean lastR;
    public boolean paused;
    public int pauseCalls;
    public int resumeCalls;
    public boolean destroyed;

    public f(Activity activity, e_2 ad) {
        super(activity);
        this.ad = ad;
    }

    public void a(b_2 listener) { this.listener = listener; }

    /** Adds this overlay to parent, removing it from any old parent first. */
    public void a(ViewGroup parent, boolean r) {
        attachCalls++;
        lastR = r;
        y1.a(this);
        parent.addView(this);
    }

    public void d() {
        pauseCalls++;
        paused = true;
    }

    public void g() {
        resumeCalls++;
        paused = false;
    }

    public void onDestroy() { destroyed = true; }

    public interface b_2 {
        /** Close. */
        void a();

        /** Overlay event passed to the presenter. */
        void b();
    }
}
