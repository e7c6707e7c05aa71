/*
 * Wraps a Xiaomi mediation full-screen interstitial so that one call to showAd both requests and
 * displays an ad. showAd checks that the activity is still available, then loadAd creates a fresh
 * MMAdFullScreenInterstitial, builds a fixed portrait request config and loads it. When the load
 * succeeds, the returned ad replaces any earlier one, gets the interaction listener and is shown
 * at once. Every load, render and interaction event is passed to the inherited mListener, tagged
 * with mParam. Failures are reported as a "code,message" string.
 */
package com.elteria.lib.interstitial;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.elteria.lib.wrapper.InterstitialWrapper;
import com.elteria.utils.LogUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public class MiInterstitialManager extends InterstitialWrapper {

    private static final String TAG = "InterstitialManager";

    private MMAdFullScreenInterstitial interstitialAd; // 插屏广告实例对象
    private MMFullScreenInterstitialAd fullScreenAd; // 插屏广告展示对象
    private MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener interactionListener;  // 展示交互回调

    /**
     * Protected, so outside callers go through the Builder; every argument is handed to the
     * inherited init unchanged.
     */
    protected MiInterstitialManager(Activity activity, @NonNull String adId, String param, int priority, int timeout) {
        super();
        init(activity, adId, param, priority, timeout);
    }

    public MiInterstitialManager(Builder builder) {
        this(builder.activity, builder.adId, builder.param, builder.priority, builder.timeout);
    }

    /**
     * Collects constructor arguments with chained setters; build does no validation, so unset
     * fields reach init as null or 0.
     */
    public static class Builder {
        private Activity activity;
        private String adId;
        private String param;
        private int timeout;
        private int priority;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setParam(String param) {
            this.param = param;
            return this;
        }

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public MiInterstitialManager build() {
            return new MiInterstitialManager(this);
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
            LogUtils.e(TAG, "activity对象为空，'插屏广告'初始化失败");
        }
    }

    @Override
    public void loadAd() {
        LogUtils.e(TAG, "插屏广告  loadAd");
        
        // 1、创建广告实例对象
        interstitialAd = new MMAdFullScreenInterstitial(mActivity.get().getApplication(), mAdId);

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
                if(mListener != null){
                    mListener.onAdClose(mParam);
                }
            }

            @Override
            public void onAdShown(MMFullScreenInterstitialAd fullScreenInterstitialAd) {
                LogUtils.e(TAG, "onAdShown");
                if(mListener != null){
                    mListener.onAdShow(mParam);
                }
            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd fullScreenInterstitialAd, int code, String msg) {
                LogUtils.e(TAG, "onInsertAdLoadError, code:" + code + ", msg:" + msg);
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
                // A skipped video is reported to mListener as a close, the same way onAdClosed is.
                LogUtils.e(TAG, "onAdVideoSkipped");
                if(mListener != null){
                    mListener.onAdClose(mParam);
                }
            }
        };

        // 3 设置广告生命周期
        interstitialAd.onCreate();

        // 4 设置广告请求参数
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        // The size is always portrait 1080x1920, whatever the current screen orientation.
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.videoNeedProgressBar = true;
        adConfig.videoEnableDetailPage = true;
        adConfig.videoNeedCoverImage = true;
        adConfig.setInsertActivity(mActivity.get());

        // 5 加载广告 监听
        interstitialAd.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                // A successful callback with no ad is turned into a failure with the local code
                // -2, so callers still get exactly one onAdFailed.
                if (mmFullScreenInterstitialAd == null) {
                    LogUtils.e(TAG, "onInsertAdLoaded---返回广告为空");

                    if(mListener != null){
                        mListener.onAdFailed(mParam, "-2,返回广告为空");
                    }
                    return;
                }
                // The earlier ad is destroyed before the new one replaces it, so only one SDK ad
                // object is held at a time.
                if (fullScreenAd != null) {
                    fullScreenAd.onDestroy();
                }
                fullScreenAd = mmFullScreenInterstitialAd;
                LogUtils.e(TAG, "onInsertAdLoaded---广告加载成功");
                // onAdReady fires before showAd, so the listener hears about readiness and then
                // onAdShown.
                if(mListener != null){
                    mListener.onAdReady(mParam);
                }
                // 加载成功后立即展示
                fullScreenAd.setInteractionListener(interactionListener);
                fullScreenAd.showAd(mActivity.get());
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                LogUtils.e(TAG, "onInsertAdLoadError, code:" + mmAdError.errorCode + ", msg:" + mmAdError.errorMessage);
                if(mListener != null){
                    mListener.onAdFailed(mParam, mmAdError.errorCode + "," + mmAdError.errorMessage);
                }
            }
        });
    }

    @Override
    public boolean showAd() {
        if (mActivity.get() == null) {
            LogUtils.e(TAG, "activity对象为空，'插屏广告'展示失败");
            if(mListener != null){
                mListener.onAdFailed(mParam, "9999992,activity对象为空，'插屏广告'展示失败");
            }
            return false;
        }
        loadAd();
        return true;
    }
}
