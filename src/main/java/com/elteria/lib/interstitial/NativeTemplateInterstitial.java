/*
 * Shows a Xiaomi mediation template interstitial that the SDK renders into a container owned by
 * this class. The constructor attaches a centered container, as wide as the shorter screen side,
 * to the decor view. initAd builds the single interaction listener, which forwards SDK events to
 * mListener and detaches the container on click or dismissal. showAd needs that listener, so
 * initAd must run first, and then calls loadAd. loadAd reattaches the container if it is detached,
 * hands it to the SDK and shows the first loaded ad with the listener.
 */
package com.elteria.lib.interstitial;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elteria.lib.wrapper.InterstitialWrapper;
import com.elteria.utils.LogUtils;
import com.elteria.utils.ScreenUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

/**
 * description: 原生插屏广告(模板广告)
 *
 */
public class NativeTemplateInterstitial extends InterstitialWrapper {

    private static final String TAG = "NativeTemplateInterstitialManager";
    /**
     * Recreated on every loadAd with the application as context, and only dropped by destroyAd.
     */
    private MMAdTemplate templateAd;
    private MMTemplateAd templateAdData;
    /**
     * Built once in initAd and reused for every ad. showAd refuses to load while it is null.
     */
    private MMTemplateAd.TemplateAdInteractionListener interactionListener;

    /**
     * 最外层容器
     */
    private FrameLayout container;

    /**
     * Only drops references. The container stays in the decor view, and showAd fails until initAd
     * runs again.
     */
    @Override
    public void destroyAd() {
        templateAd = null;
        templateAdData = null;
        interactionListener = null;
    }

