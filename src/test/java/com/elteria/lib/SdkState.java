/*
 * The test helper lives in com.elteria.lib, so it can set BaseWdSDKWrapper's protected fields
 * directly through the WdSDKWrapper singleton. The two private fields declared in WdSDKWrapper are
 * reset by reflection.
 */
package com.elteria.lib;

import com.elteria.lib.bean.WaterfallDataBean;
import com.elteria.lib.interstitial.WdSDKWrapper;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The SDK's singletons outlive a test in Robolectric's sandbox: each test starts them afresh.
 */
public final class SdkState {

    public static void reset() throws Exception {
        WdSDKWrapper sdk = WdSDKWrapper.getInstance();
        // getDeclaredField finds only fields declared in WdSDKWrapper itself; a field inherited
        // from a superclass would throw NoSuchFieldException.
        for (String name : new String[]{"session", "loginFailedTimes"}) {
            Field field = WdSDKWrapper.class.getDeclaredField(name);
            field.setAccessible(true);
            // "session" is set to null and "loginFailedTimes" to 0.
            field.set(sdk, name.equals("session") ? null : 0);
        }
        sdk.mActivity = null;
        sdk.mContext = null;
        sdk.mInitListener = null;
        sdk.mPayListener = null;
        sdk.mHasInitActivity = false;
        sdk.waterfallDataBeans = null;
        // The lists are final, so they are emptied rather than replaced.
        sdk.mBannerWrappers.clear();
        sdk.mInterstitialWrappers.clear();
        sdk.mNativeInterstitialWrappers.clear();
        sdk.mRewardVideoWrappers.clear();
        MiCommplatform.getInstance().reset();
    }

    /**
     * Lets tests in other packages read the parsed waterfall list, which is protected.
     */
    public static List<WaterfallDataBean> waterfall() {
        return WdSDKWrapper.getInstance().waterfallDataBeans;
    }
}
