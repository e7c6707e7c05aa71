/*
 * Activity for the Xiaomi platform built on UWD. On creation it records the user's agreement with
 * MiCommplatform and queues a WD login, and the back key goes to WD.onQuitGame instead of the
 * superclass's handling. It also pauses and resumes mUnityPlayer along with the activity.
 */
package com.elteria.lib.mi.platform;

import android.os.Bundle;

import com.elteria.lib.listener.WAccountListener;
import com.elteria.lib.platform.UWD;
import com.elteria.lib.platform.WD;
import com.elteria.utils.LogUtils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

public class UWD4Mi extends UWD {
    private static final String TAG = "UWD4Mi";

    public void onBackPressed() {
        runOnUiThread(new Runnable() {
            public void run() {
                WD.onQuitGame(UWD4Mi.this);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MiCommplatform.getInstance().onUserAgreed(this);
        // Unlike CWD4Mi, the login is posted through this activity's own runOnUiThread.
        runOnUiThread(new Runnable() {
            public void run() {
                loginAccount();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is paused after the superclass pause, and in onResume it is resumed after the
        // superclass resume.
        mUnityPlayer.pause();
        LogUtils.e(TAG, "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
        // Focus is requested again right after resume so the player holds it once the activity
        // returns.
        mUnityPlayer.requestFocus();
        LogUtils.e(TAG, "onResume");
    }

    private void loginAccount() {
        WD.login(this, new WAccountListener.LoginListener() {
            @Override
            public void onLogin(int code, String msg) {
                LogUtils.e(TAG, "onLogin: code=" + code + ",msg=" + msg);
            }
        });
    }


}
