/*
 * Wraps the Xiaomi mediation reward-video ad behind RewardVideoWrapper and forwards each SDK event
 * to mListener along with mParam. initAd must run first: it creates the interaction and load
 * listeners, then calls loadAd. loadAd refuses to run while those listeners are null. A successful
 * load stores the ad and sets isAdReady, and showAd then attaches the interaction listener and
 * shows the ad. Closing a shown ad starts another loadAd, so after each showing the next ad begins
 * loading at once.
 */
package com.elteria.lib.interstitial;

import android.app.Activity;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.elteria.lib.wrapper.RewardVideoWrapper;
import com.elteria.utils.LogUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

/**
 * Instances come from RewardVideoBuilder or from the protected constructor, and both hand their
 * values to the inherited init.
 */
public class RewardVideoManager extends RewardVideoWrapper {

    private static final String TAG = "RewardVideoManager";

    /**
     * A new loader is created by every loadAd, and destroyAd sets this back to null.
     */
    private MMAdRewardVideo mVideoAd;
    /**
     * Holds the ad from the last non-null load; showRewardVideo touches it only while isAdReady is
     * true.
     */
    private MMRewardVideoAd mRewardAd;

    /**
     * Both listeners are created only in initAd, and loadAd treats a null mInteractionListener as
     * not initialized.
     */
    private MMRewardVideoAd.RewardVideoAdInteractionListener mInteractionListener;
    private MMAdRewardVideo.RewardVideoAdListener mAdListener;

    public RewardVideoManager(RewardVideoBuilder builder) {
        // The builder's fields are private but readable here because the builder is nested in this
        // class.
        this(builder.mActivity, builder.mAdId, builder.mSlotId, builder.mWidth, builder.mHeight);
    }



    @Override
    public void destroyAd() {
        // Drops the ad references and readiness. The listeners are kept, so a later loadAd can
        // still run.
        isAdReady = false;
        mRewardAd = null;
        mVideoAd = null;
    }

    @Override
    public void initAd() {
        // Without a live activity no listeners are created, so every later loadAd also returns
        // early until initAd succeeds.
        if ( mActivity.get() == null) {
            LogUtils.e(TAG,  "activity对象为空，'激励视频'初始化失败");
            return;
        }
        mInteractionListener = new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdShown(MMRewardVideoAd ad) {
                LogUtils.e(TAG, "onAdShown");
                if ( mListener != null ) {
                    mListener.onAdShow(mParam);
                }
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd ad) {
                LogUtils.e(TAG, "onAdVideoComplete");
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd ad) {
                LogUtils.e(TAG, "onAdVideoSkipped");
            }

            @Override
            public void onAdClosed(MMRewardVideoAd ad) {
                LogUtils.e(TAG, "onAdClosed");
                if ( mListener != null ) {
                    mListener.onAdClose(mParam);
                }
                // Starts loading the next ad right after the close is reported; loadAd clears
                // isAdReady first, so showAd returns false until that load finishes.
                loadAd();
            }

            @Override
            public void onAdError(MMRewardVideoAd ad, MMAdError error) {
                LogUtils.e(TAG, "onAdFailed, code:" + error.errorCode + ", msg: " + error.errorMessage);
                // A playback error marks the ad unusable, so showAd returns false until a new load
                // succeeds.
                isAdReady = false;
                if ( mListener != null ) {
                    mListener.onAdFailed(mParam, error.errorCode + "," + error.errorMessage);
                }
            }

            @Override
            public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                LogUtils.e(TAG, "onAdReward");
                if ( mListener != null ) {
                    // onAdComplete is reported from the reward callback, so a video that is only
                    // finished or skipped does not report it.
                    mListener.onAdComplete(mParam);
                }
            }

