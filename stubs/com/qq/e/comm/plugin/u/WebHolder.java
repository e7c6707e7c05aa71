// Stand-in for the type of e_2.j, the ad network's web-view holder that a_2 uses.
package com.qq.e.comm.plugin.u;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.plugin.util.y1;

public class WebHolder {
    public View view;
    public String loadedUrl;
    public int loadCalls;
    public Boolean lastFlag;
    public int flagCalls;

    public WebHolder(Activity activity) { view = new View(activity); }

    public View a() { return view; }

    public void loadUrl(String url) {
        loadCalls++;
        loadedUrl = url;
    }

    /** Attaches the web view to parent, detaching it from any old parent first. */
    public void a(ViewGroup parent) {
        y1.a(view);
        parent.addView(view);
    }

    public void a(boolean flag) {
        flagCalls++;
        lastFlag = flag;
    }
}
