// Stand-in for the Cocos2d-x helper, written from its callers: it holds the last registered activity.
package org.cocos2dx.lib;

import android.app.Activity;

public final class Cocos2dxHelper {

    private static volatile Activity sActivity;

    private Cocos2dxHelper() {
    }

    public static void init(Activity activity) {
        sActivity = activity;
    }

    public static Activity getActivity() {
        return sActivity;
    }
}
