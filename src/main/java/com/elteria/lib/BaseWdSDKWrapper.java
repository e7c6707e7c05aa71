/*
 * Holds the state every channel wrapper shares and runs the common start-up. initActivity keeps a
 * weak reference to the activity and its application context, reads the assets settings file into
 * waterfallDataBeans and the prefs file, and only then calls the subclass's initSDKActivity. Ad
 * wrappers sit in four lists by kind. Four of the on…Destroy methods each walk one list and
 * release the wrappers tied to the given activity; the other two do nothing. Everything else is
 * abstract and is supplied by the channel's subclass.
 */
package com.elteria.lib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.elteria.lib.bean.WaterfallDataBean;
import com.elteria.lib.grant.PermissionsResultAction;
import com.elteria.lib.listener.WAccountListener;
import com.elteria.lib.listener.WBaseListener;
import com.elteria.lib.listener.WInitListener;
import com.elteria.lib.listener.WPayListener;
import com.elteria.lib.wrapper.BannerWrapper;
import com.elteria.lib.wrapper.BaseWrapper;
import com.elteria.lib.wrapper.InterstitialWrapper;
import com.elteria.lib.wrapper.RewardVideoWrapper;
import com.elteria.utils.AssetsUtil;
import com.elteria.utils.LogUtils;
import com.elteria.utils.SharedPrefsUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The SDK surface a game calls; each channel's wrapper fills it in. It keeps the ad wrappers the
 * getters hand out so that onDestroy(activity) can release them.
 */
public abstract class BaseWdSDKWrapper {

    private static final String TAG = "BaseWdSDKWrapper";
    /**
     * Settings file in assets: waterfall data, triggers and debugMode.
     */
    public static final String SETTING_FILE = "wd_setting.json";
    /**
     * Prefs file that readSettings writes: "triggers" is stored as a String and "debugMode" as an
     * int, so a reader must pass a default of the same type to SharedPrefsUtils.get.
     */
    public static final String SETTING_PREF_FILE = "setting_wd_pref_file";

    /**
     * Weak, so the long-lived wrapper does not keep a finished activity alive; get() can return
     * null once the activity has been collected.
     */
    protected WeakReference<Activity> mActivity;
    /**
     * The application context, not the activity, so assets and prefs stay reachable after the
     * activity is gone.
     */
    protected Context mContext;
    /**
     * Stored as given, null included (the tests pass null); this class never calls it.
     */
    protected WInitListener mInitListener;
    protected WPayListener mPayListener;
    protected boolean mHasInitActivity;
    /**
     * Null until readSettings parses a settings file, and it stays null when the asset is missing
     * or empty.
     */
    protected List<WaterfallDataBean> waterfallDataBeans;

    /**
     * The lists are final and are only drained, never reassigned. Both interstitial lists hold
     * InterstitialWrapper but are released by separate methods.
     */
    protected final List<BannerWrapper> mBannerWrappers = new ArrayList<>();
    protected final List<InterstitialWrapper> mInterstitialWrappers = new ArrayList<>();
    protected final List<InterstitialWrapper> mNativeInterstitialWrappers = new ArrayList<>();
    protected final List<RewardVideoWrapper> mRewardVideoWrappers = new ArrayList<>();

    /**
     * isFirst is only logged here. Each call replaces the activity, context and listener and reads
     * the settings again.
     */
    public void initActivity(Activity activity, boolean isFirst, WInitListener initListener) {
        LogUtils.e(TAG, "initActivity isFirst=" + isFirst);
        mActivity = new WeakReference<>(activity);
        mContext = activity.getApplicationContext();
        mInitListener = initListener;
        // Must run before initSDKActivity so the subclass already sees waterfallDataBeans and the
        // stored prefs.
        readSettings();
        initSDKActivity();
    }

