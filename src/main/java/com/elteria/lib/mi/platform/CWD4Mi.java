/*
 * Activity for the Xiaomi platform built on CWD. On creation it records the user's agreement with
 * MiCommplatform, then queues a WD login on the UI thread, and the login result is only logged.
 * The back key is sent to WD.onQuitGame without calling the superclass's back handling.
 */
package com.elteria.lib.mi.platform;

import android.os.Bundle;

import com.elteria.lib.listener.WAccountListener;
import com.elteria.lib.platform.CWD;
import com.elteria.lib.platform.WD;
import com.elteria.utils.LogUtils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.cocos2dx.lib.Cocos2dxHelper;

public class CWD4Mi extends CWD {
    private static final String TAG = "CWD4Mi";

    public void onBackPressed() {
        runOnUiThread(new Runnable() {
            public void run() {
                WD.onQuitGame(CWD4Mi.this);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MiCommplatform.getInstance().onUserAgreed(this);
        // The login is posted through the activity returned by Cocos2dxHelper rather than this
        // one.
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                loginAccount();
            }
        });
    }

    private void loginAccount() {
        WD.login(this, new WAccountListener.LoginListener() {
            @Override
            public void onLogin(int code, String msg) {
                // Only logs the result; nothing in this class depends on it.
                LogUtils.e(TAG, "onLogin: code=" + code + ",msg=" + msg);
            }
        });
    }
}
