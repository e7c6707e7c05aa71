/*
 * Loads one Xiaomi mediation feed ad and draws it as a full-screen interstitial using views built
 * here. The constructor attaches a dimmed, clickable overlay and a centered container to the
 * activity's decor view, and every later show reuses both. initAd must run first because it sets
 * realAdId. showAd only calls loadAd. The load callback keeps the first ad, reports it ready and
 * calls renderAd, which inflates the layout, registers it with the SDK and fills in image, logo,
 * texts and button. An ad click and the close icon both end in closeAd, which destroys the ad,
 * empties the container, hides the overlay and reports the close.
 */
package com.elteria.lib.interstitial;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.elteria.lib.wrapper.InterstitialWrapper;
import com.elteria.utils.DensityUtils;
import com.elteria.utils.LogUtils;
import com.elteria.utils.ResourceUtils;
import com.elteria.utils.ScreenUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 原生插屏广告
 *
 */
public class NativeInterstitial extends InterstitialWrapper {

    /**
     * 原生插屏广告
     */
    private static final String TAG = "NativeInterstitialManager";

    /**
     * Loader rebuilt on every loadAd; destroyAd only drops the reference and does not call
     * anything on it.
     */
    private MMAdFeed feedAd;

    /**
     * The single ad from the last successful load. closeAd and destroyAd destroy it and set it to
     * null, so a non-null value means an ad has arrived and has not been closed yet.
     */
    private MMFeedAd feedAdData;
    /**
     * Placement id handed to the loader; it is set by initAd and stays null if initAd has not run.
     */
    private String realAdId;
    /**
     * 最外层接管点击事件的背景
     */
    private FrameLayout overlay;

    /**
     * 最外层容器
     */
    private FrameLayout adContainer;

    /**
     * Clears the ready flag and destroys the held ad without touching the views or firing
     * onAdClose, unlike closeAd.
     */
    @Override
    public void destroyAd() {
        isAdReady = false;
        if (feedAdData != null) {
            feedAdData.destroy();
            feedAdData = null;
        }
        if (feedAd != null) {
            feedAd = null;
        }
    }

    @Override
    public void initAd() {
        if(this.mActivity.get() == null){
            LogUtils.e(TAG,"activity对象为空，'原生插屏广告'初始化失败");
            return;
        }
        // 以 NativeStyle 开头的 id 取下划线后的部分作为真实广告位 id
        if (mAdId.startsWith("NativeStyle")) {
            // For "NativeStyle_123" the split gives ["NativeStyle", "123"], so realAdId becomes
            // "123". For "NativeStyle_a_b" only "a" is used. The id must contain an underscore
            // after the prefix, because split[1] needs a second element.
            String[] split = mAdId.split("_");
            realAdId = split[1];
        } else {
            realAdId = mAdId;
        }
        LogUtils.e(TAG, "initAd 传递的mAdId:"+mAdId);
        LogUtils.e(TAG, "initAd 传递的realAdId:"+realAdId);
    }