    /**
     * Expects a JSON object with a waterfallData array, a triggers value readable as a string and
     * a debugMode value readable as an int. Gson fills beans by field name, so the keys must match
     * adKey, openid, adSenseType, waterfallAdBeans, adType and adId.
     */
    private void readSettings() {
        String text = AssetsUtil.readFileFromAssets(mContext, SETTING_FILE);
        // Empty covers both a missing asset and an unreadable one, because AssetsUtil returns ""
        // on IOException.
        if (TextUtils.isEmpty(text)) {
            LogUtils.e(TAG, "未找到配置文件:" + SETTING_FILE);
            return;
        }
        JsonObject json = JsonParser.parseString(text).getAsJsonObject();
        // The anonymous TypeToken subclass keeps the generic List<WaterfallDataBean> type, which
        // erasure would strip from a plain class literal, so Gson builds beans rather than maps.
        waterfallDataBeans = new Gson().fromJson(json.get("waterfallData"),
                new TypeToken<List<WaterfallDataBean>>() {
                }.getType());
        // getAsString gives a String, so put stores it with putString; on the next line getAsInt
        // autoboxes to Integer and goes through putInt.
        SharedPrefsUtils.put(mContext, SETTING_PREF_FILE, "triggers", json.get("triggers").getAsString());
        SharedPrefsUtils.put(mContext, SETTING_PREF_FILE, "debugMode", json.get("debugMode").getAsInt());
    }

    protected abstract void initSDKActivity();

    /**
     * Releases only the banners created for this activity; wrappers belonging to other activities
     * stay in the list.
     */
    public void onBannerDestroy(Activity activity) {
        destroyWrappers(mBannerWrappers, activity);
    }

    public void onInterstitialAdDestroy(Activity activity) {
        destroyWrappers(mInterstitialWrappers, activity);
    }

    public void onRewardVideoDestroy(Activity activity) {
        destroyWrappers(mRewardVideoWrappers, activity);
    }

    public void onNativeInterstitialAdDestroy(Activity activity) {
        destroyWrappers(mNativeInterstitialWrappers, activity);
    }

    /**
     * Hook for a kind of ad that this channel never hands out.
     */
    public void onInterstitialAd2Destroy(Activity activity) {
    }

    /**
     * Hook for a kind of ad that this channel never hands out.
     */
    public void onNativeBannerDestroy(Activity activity) {
    }

    /**
     * Uses Iterator.remove because removing through the list inside a for-each would throw
     * ConcurrentModificationException. Passing null matches wrappers whose activity has been
     * collected, since isFor compares get() with the argument. A wrapper whose init never ran has
     * a null mActivity, never matches, and is never removed.
     */
    private static void destroyWrappers(List<? extends BaseWrapper> wrappers, Activity activity) {
        Iterator<? extends BaseWrapper> iterator = wrappers.iterator();
        while (iterator.hasNext()) {
            BaseWrapper wrapper = iterator.next();
            if (wrapper.isFor(activity)) {
                // destroyAd runs before removal, so a wrapper leaves the list only after it has
                // been released.
                wrapper.destroyAd();
                iterator.remove();
            }
        }
    }

    public abstract void initSDKApplication(Application application, boolean isChannel);

    public abstract void initUnion(Activity activity, boolean isChannel, WInitListener mInitListener);

    public abstract void initAdvertise(Activity activity, boolean isChannel, WInitListener mInitListener);

    public abstract void initPay(Activity activity, WPayListener mPayListener);

    public abstract void setPersonalizedAd(boolean isPer);

    public abstract String getWaterFallSetting(int dataType, String key);

    public abstract void onDestroy(Activity activity);

    public abstract void onQuitGame(Activity activity);

    public abstract void login(Activity activity, WAccountListener.LoginListener listener);

    public abstract void pay(Activity activity, String productName, String productDesc, int price, int param);

    public abstract String getSomeData();

    public abstract BannerWrapper getBannerWrapper(Activity activity, String adId, String openId,
                                                   int width, int height, WBaseListener adListener);

    public abstract InterstitialWrapper getNativeInterstitialWrapper(Activity activity, String adId, String openId,
                                                                     int width, int height, WBaseListener adListener);

    public abstract InterstitialWrapper getInterstitialWrapper(Activity activity, String adId, String openId,
                                                               int width, int height, WBaseListener adListener);

    public abstract RewardVideoWrapper getRewardVideoWrapper(Activity activity, String adId, String openId,
                                                             int width, int height, WBaseListener adListener);

    public abstract String getSdkVersion();

    public abstract void jump2Market(Activity activity);

    public abstract void showSplashAd(Activity act);

    public abstract void reportEvent(String eventName, String key, String value);

    public abstract void firebaseEvent(String event, String param, String value);

    public abstract void onCreate(Activity act);

    public abstract boolean isDebugMode();

    public abstract void showCustomerService(Activity activity);

    public abstract void getPermissions(Activity activity, PermissionsResultAction resultAction);

    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public abstract String[] getPermissionsArrays();

    public abstract void showPrivacyDialog(Activity activity, int flag);
}
