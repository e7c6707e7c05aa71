/*
 * Static facade: each method looks up the WdSDKWrapper singleton and passes its arguments on
 * unchanged, so game code needs no instance of its own.
 */
package com.elteria.lib.platform;

import android.app.Activity;

import com.elteria.lib.interstitial.WdSDKWrapper;
import com.elteria.lib.listener.WAccountListener;
import com.elteria.lib.listener.WInitListener;

/**
 * The game's static entry points, handed on to the channel's wrapper.
 */
public class WD {

    public static void initActivity(Activity activity, boolean isFirst, WInitListener listener) {
        WdSDKWrapper.getInstance().initActivity(activity, isFirst, listener);
    }

    public static void login(Activity activity, WAccountListener.LoginListener listener) {
        WdSDKWrapper.getInstance().login(activity, listener);
    }

    public static void onQuitGame(Activity activity) {
        WdSDKWrapper.getInstance().onQuitGame(activity);
    }
}