    @Override
    public void loadAd() {
        LogUtils.e(TAG, "原生插屏广告 loadAd");
        if(this.mActivity.get() == null){
            LogUtils.e(TAG,"activity对象为空，'原生插屏广告'初始化失败");
            return;
        }
        LogUtils.e(TAG, "AdId:" + realAdId);
        // A new loader replaces any earlier one on each call. The activity from the reference is
        // passed in, not the application context.
        feedAd = new MMAdFeed(this.mActivity.get(), realAdId); // 注意，传入的是Activity对象
        feedAd.onCreate();
        MMAdConfig adConfig = new MMAdConfig();
        // Asks for a single ad with 240x240 images, and handleLoaded reads only the first item of
        // the returned list.
        adConfig.imageWidth = 240;
        adConfig.imageHeight = 240;
        adConfig.adCount = 1;
        feedAd.load(adConfig, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoadError(MMAdError error) {
                handleLoadError(error);
            }

            @Override
            public void onFeedAdLoaded(List<MMFeedAd> feedAdList) {
                handleLoaded(feedAdList);
            }
        });
        // Runs right after the request is issued. The flag is set true again in handleLoaded once
        // an ad arrives.
        isAdReady = false;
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
        loadAd();
        return true;
    }

    private NativeInterstitial(NativeInterstitialBuilder builder) {
        // Fields left unset on the builder arrive as null, or 0 for width and height.
        this(builder.builderActivity, builder.adId, builder.subId, builder.width, builder.height);
    }

    /**
     * Collects the constructor arguments with chained setters. build() passes them unchanged to
     * the constructor.
     */
    public static class NativeInterstitialBuilder {

        private Activity builderActivity;
        private String adId;
        private String subId;
        private int width;
        private int height;

        public NativeInterstitialBuilder setActivity(Activity activity) {
            this.builderActivity = activity;
            return this;
        }

        public NativeInterstitialBuilder setSubId(String subId) {
            this.subId = subId;
            return this;
        }

        public NativeInterstitialBuilder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public NativeInterstitialBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public NativeInterstitialBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public NativeInterstitial build() {
            return new NativeInterstitial(this);
        }
    }

    protected NativeInterstitial(Activity activity, @NonNull String adId, String subId, int width, int height) {
        super();
        init(activity, adId, subId, width, height);
        // Full-screen translucent black layer. Because it is clickable, touches stop here instead
        // of reaching the activity underneath. It stays hidden until renderAd shows it.
        overlay = new FrameLayout(activity);
        overlay.setClickable(true);
        overlay.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.setBackgroundColor(Color.parseColor("#80000000"));
        overlay.setVisibility(View.GONE);

        // Screen size and density are only logged, and the container below always fills the
        // parent.
        int[] screenSize = ScreenUtils.getScreenSize(activity.getApplicationContext());
        LogUtils.e(TAG, "ScreenSize, width:" + screenSize[0] + ", height:" + screenSize[1]);
        LogUtils.e(TAG, "ScreenSize, 1dp=" + DensityUtils.dp2px(activity.getApplicationContext(), 1.0F));
        adContainer = new FrameLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        adContainer.setLayoutParams(params);
        // The overlay is added before the container, so the container draws above it. Both stay
        // attached for the life of this object, and closeAd only hides or empties them.
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.addView(overlay);
        decorView.addView(adContainer);
    }

    /**
     * Any click on the ad is reported, then dismisses the interstitial, and that dismissal also
     * fires onAdClose.
     */
    private void handleClick() {
        // onAdClick is sent only while an ad is held, but closeAd runs in either case.
        LogUtils.e(TAG, "click");
        if (feedAdData != null) {
            if (mListener != null) {
                mListener.onAdClick(mParam);
            }
        }
        closeAd();
    }

    /**
     * 加载失败
     *
     * @param error
     */
    private void handleLoadError(MMAdError error) {
        // errorCode and errorMessage are passed on as "code,msg". externalErrorCode only appears
        // in the log.
        int code = error.errorCode;
        String msg = error.errorMessage;
        int eCode = error.externalErrorCode;
        LogUtils.e(TAG, "onFeedAdLoadError, code:" + code + ", eCode:" + eCode + ", msg:" + msg);
        isAdReady = false;
        if (mListener != null) {
            mListener.onAdFailed(mParam, code + ","+msg);
        }
    }

    /**
     * 加载成功
     *
     * @param adList
     */
    private void handleLoaded(List<MMFeedAd> adList) {
        // An empty list, or a null first element, counts as no fill. The failure is reported and
        // any previously held ad is left in place.
        if (adList == null || adList.size() == 0 || adList.get(0) == null) {
            LogUtils.e(TAG, "onLoadSuccess---原生插屏广告加载成功，但是广告无填充");
            if (mListener != null) {
                mListener.onAdFailed(mParam, "9999992,原生插屏广告加载成功，但是广告无填充");
            }
        } else {
            LogUtils.e(TAG, "onLoadSuccess---onAdReady");
            // The previous ad is destroyed before it is replaced, so at most one ad is held at a
            // time.
            if (feedAdData != null) {
                feedAdData.destroy();
            }
            feedAdData = adList.get(0);
            isAdReady = true;
            if (mListener != null) {
                mListener.onAdReady(mParam);
            }
            // Loading and showing are one step, so the ad is drawn as soon as it arrives.
            renderAd();
        }
    }

    private void renderAd() {
        if(this.mActivity.get() == null){
            LogUtils.e(TAG,"show()  activity对象为空，'原生插屏广告'无法展示");
            return;
        }
        LogUtils.e(TAG, "show---mINativeAdData：" + feedAdData);
        if (feedAdData != null) {
            LogUtils.e(TAG, "show---展示'原生插屏广告'");
            Context applicationContext = this.mActivity.get().getApplicationContext();
            // The layout and view ids are looked up by name at runtime. The layout must contain
            // rl_ad_container, iv_ad_img, iv_logo, tv_ad_title, tv_ad_desc, tv_ad_button and
            // iv_close, or the later calls on those views fail.
            View view = LayoutInflater.from(this.mActivity.get()).inflate(ResourceUtils.getLayoutId(applicationContext,"pld_mi_native_interstitial_new1"),
                    null, false);
            // Clearing the container first keeps repeated renders from stacking layouts.
            adContainer.removeAllViews();
            adContainer.addView(view);
            adContainer.setVisibility(View.VISIBLE);
            overlay.setVisibility(View.VISIBLE);
            ViewGroup adGroup = view.findViewById(ResourceUtils.getViewId(applicationContext,"rl_ad_container"));
            List<View> adViewList = new ArrayList<>();
            adViewList.add(adGroup);
            List<View> closeViewList = new ArrayList<>();
            closeViewList.add(adGroup);
            // The same adGroup is passed as the container, the clickable area and the close view,
            // with zero-size close layout params.
            FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(0, 0);
            feedAdData.registerView(applicationContext, adGroup, adGroup, adViewList, closeViewList, closeParams, new MMFeedAd.FeedAdInteractionListener() {
                @Override
                public void onAdClicked(MMFeedAd mmFeedAd) {
                    LogUtils.d(TAG, "xm callback onAdClicked: ");
                    handleClick();
                }

                @Override
                public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
                    LogUtils.d(TAG, "xm callback onAdError: ");
                    if (mListener != null) {
                        // Reports the failure and clears the flag, but the views stay on screen
                        // until a click or the close icon calls closeAd.
                        mListener.onAdFailed(mParam, mmAdError.errorCode + "," + mmAdError.errorMessage);
                    }
                    isAdReady = false;
                }

                @Override
                public void onAdShown(MMFeedAd mmFeedAd) {
                    LogUtils.d(TAG, "xm callback onAdShown: ");
                    if (mListener != null) {
                        mListener.onAdShow(mParam);
                    }
                }
            }, null);

            // 设置广告样式。
            adGroup.setVisibility(View.VISIBLE);
            List<MMAdImage> imageList = null;
            if (feedAdData.getImageList() != null && feedAdData.getImageList().size() > 0) {
                imageList = feedAdData.getImageList();
                List<String> urlList = new ArrayList<>();
                for (MMAdImage mmAdImage : imageList) {
                    String url = mmAdImage.getUrl();
                    // URLs that are null or empty are skipped. One of the remaining URLs, if any, is
                    // picked at random on each render.
                    if (!TextUtils.isEmpty(url)) {
                        urlList.add(url);
                    }
                }
                LogUtils.e(TAG, "图片素材---url:" + urlList.toString());
                if (urlList.size() > 0) {
                    int idx = new Random().nextInt(urlList.size());
                    String currentUrl = urlList.get(idx);
                    LogUtils.e(TAG, "图片素材---currentUrl:" + currentUrl);
                    ImageView imageView = view.findViewById(ResourceUtils.getViewId(applicationContext,"iv_ad_img"));
                    Glide.with(this.mActivity.get()).load(currentUrl).into(imageView);
                }
            } else {
                LogUtils.d(TAG, "没有主图素材，无法正常展示广告主图");
            }
            // The logo loads only when the SDK supplies one; otherwise iv_logo keeps whatever the
            // layout gives it.
            if (feedAdData.getAdLogo() != null) {
                ImageView iv_logo = view.findViewById(ResourceUtils.getViewId(applicationContext,"iv_logo"));
                Glide.with(this.mActivity.get()).load(feedAdData.getAdLogo()).into(iv_logo);
            }
            String title = feedAdData.getTitle();
            String content = feedAdData.getDescription();
            int interactionType = feedAdData.getInteractionType();
            LogUtils.e(TAG, "interactionType:" + interactionType);
            TextView tv_button = view.findViewById(ResourceUtils.getViewId(applicationContext,"tv_ad_button"));
            TextView tv_title = view.findViewById(ResourceUtils.getViewId(applicationContext,"tv_ad_title"));
            TextView tv_desc = view.findViewById(ResourceUtils.getViewId(applicationContext,"tv_ad_desc"));
            // 按广告交互类型设置按钮文字
            if (interactionType == 2) {
                tv_button.setText("点击安装");
            } else if (interactionType == 1) {
                tv_button.setText("打开");
            } else {
                tv_button.setText("点击查看");
            }
            LogUtils.e(TAG, "getCTAText:" + feedAdData.getCTAText());
            String ctaText = feedAdData.getCTAText();
            if (ctaText != null && ctaText.trim().length() > 0) {
                tv_button.setText(ctaText);
            }
            // Only null hides a text view. An empty title or description stays visible and blank.
            tv_title.setText(title != null ? title : "");
            tv_title.setVisibility(title != null ? View.VISIBLE : View.GONE);
            tv_desc.setText(content != null ? content : "");
            tv_desc.setVisibility(content != null ? View.VISIBLE : View.GONE);
            ImageView iv_close = view.findViewById(ResourceUtils.getViewId(applicationContext,"iv_close"));
            // The close icon dismisses the ad without reporting a click.
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeAd();
                }
            });
        }
    }

    /**
     * Shared by the close icon and ad clicks. onAdClose fires even when no ad is held, because
     * only the destroy step is guarded.
     */
    private void closeAd() {
        if (feedAdData != null) {
            feedAdData.destroy();
            feedAdData = null;
        }
        adContainer.removeAllViews();
        overlay.setVisibility(View.GONE);
        LogUtils.e(TAG, "close");
        if (mListener != null) {
            mListener.onAdClose(mParam);
        }
    }
}
