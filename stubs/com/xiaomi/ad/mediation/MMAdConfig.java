// Stand-in for the Xiaomi ad mediation SDK: request settings for every ad loader. The loaders
// read the containers set here to place their views.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Only holds values: the four activity setters store into private fields that nothing reads back,
 * and of the containers only splash, banner and template can be set and read.
 */
public class MMAdConfig {
    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int splashAdTimeOut;
    public int adCount;
    public int rewardCount;
    public String rewardName;
    public String userId;
    public boolean videoNeedProgressBar;
    public boolean videoEnableDetailPage;
    public boolean videoNeedCoverImage;

    private Activity splashActivity;
    private Activity bannerActivity;
    private Activity insertActivity;
    private Activity rewardVideoActivity;
    private ViewGroup splashContainer;
    private ViewGroup bannerContainer;
    private ViewGroup templateContainer;

    public void setSplashActivity(Activity activity) {
        splashActivity = activity;
    }

    public void setBannerActivity(Activity activity) {
        bannerActivity = activity;
    }

    public void setInsertActivity(Activity activity) {
        insertActivity = activity;
    }

    public void setRewardVideoActivity(Activity activity) {
        rewardVideoActivity = activity;
    }

    public void setSplashContainer(ViewGroup container) {
        splashContainer = container;
    }

    public void setBannerContainer(ViewGroup container) {
        bannerContainer = container;
    }

    public void setTemplateContainer(ViewGroup container) {
        templateContainer = container;
    }

    public ViewGroup getSplashContainer() {
        return splashContainer;
    }

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public ViewGroup getTemplateContainer() {
        return templateContainer;
    }
}
