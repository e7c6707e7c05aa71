/*
 * Runs the launch flow. On a first start it shows ProtocolDialog and waits; once consent is stored
 * in SharedPreferences, later starts report it straight to MiCommplatform. After consent,
 * WD.initActivity runs, and its callback loads a Xiaomi splash ad into fl_container. Ad errors,
 * skips and dismissals go to jump2NextPage, which opens the main page or just finishes back to the
 * caller when started through start with showSplashByInvoke true. Refusing consent finishes the
 * task's activities and exits the process.
 */
package com.elteria.lib.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.elteria.lib.BaseSplashAdActivity;
import com.elteria.lib.listener.WInitListener;
import com.elteria.lib.platform.WD;
import com.elteria.utils.AppUtils;
import com.elteria.utils.LogUtils;
import com.elteria.utils.ResourceUtils;
import com.elteria.utils.SharedPrefsUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

/**
 * 小米闪屏广告页面
 *
 */
public class SplashAdActivity extends BaseSplashAdActivity {

    private static final String TAG = "SplashAdActivity";
    /**
     * When true, ending the ad only finishes this activity and does not open the main page.
     */
    private boolean mShowSplashByInvoke = false;
    private MMAdSplash mSplashAd;
    private String splashAdId;
    private ProtocolDialog protocolDialog;
    private FrameLayout mContainerFl;
    /**
     * Blocks a second showPrivacy while the dialog is up; reset by either button.
     */
    private boolean isDialogShowing;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(getApplicationContext(), "pld_mi_activity_splash"));
        splashAdId = AppUtils.getApplicationMetaData(this, "splashAd_id");
        mContainerFl = findViewById(ResourceUtils.getViewId(getApplicationContext(), "fl_container"));
        // If the launch only brought an existing task to the front, this instance finishes at
        // once, skipping both consent and the ad.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        mShowSplashByInvoke = getIntent().getBooleanExtra("showSplashByInvoke", false);
        LogUtils.e(TAG, "mShowSplashByInvoke:" + mShowSplashByInvoke);
        // Defaults to false, so a fresh install always sees the dialog.
        boolean isAgree = (Boolean) SharedPrefsUtils.get(this, "xiaomi_wd_sdk", "agree_protocol", false);
        if (!isAgree && !isDialogShowing) {
            showPrivacy();
        } else {
            LogUtils.e(TAG, "已经同意过隐私政策，上报同意隐私");
            MiCommplatform.getInstance().onUserAgreed(SplashAdActivity.this);
            // false marks a return launch; the agree path passes true instead.
            initActivity(false);
        }
    }

    private void initActivity(boolean isFirst) {
        LogUtils.e(TAG, "initActivity");
        WD.initActivity(this, isFirst, new WInitListener() {
            @Override
            public void onInit(int code, String msg) {
                LogUtils.e(TAG, msg);
                // The splash load runs whatever code WD reports, so a failed init still reaches
                // the ad or next page.
                loadSplashAd();
            }
        });
    }

    /**
     * 加载小米官方闪屏广告
     */
    private void loadSplashAd() {
        // Without an ad ID the flow skips straight to the next page instead of stalling on a blank
        // screen.
        if (TextUtils.isEmpty(splashAdId)) {
            LogUtils.e(TAG, "'开屏广告'参数 splashAdId 为空");
            jump2NextPage();
            return;
        }
        mSplashAd = new MMAdSplash(this, splashAdId);
        mSplashAd.onCreate();// 注意要先初始化mSplashAd

        MMAdConfig splashAdConfig = new MMAdConfig();
        splashAdConfig.supportDeeplink = true;
        splashAdConfig.imageWidth = 1080;
        splashAdConfig.imageHeight = 1920;
        // After 3000 ms without an ad, onError is expected, which also leads to jump2NextPage.
        splashAdConfig.splashAdTimeOut = 3000;  // 请求广告的超时时间（毫秒）
        splashAdConfig.setSplashActivity(this);
        splashAdConfig.setSplashContainer(mContainerFl);
        mSplashAd.load(splashAdConfig, new MMAdSplash.SplashAdInteractionListener() {// 开始加载广告

            // Show and click only log; only error, skip and dismiss move the flow on.
            @Override
            public void onAdShow() {
                LogUtils.e(TAG, "onAdShow");
            }

            @Override
            public void onError(MMAdError mmAdError) {
                LogUtils.e(TAG, "onError, code:" + mmAdError.errorCode + ", eCode:" + mmAdError.externalErrorCode + ", msg:" + mmAdError.errorMessage);
                jump2NextPage();
            }

            @Override
            public void onAdSkip() {
                LogUtils.e(TAG, "onAdSkip");
                jump2NextPage();
            }

            @Override
            public void onAdDismissed() {
                LogUtils.e(TAG, "onAdDismissed");
                jump2NextPage();
            }

            @Override
            public void onAdClicked() {
                LogUtils.e(TAG, "onAdClick");
            }
        });
    }

    /**
     * 跳转到下一页面
     */
    private void jump2NextPage() {
        // Both branches finish this activity; only this one first calls jump2MainPage from the
        // base class.
        if (!mShowSplashByInvoke) {
            LogUtils.e(TAG, "jump2NextPage---if");
            jump2MainPage();
            finish();
        } else {
            LogUtils.e(TAG, "jump2NextPage---else");
            // 如果是通过调用activity方法观察闪屏广告的，广告结束/跳过时finish掉该页面，返回调用前的activity
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSplashAd = null;
    }

    /**
     * 显示隐私协议拼接样式dialog
     */
    private void showPrivacy() {
        LogUtils.e(TAG, "需要展示隐私协议");
        isDialogShowing = true;
        // The dialog and its listeners are built once; later calls reuse and re-show the same
        // instance.
        if (protocolDialog == null) {
            protocolDialog = new ProtocolDialog(SplashAdActivity.this);
            protocolDialog.setCanceledOnTouchOutside(false);
            protocolDialog.setCancelable(false);
            protocolDialog.setRefuseListener(new ProtocolDialog.RefuseListener() {
                @Override
                public void onRefuse(Dialog dialog) {
                    isDialogShowing = false;
                    // finishAffinity closes this activity and those below it in the task before
                    // the process exit.
                    finishAffinity();
                    LogUtils.e(TAG, "不同意隐私协议，退出游戏");
                    AppUtils.exitGameProcess(SplashAdActivity.this);
                }
            });
            protocolDialog.setAgreeListener(new ProtocolDialog.AgreeListener() {
                @Override
                public void onAgree(Dialog dialog) {
                    isDialogShowing = false;
                    LogUtils.e(TAG, "用户点击同意隐私政策上报同意隐私");
                    MiCommplatform.getInstance().onUserAgreed(SplashAdActivity.this);
                    // Stores consent so later launches take the else branch in onCreate and skip
                    // the dialog.
                    SharedPrefsUtils.put(SplashAdActivity.this, "xiaomi_wd_sdk", "agree_protocol", true);
                    protocolDialog.dismiss();
                    initActivity(true);
                }
            });
            protocolDialog.setCanceledOnTouchOutside(false);
            protocolDialog.show();
            // The window is sized after show(), once the dialog's onCreate has set its content.
            Window dialogWindow = protocolDialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            // Leaves 200 px of screen width outside the dialog, e.g. 1080 px wide gives 880 px.
            int dialogWidth = getResources().getDisplayMetrics().widthPixels - 200;
            dialogWindow.setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
            dialogWindow.setBackgroundDrawable(new BitmapDrawable());
        } else {
            protocolDialog.show();
        }
    }

    /**
     * 调用activity方法拉起闪屏广告
     */
    public static void start(Activity activity, boolean showSplashByInvoke) {
        // The extra decides in jump2NextPage whether the splash returns to the caller or opens the
        // main page.
        Intent intent = new Intent(activity, SplashAdActivity.class);
        intent.putExtra("showSplashByInvoke", showSplashByInvoke);
        activity.startActivity(intent);
    }
}
