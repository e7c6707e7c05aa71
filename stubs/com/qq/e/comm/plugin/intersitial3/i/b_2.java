// Stand-in for the ad network's interstitial presenter that a_2 uses; records what it is given.
package com.qq.e.comm.plugin.intersitial3.i;

import android.app.Activity;
import android.view.View;

import com.qq.e.comm.plugin.u.WebHolder;

public class b_2 {
    public final Activity activity;
    public View lastContainer;
    public WebHolder lastHolder;
    public boolean lastImageMode;
    public boolean lastFlag;
    public int setupCalls;
    public a_2 listener;
    public int aCalls;

    public b_2(Activity activity) { this.activity = activity; }

    public void a(View container, WebHolder holder, boolean imageMode, boolean flag) {
        setupCalls++;
        lastContainer = container;
        lastHolder = holder;
        lastImageMode = imageMode;
        lastFlag = flag;
    }

    public void a(a_2 listener) { this.listener = listener; }

    public void a() { aCalls++; }

    /** Listener the presenter reports to (a_2 implements it). */
    public interface a_2 {
        /** Close requested. */
        void c();
    }
}