            @Override
            public void onAdClicked(MMRewardVideoAd ad) {
                LogUtils.e(TAG, "onAdClicked");
                if ( mListener != null ) {
                    mListener.onAdClick(mParam);
                }
            }
        };

        mAdListener = new MMAdRewardVideo.RewardVideoAdListener() {

            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {

                // A null ad is reported as failure code -2 and leaves isAdReady false, as loadAd
                // cleared it before the request.
                if (ad == null) {
                    LogUtils.e(TAG, "onRewardVideoAdLoaded---返回广告为空");
                    if ( mListener != null ) {
                        mListener.onAdFailed(mParam, "-2,返回广告为空");
                    }
                } else {
                    LogUtils.e(TAG, "onRewardVideoAdLoaded---广告加载成功");
                    mRewardAd = ad;
                    isAdReady = true;
                    if ( mListener != null ) {
                        mListener.onAdReady(mParam);
                    }
                }
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                LogUtils.e(TAG, "onRewardVideoAdLoadError, code:" + error.errorCode + ", msg:" + error.errorMessage);
                isAdReady = false;
                if ( mListener != null ) {
                    mListener.onAdFailed(mParam, error.errorCode + "," + error.errorMessage);
                }
            }
        };

        // The first load starts as soon as both listeners exist.
        loadAd();
    }

    @Override
    public void loadAd() {
        LogUtils.e(TAG, "激励视频  loadAd");
        // mInteractionListener serves as the initialized flag because initAd sets it together with
        // mAdListener.
        if ( mInteractionListener == null ) {
            LogUtils.e(TAG, "激励视频未初始化");
            return;
        }
        if (mActivity.get() == null) {
            LogUtils.e(TAG, "activity对象为空，'激励视频'加载失败");
            return;
        }

        // A fresh loader is built on the application context for each load and replaces any
        // earlier one.
        mVideoAd = new MMAdRewardVideo( mActivity.get().getApplication() ,mAdId);
        mVideoAd.onCreate();


        // Cleared before the request so showAd cannot show the previous ad while the new one
        // loads.
        isAdReady = false;
        int orientation = mActivity.get().getResources().getConfiguration().orientation;
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        // Portrait asks for 1080 wide by 1920 high; any other orientation, landscape or undefined,
        // asks for 1920 by 1080.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {   //竖屏
            LogUtils.e(TAG, "激励视频  ORIENTATION_PORTRAIT");
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;

        } else {
            LogUtils.e(TAG, "激励视频  ORIENTATION_LANDSCAPE");
            adConfig.imageHeight = 1080;
            adConfig.imageWidth = 1920;
            adConfig.viewWidth = 1920;
            adConfig.viewHeight = 1080;
        }
        // The same reward amount, reward name and user id are sent with every request.
        adConfig.rewardCount = 5;
        adConfig.rewardName = "金币";
        adConfig.userId = "test1234";


        adConfig.setRewardVideoActivity(mActivity.get());

        // The result arrives in mAdListener, through either onRewardVideoAdLoaded or
        // onRewardVideoAdLoadError.
        mVideoAd.load(adConfig, mAdListener);
    }

    @Override
    public boolean showAd() {
        // Returns true only when the ad is shown; false when the activity is gone or the ad is not
        // ready.
        if (mActivity.get() == null) {
            LogUtils.e(TAG,  "activity对象为空，'激励视频'展示失败" );
            // A missing activity is reported to the listener with code 9999992, whereas the
            // not-ready case in showRewardVideo only logs.
            if ( mListener != null ) {
                mListener.onAdFailed(mParam, "9999992,activity对象为空，'激励视频'展示失败");
            }
            return false;
        }
        return showRewardVideo();
    }

    /**
     * Width and height are passed on to init, while loadAd sizes the request from the screen
     * orientation.
     */
    protected RewardVideoManager(Activity activity, @NonNull String adId, String slotId, int width, int height) {
        init( activity,  adId,  slotId,  width,  height);
    }

    /**
     * Shows the loaded reward video if it is ready, and tells whether it did.
     */
    private boolean showRewardVideo() {
        // isAdReady is only true after a non-null ad was stored, and destroyAd and loadAd clear
        // it, so mRewardAd is set past this check.
        if (!isAdReady ) {
            LogUtils.e(TAG, "showRewardVideo ：激励广告未准备好");
            return false;
        }
        // The interaction listener is attached just before each showing, so that showing's
        // callbacks reach mListener.
        mRewardAd.setInteractionListener(mInteractionListener);
        mRewardAd.showAd(mActivity.get());
        return true;
    }

    /**
     * Collects constructor arguments through chained setters; unset fields stay null or 0, and
     * build checks nothing.
     */
    public static class RewardVideoBuilder {
        private Activity mActivity;
        private String mAdId;
        private String mSlotId;
        private int mWidth;
        private int mHeight;


        public RewardVideoBuilder setActivity(Activity activity) {
            this.mActivity = activity;
            return this;
        }

        public RewardVideoBuilder setSlotId(String slotId) {
            this.mSlotId = slotId;
            return this;
        }


        public RewardVideoBuilder setAdId(String adId) {
            this.mAdId = adId;
            return this;
        }

        public RewardVideoBuilder setHeight(int height) {
            this.mHeight = height;
            return this;
        }

        public RewardVideoBuilder setWidth(int width) {
            this.mWidth = width;
            return this;
        }


        public RewardVideoManager build() {
            return new RewardVideoManager(this);
        }
    }
}
