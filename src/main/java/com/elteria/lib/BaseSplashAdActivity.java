package com.elteria.lib;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.elteria.utils.AppUtils;
import com.elteria.utils.LogUtils;

/**
 * Launcher page base: after the splash it opens the game activity named by the meta-data
 * "main_activity".
 */
public class BaseSplashAdActivity extends Activity {

    public static final String MAIN_ACTIVITY = "main_activity";

    protected void jump2MainPage() {
        String mainActivity = AppUtils.getApplicationMetaData(this, MAIN_ACTIVITY);
        if (TextUtils.isEmpty(mainActivity)) {
            LogUtils.e("BaseSplashAdActivity", "'AndroidManifest.xml'中的'" + MAIN_ACTIVITY + "'属性不能为空");
            return;
        }
        startActivity(new Intent().setClassName(this, mainActivity));
    }
}
