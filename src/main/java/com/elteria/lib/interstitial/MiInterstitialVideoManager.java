/*
 * Wraps a Xiaomi mediation full-screen interstitial video that is requested and shown in one step,
 * with the request size matched to the screen orientation. initAd must run first: it builds the
 * interaction listener, and loadAd refuses to load while that listener is still null. showAd
 * checks the activity and calls loadAd. loadAd creates a new MMAdFullScreenInterstitial, sets its
 * size to the current orientation and loads it. When the load succeeds, the new ad replaces and
 * destroys any earlier one, gets the listener and is shown right away. Load, render, show, click
 * and close events reach the inherited mListener with mParam, and errors are passed on as
 * "code,message".
 */
package com.elteria.lib.interstitial;

import android.app.Activity;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.elteria.lib.wrapper.InterstitialWrapper;
import com.elteria.utils.LogUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public class MiInterstitialVideoManager extends InterstitialWrapper {

    private static final String TAG = "InterstitialVideoManager";

    private MMAdFullScreenInterstitial interstitialAd; // 插屏视频广告实例对象
    /**
     * The ad from the most recent successful load; it is destroyed and replaced on the next
     * successful load, or by destroyAd.
     */
    private MMFullScreenInterstitialAd fullScreenAd;
    /**
     * Stays null until initAd succeeds, and loadAd uses that null as its sign that initialisation
     * has not happened.
     */
    private MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener interactionListener;  // 展示交互回调

    /**
     * Protected, so outside callers use the Builder, whose values are passed to the inherited init
     * unchanged.
     */
    protected MiInterstitialVideoManager(Activity activity, @NonNull String adId, String param, int priority, int timeout) {
        super();
        init(activity, adId, param, priority, timeout);
    }

    public MiInterstitialVideoManager(MiInterstitialVideoManager.Builder builder) {
        this(builder.activity, builder.adId, builder.param, builder.priority, builder.timeout);
    }

    /**
     * Holds the constructor arguments; unset fields are passed on as null or 0 without any checks.
     */
    public static class Builder {
        private Activity activity;
        private String adId;
        private String param;
        private int timeout;
        private int priority;

        public MiInterstitialVideoManager.Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public MiInterstitialVideoManager.Builder setParam(String param) {
            this.param = param;
            return this;
        }

        public MiInterstitialVideoManager.Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public MiInterstitialVideoManager.Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public MiInterstitialVideoManager.Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public MiInterstitialVideoManager build() {
            return new MiInterstitialVideoManager(this);
        }
    }

    @Override
    public void destroyAd() {
        if(fullScreenAd != null){
            fullScreenAd.onDestroy();
            fullScreenAd = null;
        }
        interstitialAd = null;
    }

    @Override
    public void initAd() {

        if (mActivity.get() == null) {
            LogUtils.e(TAG, "activity对象为空，'插屏视频广告'初始化失败");
            return;
        }

        // 2 广告展示回调接口
        interactionListener = new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdClicked(MMFullScreenInterstitialAd fullScreenInterstitialAd) {
                LogUtils.e(TAG, "onAdClicked");
                if (mListener != null) {
                    mListener.onAdClick(mParam);
                }
            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd fullScreenInterstitialAd) {
                LogUtils.e(TAG, "onAdClosed");
                if (mListener != null) {
                    mListener.onAdClose(mParam);
                }
            }

            @Override
            public void onAdShown(MMFullScreenInterstitialAd fullScreenInterstitialAd) {
                LogUtils.e(TAG, "onAdShown");
                if (mListener != null) {
                    mListener.onAdShow(mParam);
                }
            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd fullScreenInterstitialAd, int code, String msg) {
                LogUtils.e(TAG, "onAdRenderFail, code:" + code + ", msg: " + msg);
                if(mListener != null){
                    mListener.onAdFailed(mParam, code + "," + msg);
                }
            }

            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd fullScreenInterstitialAd) {
                LogUtils.e(TAG, "onAdVideoComplete");
            }

            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd fullScreenInterstitialAd) {
                LogUtils.e(TAG, "onAdVideoSkipped");
            }
        };
    }

    @Override
    public void loadAd() {
        LogUtils.e(TAG, "插屏视频广告  loadAd");

        // Without initAd the method stops here, before any SDK object is created, so no mListener
        // callback follows.
        if (interactionListener == null) {
            LogUtils.e(TAG, "请初始化插屏视频广告");
            return;
        }

        // 1、创建广告实例对象
        interstitialAd = new MMAdFullScreenInterstitial(mActivity.get().getApplication(), mAdId);

        // 3 设置广告生命周期
        interstitialAd.onCreate();


        // 4 设置广告请求参数
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;

        // 按屏幕方向设置广告尺寸
        int orientation = mActivity.get().getResources().getConfiguration().orientation;
        if(orientation == Configuration.ORIENTATION_PORTRAIT){
            LogUtils.e(TAG, "插屏视频  " + "ORIENTATION_PORTRAIT");
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewHeight = 1920;
            adConfig.viewWidth = 1080;
        }else {
            LogUtils.e(TAG, "插屏视频  " + "ORIENTATION_LANDSCAPE");
            adConfig.imageHeight = 1080;
            adConfig.imageWidth = 1920;
            adConfig.viewHeight = 1080;
            adConfig.viewWidth = 1920;
        }

        adConfig.setInsertActivity(mActivity.get());
        

        // 5 加载广告 监听
        interstitialAd.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                // A success callback carrying no ad is reported as a failure with the local code
                // -2.
                if (mmFullScreenInterstitialAd == null) {
                    LogUtils.e(TAG, "onFullScreenInterstitialAdLoaded---返回广告为空");
                    if(mListener != null){
                        mListener.onAdFailed(mParam, "-2,返回广告为空");
                    }
                    return;
                }
                LogUtils.e(TAG, "onFullScreenInterstitialAdLoaded---广告加载成功");
                // The earlier ad is destroyed before the new one replaces it, so only one SDK ad
                // object is held at a time.
                if (fullScreenAd != null) {
                    fullScreenAd.onDestroy();
                }
                fullScreenAd = mmFullScreenInterstitialAd;
                if(mListener != null){
                    mListener.onAdReady(mParam);
                }
                // 加载成功后立即展示
                fullScreenAd.setInteractionListener(interactionListener);
                fullScreenAd.showAd(mActivity.get());
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                LogUtils.e(TAG, "onFullScreenInterstitialAdLoadError, code:" + mmAdError.errorCode + ", msg:" + mmAdError.errorMessage);
                if(mListener != null){
                    mListener.onAdFailed(mParam, mmAdError.errorCode + "," + mmAdError.errorMessage);
                }
            }
        });
    }

    @Override
    public boolean showAd() {
        if (mActivity.get() == null) {
            LogUtils.e(TAG, "activity对象为空，'插屏视频广告'展示失败");
            if(mListener != null){
                mListener.onAdFailed(mParam, "9999992,activity对象为空，'插屏视频广告'展示失败");
            }
            return false;
        }
        loadAd();
        return true;
    }
}
