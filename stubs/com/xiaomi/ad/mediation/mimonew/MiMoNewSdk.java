// Stand-in for the Xiaomi ad mediation SDK: SDK entry point. init() answers onSuccess on the
// calling thread; setPersonalizedAdEnabled() only stores the flag.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    private static boolean personalizedAdEnabled = true;

    private MiMoNewSdk() {
    }

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public static void setPersonalizedAdEnabled(boolean enabled) {
        personalizedAdEnabled = enabled;
    }
}