    @Override
    public void initAd() {
        if(this.mActivity.get() == null){
            LogUtils.e(TAG,"activity对象为空，'原生插屏广告'初始化失败");
            return;
        }
        interactionListener = new MMTemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onAdClicked() {
                LogUtils.e(TAG, "onAdClicked");
                if (mListener != null) {
                    mListener.onAdClick(mParam);
                }
                // The removal is posted through runOnUiThread so the view change runs on the UI
                // thread whichever thread delivers the callback.
                mActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (container != null) {
                            ViewGroup decorView = (ViewGroup) mActivity.get().getWindow().getDecorView();
                            // Both click and dismissal take the container out of the decor view.
                            // The constructor adds it, and loadAd adds it back for the next ad.
                            decorView.removeView(container);
                        }
                    }
                });
            }

            @Override
            public void onAdDismissed() {
                LogUtils.e(TAG, "onAdDismissed");
                if (mListener != null) {
                    mListener.onAdClose(mParam);
                }
                // Same detach as on click. The container goes back in on the next loadAd.
                mActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (container != null) {
                            ViewGroup decorView = (ViewGroup) mActivity.get().getWindow().getDecorView();
                            decorView.removeView(container);
                        }
                    }
                });
            }

            @Override
            public void onAdLoaded() {
                // Only logs; onAdReady is sent from the load listener instead.
                LogUtils.e(TAG, "onAdLoaded");
            }

            @Override
            public void onAdRenderFailed() {
                LogUtils.e(TAG, "onAdRenderFailed");
                if (mListener != null) {
                    mListener.onAdFailed(mParam, "9999992,onAdRenderFailed");
                }
            }

            @Override
            public void onAdShow() {
                LogUtils.e(TAG, "onAdShow");
                if (mListener != null) {
                    mListener.onAdShow(mParam);
                }
            }

            @Override
            public void onError(MMAdError error) {
                int code = error.errorCode;
                String msg = error.errorMessage;
                LogUtils.e(TAG, "onAdFailed, code:" + code + ", msg: " + msg);
                if (mListener != null) {
                    mListener.onAdFailed(mParam, code + ","+ msg);
                }
            }
        };
    }

    @Override
    public void loadAd() {
        LogUtils.e(TAG, "原生模板插屏广告  loadAd");
        if(this.mActivity == null){
            LogUtils.e(TAG,"activity对象为空，'原生模板插屏广告'初始化失败");
            return;
        }
        // mAdId is used as given, with none of the prefix splitting done in NativeInterstitial.
        templateAd = new MMAdTemplate(this.mActivity.get().getApplication(), mAdId);
        templateAd.onCreate();
        MMAdConfig adConfig = new MMAdConfig();
        // Requests 1080x1920 images, which is independent of the container's actual width.
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        // 设置模板广告的展示容器。
        if (container.getParent() == null) {
            ((ViewGroup) this.mActivity.get().getWindow().getDecorView()).addView(container);
        }
        // The SDK draws the template into this container, so it must be attached before showAd is
        // called on the ad.
        adConfig.setTemplateContainer(container);
        // 创建并请求广告
        templateAd.load(adConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> adList) {
                // An empty list reports failure with code -2. A null first element returns without
                // notifying the listener.
                if (adList == null || adList.size() <= 0) {
                    LogUtils.e(TAG, "onTemplateAdLoaded---返回广告为空");
                    if (mListener != null) {
                        mListener.onAdFailed(mParam, "-2,返回广告为空");
                    }
                } else {
                    LogUtils.e(TAG, "onTemplateAdLoaded---广告加载成功");
                    templateAdData = adList.get(0);
                    if (templateAdData == null) {
                        LogUtils.e(TAG, "null==mAd");
                        return;
                    }
                    if (mListener != null) {
                        mListener.onAdReady(mParam);
                    }
                    // Showing follows immediately on load, with the listener built in initAd.
                    templateAdData.showAd(interactionListener);
                }
            }

            @Override
            public void onTemplateAdLoadError(MMAdError error) {
                int code = error.errorCode;
                String msg = error.errorMessage;
                LogUtils.e(TAG, "onAdLoadFailed, code:" + code + ", msg:" + msg);
                if (mListener != null) {
                    mListener.onAdFailed(mParam, code + ","+msg);
                }
            }
        });
    }

    @Override
    public boolean showAd() {
        if(this.mActivity.get() == null){
            LogUtils.e(TAG,"activity对象为空，'原生插屏广告'展示失败");
            if (mListener != null) {
                mListener.onAdFailed(mParam, "9999992,activity对象为空，'原生插屏广告'展示失败");
            }
            return false;
        }
        if(interactionListener == null){
            LogUtils.e(TAG,"TemplateAdInteractionListener对象为空，'原生插屏广告'展示失败");
            if (mListener != null) {
                mListener.onAdFailed(mParam, "9999992,TemplateAdInteractionListener对象为空，'原生插屏广告'展示失败");
            }
            return false;
        }
        loadAd();
        return true;
    }

    private NativeTemplateInterstitial(NativeTemplateInterstitialBuilder builder) {
        this(builder.builderActivity, builder.adId, builder.subId, builder.width, builder.height);
    }

    public static class NativeTemplateInterstitialBuilder {

        private Activity builderActivity;
        private String adId;
        private String subId;
        private int width;
        private int height;

        public NativeTemplateInterstitialBuilder setActivity(Activity activity) {
            this.builderActivity = activity;
            return this;
        }

        public NativeTemplateInterstitialBuilder setSubId(String subId) {
            this.subId = subId;
            return this;
        }

        public NativeTemplateInterstitialBuilder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public NativeTemplateInterstitialBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public NativeTemplateInterstitialBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public NativeTemplateInterstitial build() {
            return new NativeTemplateInterstitial(this);
        }
    }

    protected NativeTemplateInterstitial(Activity activity, String adId, String subId, int width, int height) {
        super();
        init(activity, adId, subId, width, height);
        int[] screenSize = ScreenUtils.getScreenSize(mActivity.get().getApplicationContext());
        // On a 1080x2340 screen min is 1080, so the container is 1080 px wide whichever way the
        // size is reported, with height wrapping the template and gravity centering it.
        int min = Math.min(screenSize[0], screenSize[1]);
        container = new FrameLayout(mActivity.get());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(min, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        container.setLayoutParams(params);
        ViewGroup decorView = (ViewGroup) mActivity.get().getWindow().getDecorView();
        decorView.addView(container);
    }

}
