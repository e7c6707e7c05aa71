/*
 * Shows a Xiaomi mediation banner in a FrameLayout that the constructor adds straight to the
 * activity's decor view. Its size, position and refresh interval come from manifest metadata keyed
 * by mParam. initAd must run before loadAd, because loadAd refuses to work until the action
 * listener exists. Each showAd or refresh tick builds a new MMAdBanner, loads one ad into the
 * shared container, destroys the previously held ad and shows the new one. A Handler re-posts
 * refreshRunnable every refreshInterval seconds until closeBanner or destroyAd removes it.
 */
package com.elteria.lib.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elteria.lib.wrapper.BannerWrapper;
import com.elteria.utils.AppUtils;
import com.elteria.utils.DensityUtils;
import com.elteria.utils.LogUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

public class BannerManager extends BannerWrapper {

    private static final String TAG = "BannerManager";
    private MMAdBanner mBanner;
    private MMBannerAd mBannerAd;
    private FrameLayout bannerContainer;

    /**
     * Defaults in dp, kept when the banner_size metadata is missing or has no "*".
     */
    private int bannerWidth = 600;
    private int bannerHeight = 90;
    /**
     * Seconds between reloads; 0 leaves refreshEnabled false, so no timer is posted.
     */
    private int refreshInterval;
    private boolean refreshEnabled = false;
    /**
     * Set once a refresh is posted, so repeated showAd calls don't stack timers; closeBanner
     * clears it.
     */
    private boolean refreshScheduled = false;
    /**
     * The no-arg Handler binds to the Looper of the thread that runs the constructor, and every
     * refresh tick runs on that thread.
     */
    private Handler refreshHandler = new Handler();
    // 定时刷新Banner广告
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // showAd's startRefreshTimer does nothing here because refreshScheduled is already
            // true, so this runnable re-posts itself. With an interval of 30 it reloads every
            // 30000 ms.
            showAd();
            refreshHandler.removeCallbacks(refreshRunnable);
            if (refreshEnabled) {
                refreshHandler.postDelayed(refreshRunnable, refreshInterval * 1000);
            }
        }
    };

    private boolean debugLogEnabled;

    @Override
    public void closeBanner() {
        // Clearing refreshScheduled lets the next showAd start the timer again.
        bannerContainer.removeAllViews();
        refreshScheduled = false;
        if (refreshHandler != null) {
            refreshHandler.removeCallbacks(refreshRunnable);
        }
    }

    @Override
    public void destroyAd() {
        // closeBanner empties the container and stops the refresh timer. Nulling the field makes a
        // second call a no-op.
        closeBanner();
        if (mBannerAd != null) {
            mBannerAd.destroy();
            mBannerAd = null;
        }
    }

    @Override
    public void initAd() {
        // Returning here leaves mActionListener null, so any later loadAd also returns early.
        if (mActivity.get() == null) {
            LogUtils.e(TAG, "activity对象为空，'Banner广告'初始化失败");
            return;
        }
        // Forwards SDK events to mListener, tagged with mParam; render failures are reported as
        // "code,msg".
        mActionListener = new MMBannerAd.AdBannerActionListener() {

            @Override
            public void onAdShow() {
                LogUtils.e(TAG, "onAdShow");
                if (mListener != null) {
                    mListener.onAdShow(mParam);
                }
            }

            @Override
            public void onAdRenderFail(int code, String msg) {
                LogUtils.e(TAG, "onAdRenderFail, code:" + code + ", msg: " + msg);
                if (mListener != null) {
                    mListener.onAdFailed(mParam, code + "," + msg);
                }
            }

            @Override
            public void onAdClicked() {
                LogUtils.e(TAG, "onAdClicked");
                if (mListener != null) {
                    mListener.onAdClick(mParam);
                }
            }

            @Override
            public void onAdDismissed() {
                LogUtils.e(TAG, "onAdDismiss");
                if (mListener != null) {
                    mListener.onAdClose(mParam);
                }
                // A dismissed banner is replaced at once by a fresh load.
                loadAd();
            }
        };
        loadAd();
    }

    private MMBannerAd.AdBannerActionListener mActionListener;

    @Override
    public void loadAd() {
        LogUtils.e(TAG, "Banner广告  loadAd");
        // Guards against loadAd running before initAd has built the action listener.
        if (mActionListener == null) {
            LogUtils.e(TAG, "'Banner广告 mAdBannerActionListener'没有初始化");
            return;
        }
        // A new MMAdBanner is created on every load; the ad it returns is tracked in mBannerAd.
        mBanner = new MMAdBanner(mActivity.get().getApplication(), mAdId);
        mBanner.onCreate();
        // Removes the previous banner view so the new ad renders alone.
        bannerContainer.removeAllViews();

        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.supportDeeplink = true;
        mmAdConfig.imageWidth = 640;
        mmAdConfig.imageHeight = 320;
        // The view size comes from the manifest dp values; the image size above is fixed at
        // 640x320.
        mmAdConfig.viewWidth = bannerWidth;
        mmAdConfig.viewHeight = bannerHeight;
        mmAdConfig.setBannerContainer(bannerContainer);
        mmAdConfig.setBannerActivity(mActivity.get());
        mBanner.load(mmAdConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                // An empty or null result is reported as a failure with code -2 instead of being
                // shown.
                if (list == null || list.size() == 0 || list.get(0) == null) {
                    LogUtils.e(TAG, "onBannerAdLoaded---返回广告为空");
                    if (mListener != null) {
                        mListener.onAdFailed(mParam, "-2,返回广告为空");
                    }
                } else {
                    LogUtils.e(TAG, "onBannerAdLoaded---广告加载成功");
                    // Destroys the previous ad before replacing it, so only one loaded banner is
                    // held at a time.
                    if (mBannerAd != null) {
                        mBannerAd.destroy();
                    }
                    mBannerAd = list.get(0);
                    if (mListener != null) {
                        // Listeners get onAdReady before show, and onAdShow arrives later through
                        // mActionListener.
                        mListener.onAdReady(mParam);
                    }
                    mBannerAd.show(mActionListener);
                }
            }

            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {
                LogUtils.e(TAG, "onBannerAdLoadError, code:" + mmAdError.errorCode + ", msg: " + mmAdError.errorMessage);
                if (mListener != null) {
                    mListener.onAdFailed(mParam, mmAdError.errorCode + "," + mmAdError.errorMessage);
                }
            }
        });
    }

    @Override
    public boolean showAd() {
        // The refresh cycle is started before the activity check. A true result means only that a
        // load was requested, not that an ad appeared.
        startRefreshTimer();
        if (mActivity.get() == null) {
            LogUtils.e(TAG, "activity对象为空，'Banner广告'展示失败");
            if (mListener != null) {
                mListener.onAdFailed(mParam, "9999992,activity对象为空，'Banner广告'展示失败");
            }
            return false;
        }
        loadAd();
        return true;
    }

    /**
     * Any setter that is not called leaves its field at 0 or null, and that value is passed to
     * init as is.
     */
    public static class BannerBuilder {
        private Activity activity;
        private String param;
        private String adId;
        private int width;
        private int height;

        public BannerBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public BannerBuilder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public BannerBuilder setParam(String param) {
            this.param = param;
            return this;
        }

        public BannerBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public BannerBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public BannerManager build() {
            return new BannerManager(this);
        }

    }

    public BannerManager(BannerBuilder builder) {
        this(builder.activity, builder.param, builder.adId, builder.width, builder.height);
    }

    protected BannerManager(Activity activity, String param, String adId, int width, int height) {
        String showLogStr = AppUtils.getApplicationMetaData(activity.getApplicationContext(), "SHOW_LOG");
        // Boolean.parseBoolean returns true only for "true" in any case, so a missing SHOW_LOG
        // value gives false.
        debugLogEnabled = Boolean.parseBoolean(showLogStr);
        // init runs first because loadPosition, initSize and initRefreshInterval read mParam and
        // mActivity.
        init(activity, param, adId, width, height);
        loadPosition();
        initSize();
        initRefreshInterval();
        bannerContainer = new FrameLayout(activity);
        FrameLayout.LayoutParams params;
        // This branch is taken only when the manifest width is -1 (MATCH_PARENT), e.g. "-1*90".
        if (bannerWidth == FrameLayout.LayoutParams.MATCH_PARENT) {
            LogUtils.e(TAG, "'Banner广告'宽度全屏，高度自适应");
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            LogUtils.e(TAG, "'Banner广告'宽度自定义，高度自适应");
            // The width is converted from dp to pixels, e.g. 600 dp. The height is always
            // WRAP_CONTENT, and bannerHeight only reaches the SDK config.
            params = new FrameLayout.LayoutParams(DensityUtils.dp2px(activity, bannerWidth), FrameLayout.LayoutParams.WRAP_CONTENT);

        }
        params.gravity = mPositionBean.getGravity();
        params.topMargin = mPositionBean.getTopMargin();
        params.bottomMargin = mPositionBean.getBottomMargin();
        params.leftMargin = mPositionBean.getLeftMargin();
        params.rightMargin = mPositionBean.getRightMargin();
        bannerContainer.setLayoutParams(params);
        // Adding the container to the decor view lays the banner over the activity's content
        // without the host layout knowing about it.
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.addView(bannerContainer);
    }

    private void initRefreshInterval() {
        String metaName = "banner_refresh_interval_" + mParam;
        LogUtils.e(TAG, "initRefreshInterval---metaName:" + metaName);
        String intervalStr = AppUtils.getApplicationMetaData(mActivity.get().getApplicationContext(), metaName);
        // The literal text "null" counts as unset, the same as an empty value. A non-numeric value
        // makes parseInt throw NumberFormatException.
        if (TextUtils.isEmpty(intervalStr) || TextUtils.equals("null", intervalStr)) {
            refreshInterval = 0;
        } else {
            refreshInterval = Integer.parseInt(intervalStr);
        }
        if (refreshInterval > 0) {
            refreshEnabled = true;
        }
        LogUtils.e(TAG, "'瀑布流Banner广告'轮播时间间隔(s): " + refreshInterval, debugLogEnabled);
    }

    private void initSize() {
        String metaName = "banner_size_" + mParam;
        LogUtils.e(TAG, "initSize---metaName:" + metaName);
        String sizeStr = AppUtils.getApplicationMetaData(mActivity.get().getApplicationContext(), metaName);
        if (TextUtils.isEmpty(sizeStr)) {
            LogUtils.e(TAG, "'AndroidManifest.xml'中的'" + metaName + "'属性不能为空");
        } else if (!sizeStr.contains("*")) {
            LogUtils.e(TAG, "'AndroidManifest.xml'中的'" + metaName + "'属性配置错误: 宽高必须以'*'分隔");
        } else {
            // "*" is escaped because split takes a regex. "320*50" gives width 320 and height 50,
            // and any parts after the second are ignored.
            String[] sizeArray = sizeStr.split("\\*");
            bannerWidth = Integer.parseInt(sizeArray[0]);
            bannerHeight = Integer.parseInt(sizeArray[1]);
        }
        LogUtils.e(TAG, "'Banner广告'(param=" + mParam + ") 尺寸(dp) width:" + bannerWidth + ", height:" + bannerHeight);
    }

    private void startRefreshTimer() {
        if (!refreshScheduled) {
            refreshHandler.removeCallbacks(refreshRunnable);
            // When refresh is disabled, refreshScheduled stays false, so every showAd only removes
            // callbacks.
            if (refreshEnabled) {
                refreshHandler.postDelayed(refreshRunnable, refreshInterval * 1000);
                refreshScheduled = true;
            }
            LogUtils.e(TAG, "loadAd---启动定时任务");
        }
    }

    private void loadPosition() {
        String metaName = "banner_position_" + mParam;
        // The constructor reads the gravity and margins of the container's layout params from this
        // position bean.
        mPositionBean = initPosition(mActivity.get(), metaName);
        LogUtils.e(TAG, "'Banner广告'(param=" + mParam + ") 位置:" + mPositionBean.toString());
    }
}
