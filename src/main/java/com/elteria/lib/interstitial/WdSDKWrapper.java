/*
 * Bridges a game to the MiMoNewSdk ad SDK and the MiCommplatform account and payment SDK, behind
 * the BaseWdSDKWrapper interface. initSDKActivity starts ad mediation from manifest metadata, and
 * login stores a session that onQuitGame later checks to choose between the SDK exit flow and a
 * plain confirm dialog. initPay must run before pay, because pay callbacks report through the
 * stored mPayListener. Waterfall configuration held by the base class is turned into comma-joined,
 * prefixed ad ids by getWaterFallSetting. The get*Wrapper methods use those prefixes to pick a
 * concrete ad class, then initialise it and register it in base-class lists that onDestroy passes
 * to the base destroy methods.
 */
package com.elteria.lib.interstitial;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.elteria.lib.BaseWdSDKWrapper;
import com.elteria.lib.bean.WaterfallAdBean;
import com.elteria.lib.bean.WaterfallDataBean;
import com.elteria.lib.grant.PermissionsManager;
import com.elteria.lib.grant.PermissionsResultAction;
import com.elteria.lib.listener.WAccountListener;
import com.elteria.lib.listener.WBaseListener;
import com.elteria.lib.listener.WInitListener;
import com.elteria.lib.listener.WPayListener;
import com.elteria.lib.wrapper.BannerWrapper;
import com.elteria.lib.wrapper.InterstitialWrapper;
import com.elteria.lib.wrapper.RewardVideoWrapper;
import com.elteria.utils.AppMarketUtils;
import com.elteria.utils.AppUtils;
import com.elteria.utils.DensityUtils;
import com.elteria.utils.LogUtils;
import com.elteria.utils.ResourceUtils;
import com.elteria.utils.SharedPrefsUtils;
import com.elteria.utils.ToastUtils;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Single shared instance of the wrapper; the private constructor forces every caller through
 * getInstance.
 */
public class WdSDKWrapper extends BaseWdSDKWrapper {

    public static final String MI_SDK_VERSION = "1.0";
    private static final String TAG = "WdSDKWrapper";

    private WdSDKWrapper() {
    }

    /**
     * Logs on every call, then returns the holder's instance, so the log line does not mean a new
     * object was built.
     */
    public static WdSDKWrapper getInstance() {
        LogUtils.e(TAG, "WdSDKWrapper getInstance");
        return InstanceHolder.instance;
    }

    /**
     * Holder idiom: the JVM initialises this nested class on the first getInstance call, so the
     * wrapper is created lazily and only once.
     */
    private static class InstanceHolder {
        private static final WdSDKWrapper instance = new WdSDKWrapper();
    }

    @Override
    protected void initSDKActivity() {
        LogUtils.e(TAG, "initSDKActivity");

        // The metadata value must contain an underscore; only the text after the first one becomes
        // the ad app id, e.g. "mi_12345" gives "12345".
        String appId = AppUtils.getApplicationMetaData(mActivity.get().getApplicationContext(), "miAdAppId");
        // Only the presence of "_" is checked, not its position, so "x_123" also passes; a failure
        // reports code 110 and stops before any SDK call.
        if (!appId.contains("_")) {
            LogUtils.e(TAG, "'miAdAppId'格式错误，必须以'mi_'开头");
            if (mInitListener != null) {
                mInitListener.onInit(110, "'miAdAppId'格式错误，必须以'mi_'开头");
            }
            return;
        }
        appId = appId.substring(appId.indexOf("_") + 1);
        // Rejects a value whose underscore is the last character, e.g. "mi_" leaves an empty id.
        if (TextUtils.isEmpty(appId)) {
            LogUtils.e(TAG, "'miAdAppId'错误，'mi_'后面的内容不能为空");
            if (mInitListener != null) {
                mInitListener.onInit(110, "'miAdAppId'错误，'mi_'后面的内容不能为空");
            }
            return;
        }
        LogUtils.e(TAG, "处理后的 appId:" + appId);
        String appName = AppUtils.getApplicationMetaData(mContext, "mi_appName");
        // Boolean.parseBoolean yields true only for "true" in any letter case; a missing or other
        // value gives false, so debug and staging default to off.
        boolean debug = Boolean.parseBoolean(AppUtils.getApplicationMetaData(mContext, "mi_debug"));
        boolean staging = Boolean.parseBoolean(AppUtils.getApplicationMetaData(mContext, "mi_staging"));

        //初始化小米广告SDK
        MIMOAdSdkConfig adSdkConfig = new MIMOAdSdkConfig.Builder()
                .setDebug(debug)
                .setStaging(staging)
                .build();
        // Initialisation is asynchronous; the outcome reaches mInitListener only through the
        // callbacks below, with 101 on success and 110 on failure.
        MiMoNewSdk.init(mActivity.get(), appId, appName, adSdkConfig, new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                LogUtils.e(TAG, "小米广告SDK初始化成功");
                if (mInitListener != null) {
                    mInitListener.onInit(101, "小米广告SDK初始化成功");
                }
            }

            @Override
            public void onFailed(int errorCode) {
                LogUtils.e(TAG, "小米广告SDK初始化失败:" + errorCode);
                if (mInitListener != null) {
                    mInitListener.onInit(110, "小米广告SDK初始化失败,错误码:" + errorCode);
                }
            }
        });

        // Set as soon as the init request is issued, before either callback runs, so it records
        // that init was attempted, not that it succeeded.
        mHasInitActivity = true;
    }

    @Override
    public void initSDKApplication(Application application, boolean isChannel) {

    }

    @Override
    public void initUnion(Activity activity, boolean isChannel, WInitListener mInitListener) {

    }

    @Override
    public void initAdvertise(Activity activity, boolean isChannel, WInitListener mInitListener) {

    }

    /**
     * Only stores the listener; pay dereferences mPayListener in its callback, so this must be
     * called before any purchase result arrives.
     */
    @Override
    public void initPay(Activity activity, WPayListener mPayListener) {
        LogUtils.e(TAG, "initPay");
        this.mPayListener = mPayListener;
    }

    @Override
    public void setPersonalizedAd(boolean isPer) {
        // Forwards the flag straight to the ad SDK.
        MiMoNewSdk.setPersonalizedAdEnabled(isPer);
    }

    /**
     * Scans the whole list without breaking, so when several beans share the key, the openid of
     * the last match wins; returns "" if none match.
     */
    private String getOpenId(String key, List<WaterfallDataBean> beans) {
        String str = "";
        for (WaterfallDataBean bean : beans) {
            if (bean.getAdKey().equals(key)) {
                str = bean.getOpenid();
            }
        }
        return str;
    }

    /**
     * Prefixes the raw ad id by sense type and ad type, and the get*Wrapper methods later read
     * these prefixes to pick an ad class. Example: senseType 2 with type 24 and id "abc" gives
     * "video_abc". For senses 1 to 5, an unmatched type keeps the raw id. Sense 6 builds into a
     * separate variable, so an unmatched type there returns "". An unknown sense also returns "".
     */
    private String splicingId(int senseType, WaterfallAdBean bean) {
        String id = "";
        int type = bean.getAdType();
        String adId = bean.getAdId();

        switch (senseType) {
            case 1:
                if (type == 12) {
                    //NativeBanner
                    adId = "NativeBanner1_" + adId;
                    //templateadview
                } else if (type == 13) {
                    adId = "template_" + adId;
                }
                break;
            case 2:
                if (type == 22) {
                    adId = "NativeStyle1_" + adId;
                } else if (type == 23) {
                    adId = "template_" + adId;
                } else if (type == 24) {
                    adId = "video_" + adId;
                }
                break;
            case 3:
                if (type == 31) {
                    adId = "NativeStyle_" + adId;
                }
                break;
            case 4:
                break;
            case 5:
                if (type == 51) {
                    adId = "NativePatch1_" + adId;
                }
                break;
            case 6:
                // 未匹配的类型返回空字符串
                if (type == 62) {
                    id = "Splash_" + adId;
                } else if (type == 61) {
                    id = "NativeStyle1_" + adId;
                } else if (type == 63) {
                    id = "template_" + adId;
                }
                return id;
            default:
                return id;
        }

        return adId;
    }

    /**
     * Joins every bean's spliced id with commas, e.g. ids from sense 1 types 13 and 11 become
     * "template_a,b". An empty list leaves the builder empty, and the length check skips the
     * delete, so the result is "".
     */
    private String splicingAdId(int senseType, List<WaterfallAdBean> adBeans) {
        StringBuilder sb = new StringBuilder("");
        for (WaterfallAdBean bean : adBeans) {
            sb.append(splicingId(senseType, bean)).append(",");
        }
        if (sb.length() > 0) {
            // Removes only the trailing separator added after the last id.
            sb.deleteCharAt(sb.lastIndexOf(","));
        }
        return sb.toString();
    }

    @Override
    public String getWaterFallSetting(int dataType, String key) {
        // With no waterfall data loaded, the method logs and falls through to return "".
        if (waterfallDataBeans != null && waterfallDataBeans.size() != 0) {
            if (TextUtils.isEmpty(key)) {
                LogUtils.e(TAG, "请填写瀑布流广告位key");
                return "";
            }
            LogUtils.e(TAG, "getWaterFallSetting:dataType=" + dataType + ",adKey=" + key);
            String adId = "";
            // dataType 1 asks for the openid of the slot; any other value asks for the spliced
            // ad-id list of the first bean whose key matches.
            if (dataType == 1) {
                adId = getOpenId(key, waterfallDataBeans);
            } else {
                for (WaterfallDataBean bean : waterfallDataBeans) {
                    if (bean.getAdKey().equals(key)) {
                        adId = splicingAdId(bean.getAdSenseType(), bean.getWaterfallAdBeans());
                        break;
                    }
                }
            }
            LogUtils.e(TAG, "getWaterFallSetting,result=" + adId);
            // Returns "" when no bean has the key.
            return adId;
        } else {
            LogUtils.e(TAG, "未获取到瀑布流广告数据");
        }
        return "";
    }

    @Override
    public void onDestroy(Activity activity) {
        //调用父类方法
        onBannerDestroy(activity);
        // Tears down every ad family the wrapper registers, in a fixed order; banner first, then
        // both interstitial kinds, reward video, native banner and native interstitial.
        onInterstitialAdDestroy(activity);
        onInterstitialAd2Destroy(activity);
        onRewardVideoDestroy(activity);
        onNativeBannerDestroy(activity);
        onNativeInterstitialAdDestroy(activity);
    }

    @Override
    public void onQuitGame(final Activity activity) {
        // An empty session means no successful login happened in this process, so the SDK exit
        // flow is skipped.
        LogUtils.e(TAG, "onQuitGame hasSession=" + !TextUtils.isEmpty(session));
        if (TextUtils.isEmpty(session)) {
            // Local confirm dialog: "退出" finishes all activities in the task and then kills the
            // process; "取消" and back-press just dismiss it.
            new AlertDialog.Builder(activity).setTitle("退出游戏").setPositiveButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activity.finishAffinity();
                    int pid = android.os.Process.myPid();
                    android.os.Process.killProcess(pid);
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).setMessage("是否退出游戏？").setCancelable(true).create().show();
        } else {
            // With a session, the SDK shows its own exit UI; the app ends only when the callback
            // code is 10001, and any other code leaves it running.
            MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
                @Override
                public void onExit(int code) {
                    LogUtils.e(TAG, "onQuitGame onExit  code=" + code);
                    if (code == 10001) {
                        activity.finishAffinity();
                        int pid = android.os.Process.myPid();
                        android.os.Process.killProcess(pid);
                    }
                }
            });
        }
    }

    /**
     * Counts attempts in the current retry chain; login increments it before each SDK call and
     * resets it on success.
     */
    private int loginFailedTimes;
    /**
     * Set on successful login and read by onQuitGame; it stays null until then.
     */
    private String session;
    private final int MAX_LOGIN_TIMES = 3;

    /**
     * Non-cancelable dialog whose only button ends the app, so the player cannot return to the
     * game after repeated failures.
     */
    private void loginFailDialog(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("退出游戏").setPositiveButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finishAffinity();
                int pid = android.os.Process.myPid();
                android.os.Process.killProcess(pid);
            }
        }).setMessage("多次登录失败，请退出游戏。").setCancelable(false).create().show();
    }

    @Override
    public void login(final Activity activity, final WAccountListener.LoginListener listener) {
        // Trace: the first call raises the count from 0 to 1, each failed or cancelled attempt
        // calls login again (1→2, 2→3), and the call that sees 3 shows the exit dialog, so three
        // attempts are made. The check uses equality, so the count must never skip past
        // MAX_LOGIN_TIMES.
        if (loginFailedTimes == MAX_LOGIN_TIMES) {
            loginFailDialog(activity);
            return;
        }
        loginFailedTimes++;

        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
                switch (code) {
                    // Reports nothing to the listener and starts no retry; the attempt is still
                    // counted.
                    case -18006:
                        // 操作正在进行中，请稍后再试
                        LogUtils.e(TAG, "login---finishLoginProcess---" + "登录中");
                        break;
                    case 0:
                        // 登录成功，提取uid，session等信息
                        loginFailedTimes = 0;
                        String uid = miAccountInfo.getUid();
                        session = miAccountInfo.getSessionId();
                        String nickName = miAccountInfo.getNikename();
                        LogUtils.e(TAG, "login---finishLoginProcess---" + "登录成功, uid:" + uid + ", nickname:" + nickName);

                        // The listener receives code 301 and a JSON string with uid, session and
                        // nickName keys.
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("uid", uid);
                        jsonObject.addProperty("session", session);
                        jsonObject.addProperty("nickName", nickName);
                        String result = jsonObject.toString();

                        listener.onLogin(301, result);
                        break;
                    case -102:
                        // 登录失败
                        LogUtils.e(TAG, "login---finishLoginProcess---" + "登录失败1 code=" + code);
                        listener.onLogin(310, "登录失败1,code=" + code);
                        // Each failure is reported to the listener first, then retried
                        // immediately, so the listener can see several 310 or 320 results before a
                        // success.
                        login(activity, listener);
                        break;
                    case -12:
                        // 登录已取消
                        LogUtils.e(TAG, "login---finishLoginProcess---" + "登录取消");
                        listener.onLogin(320, "登录取消");
                        // A cancel counts toward the three-attempt limit just like a failure.
                        login(activity, listener);
                        break;
                    default:
                        // 登录失败
                        LogUtils.e(TAG, "login---finishLoginProcess---" + "登录失败2 code=" + code);
                        listener.onLogin(310, "登录失败2,code=" + code);
                        login(activity, listener);
                        break;
                }
            }
        });
    }

    @Override
    public void pay(final Activity activity, String productName,
                    String productDesc, int price, int param) {

        LogUtils.e(TAG, "pay---productName:" + productName + ", productDesc:"
                + productDesc + ", amount:" + price + ", param:" + param);

        MiBuyInfo miBuyInfo = new MiBuyInfo();
        // productDesc, not productName, feeds the product code; productName only appears in the
        // log above.
        miBuyInfo.setProductCode(productDesc);// 此为小米游戏中心后台的商品代码，而不是商品名称
        // A fresh random UUID per call, so each purchase request carries a distinct order id and a
        // retry is a new order.
        String orderId = UUID.randomUUID().toString();
        miBuyInfo.setCpOrderId(orderId);
        miBuyInfo.setAmount(price);
        MiCommplatform.getInstance().miUniPay(activity, miBuyInfo, new OnPayProcessListener() {

            @Override
            public void finishPayProcess(int code) {
                switch (code) {
                    case 0:
                        // 购买成功
                        LogUtils.e(TAG, "pay---MI_XIAOMI_PAYMENT_SUCCESS---"
                                + "param:" + param + ", 状态码:" + code);
                        ToastUtils.showShort(mContext, "购买成功");
                        // param is passed back unchanged in every listener call, so the caller can
                        // match the result to its request.
                        mPayListener.paySuccess(param, "购买成功");
                        break;
                    case -12:
                    // Both codes map to payCancel.
                    case -18004:
                        // 取消购买
                        LogUtils.e(TAG, "pay---MI_XIAOMI_PAYMENT_ERROR_CANCEL---"
                                + "param:" + param + ", 状态码:" + code);
                        ToastUtils.showShort(mContext, "取消购买");
                        mPayListener.payCancel(param, "取消购买");
                        break;
                    case -18003:
                        // 购买失败
                        LogUtils.e(TAG, "pay---MI_XIAOMI_PAYMENT_ERROR_PAY_FAILURE---"
                                + "param:" + param + ", 状态码:" + code);
                        ToastUtils.showShort(mContext, "购买失败");
                        mPayListener.payFailed(param, "购买失败");
                        break;
                    case -18006:
                        // 正在执行，不要重复操作
                        LogUtils.e(TAG, "pay---MI_XIAOMI_PAYMENT_ERROR_ACTION_EXECUTED---"
                                + "param:" + param + ", 状态码:" + code);
                        // Only a toast; no listener method is called, so the caller gets no result
                        // for this attempt.
                        ToastUtils.showShort(mContext, "正在执行，不要重复操作");
                        break;
                    case -102:
                        // 您还没有登录，请先登录
                        LogUtils.e(TAG, "pay---MI_XIAOMI_PAYMENT_ERROR_LOGIN_FAIL---"
                                + "param:" + param + ", 状态码:" + code);
                        ToastUtils.showShort(mContext, "您还没有登录，请先登录");
                        mPayListener.payFailed(param, "您还没有登录，请先登录");
                        break;
                    case -18005:
                        // 您已经购买过，无需购买
                        LogUtils.e(TAG, "pay---MI_XIAOMI_PAYMENT_ERROR_PAY_REPEAT---"
                                + "param:" + param + ", 状态码:" + code);
                        ToastUtils.showShort(mContext, "您已经购买过，无需购买");
                        // An already-owned product is reported as a cancel, not a success or
                        // failure.
                        mPayListener.payCancel(param, "您已经购买过，无需购买");
                        break;
                    default:
                        // Any unlisted code shows no toast and calls no listener method.
                        break;
                }
            }
        });
    }

    @Override
    public String getSomeData() {
        // Reads the "triggers" entry from the base settings preferences file, defaulting to ""
        // when absent.
        return (String) SharedPrefsUtils.get(mContext, SETTING_PREF_FILE, "triggers", "");
    }

    @Override
    public BannerWrapper getBannerWrapper(
            Activity activity, String adId, String openId, int width, int height, WBaseListener adListener) {

        // Width and height come from the caller; the openId becomes the builder's param when
        // present.
        BannerManager.BannerBuilder builder = new BannerManager.BannerBuilder()
                .setActivity(activity)
                .setAdId(adId)
                .setHeight(height)
                .setWidth(width);
        if (!TextUtils.isEmpty(openId)) {
            builder.setParam(openId);
        } else {
            LogUtils.e(TAG, "请设置'Banner广告'的openId");
        }

        BannerWrapper wrapper = builder.build();
        wrapper.setAdListener(adListener);
        wrapper.initAd();
        // Registered so onBannerDestroy can reach it later; initAd has already run before
        // registration.
        mBannerWrappers.add(wrapper);

        return wrapper;
    }

    @Override
    public InterstitialWrapper getNativeInterstitialWrapper(
            Activity activity, String adId, String openId, int width, int height, WBaseListener adListener) {
        InterstitialWrapper wrapper;

        // Ids made by splicingId for sense 3 type 31 ("NativeStyle_…") take the style-based class;
        // all others, such as "template_…", use the template class.
        if (adId.startsWith("NativeStyle")) {
            NativeInterstitial.NativeInterstitialBuilder builder = new NativeInterstitial
                    .NativeInterstitialBuilder()
                    .setActivity(activity)
                    .setAdId(adId)
                    .setHeight(height)
                    .setWidth(width);
            if (!TextUtils.isEmpty(openId)) {
                builder.setSubId(openId);
            } else {
                LogUtils.e(TAG, "请设置'原生插屏广告'的openId");
            }
            wrapper = builder.build();

        } else {
            NativeTemplateInterstitial.NativeTemplateInterstitialBuilder builder = new NativeTemplateInterstitial
                    .NativeTemplateInterstitialBuilder()
                    .setActivity(activity)
                    .setAdId(adId)
                    .setHeight(height)
                    .setWidth(width);
            if (!TextUtils.isEmpty(openId)) {
                builder.setSubId(openId);
            } else {
                LogUtils.e(TAG, "请设置'原生插屏广告'的openId");
            }
            wrapper = builder.build();
        }
        wrapper.setAdListener(adListener);
        wrapper.initAd();
        mNativeInterstitialWrappers.add(wrapper);
        return wrapper;
    }

    @Override
    public InterstitialWrapper getInterstitialWrapper(
            Activity activity, String adId, String openId, int width, int height, WBaseListener adListener) {

        InterstitialWrapper wrapper;
        // Ids spliced for sense 2 type 24 start with "video_"; split("_")[1] removes the prefix,
        // e.g. "video_abc" gives "abc".
        if (adId.startsWith("video_")) {
            LogUtils.e(TAG, "getInterstitialWrapper---'插屏视频广告'");
            MiInterstitialVideoManager.Builder builder = new MiInterstitialVideoManager.Builder()
                    .setActivity(activity)
                    .setAdId(adId.split("_")[1]);
            if (!TextUtils.isEmpty(openId)) {
                builder.setParam(openId);
            } else {
                LogUtils.e(TAG, "请设置'插屏视频广告'的openId");
            }
            wrapper = builder.build();
        } else {
            LogUtils.e(TAG, "getInterstitialWrapper---'插屏广告'");
            // Other ids, including "NativeStyle1_" and "template_" forms, are passed to the
            // interstitial builder with their prefix intact.
            MiInterstitialManager.Builder builder = new MiInterstitialManager.Builder()
                    .setActivity(activity)
                    .setAdId(adId);
            if (!TextUtils.isEmpty(openId)) {
                builder.setParam(openId);
            } else {
                LogUtils.e(TAG, "请设置'插屏广告'的openId");
            }
            wrapper = builder.build();
        }

        wrapper.setAdListener(adListener);
        wrapper.initAd();
        mInterstitialWrappers.add(wrapper);
        return wrapper;
    }

    @Override
    public RewardVideoWrapper getRewardVideoWrapper(
            Activity activity, String adId, String openId, int width, int height, WBaseListener adListener) {

        // The openId is applied as the slot id for reward video, unlike the param or subId used by
        // the other ad types.
        RewardVideoManager.RewardVideoBuilder builder = new RewardVideoManager.RewardVideoBuilder()
                .setActivity(activity)
                .setAdId(adId)
                .setHeight(height)
                .setWidth(width);
        if (!TextUtils.isEmpty(openId)) {
            builder.setSlotId(openId);
        } else {
            LogUtils.e(TAG, "请设置'激励视频'的openId");
        }

        RewardVideoWrapper wrapper = builder.build();
        wrapper.setAdListener(adListener);
        wrapper.initAd();
        mRewardVideoWrappers.add(wrapper);
        return wrapper;
    }

    @Override
    public String getSdkVersion() {
        // Returns a fixed string that differs from MI_SDK_VERSION; the two values are not linked.
        LogUtils.e(TAG, "SDK VERSION:1.0.1.0");
        return "1.0.1.0";
    }

    @Override
    public void jump2Market(Activity activity) {
        // Uses the stored application context and ignores the activity argument.
        AppMarketUtils.toXiaoMiMarket(mContext, mContext.getPackageName());
    }

    @Override
    public void showSplashAd(Activity act) {
        // Starts the splash screen activity with its flag set to true.
        SplashAdActivity.start(act, true);
    }

    @Override
    public void reportEvent(String eventName, String key, String value) {
    }

    @Override
    public void firebaseEvent(String event, String param, String value) {
    }

    @Override
    public void onCreate(Activity act) {

    }

    /**
     * Debug mode is on only when the stored int equals exactly 1; a missing value defaults to 0
     * and gives false.
     */
    @Override
    public boolean isDebugMode() {
        int debugMode = (int) SharedPrefsUtils.get(mContext,
                SETTING_PREF_FILE, "debugMode", 0);
        return debugMode == 1;
    }

    @Override
    public void showCustomerService(Activity activity) {
        // Adds a 30dp square icon on top of the activity's content root, so calling this twice
        // adds two icons.
        FrameLayout fullLayout = activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                DensityUtils.dp2px(activity, 30), DensityUtils.dp2px(activity, 30));
        String location = AppUtils.getApplicationMetaData(mContext, "CUSTOMER_SERVICE_LOCATION");
        // Without metadata, the icon sits at the top-left with 10dp margins.
        if (TextUtils.isEmpty(location)) {
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.topMargin = DensityUtils.dp2px(activity, 10);
            params.leftMargin = DensityUtils.dp2px(activity, 10);
        } else {
            // Expected format is "top,bottom,left,right"; the values go in as raw pixels with no
            // dp conversion. Integer.parseInt throws on a non-integer part, and no gravity is set
            // in this branch.
            String[] split = location.split(",");
            if (split.length == 4) {
                int top = Integer.parseInt(split[0]);
                int bottom = Integer.parseInt(split[1]);
                int left = Integer.parseInt(split[2]);
                int right = Integer.parseInt(split[3]);

                params.topMargin = top;
                params.bottomMargin = bottom;
                params.leftMargin = left;
                params.rightMargin = right;
            } else {
                // Any count other than four parts falls back to the same top-left 10dp placement
                // as the empty case.
                LogUtils.e(TAG, "客服位置设置错误,显示默认位置，请按照0,0，0,0的格式设置上下左右边距");
                params.gravity = Gravity.TOP | Gravity.LEFT;
                params.topMargin = DensityUtils.dp2px(activity, 10);
                params.leftMargin = DensityUtils.dp2px(activity, 10);
            }
        }

        ImageView ivService = new ImageView(activity);
        ivService.setImageResource(ResourceUtils.getDrawableId(activity, "customer_service"));
        ivService.setLayoutParams(params);
        fullLayout.addView(ivService);
        ivService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg;
                int id = ResourceUtils.getStringId(activity, "customer_service_content");
                // A resource id of 0 means the string resource was not found, so built-in text is
                // used instead.
                if (id == 0) {
                    msg = "游戏中遇到任何问题，请通过官方客服邮箱service@mail.example或者官方QQ100000000联系我们哦~";
                } else {
                    msg = activity.getString(id);
                }
                new AlertDialog.Builder(activity)
                        .setTitle("客服中心").setMessage(msg).setCancelable(true).create().show();
            }
        });
    }

    @Override
    public void getPermissions(Activity activity, PermissionsResultAction resultAction) {
        // Any exception from the request is logged and swallowed, so the caller gets no exception.
        try {
            LogUtils.e(TAG, "getPermissions");
            PermissionsManager.getInstance().
                    requestPermissionsIfNecessaryForResult(activity, getPermissionsArrays(), resultAction);
        } catch (Exception e) {
            LogUtils.e(TAG, "getPermissions---Exception:",e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The host activity must forward its permission results here for PermissionsManager to
        // learn the outcome.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    public String[] getPermissionsArrays() {
        LogUtils.e(TAG, "getPermissionsArrays");
        // Copies into an ArrayList because Arrays.asList is fixed-size and does not support
        // remove.
        List<String> sPermissions = new ArrayList<>(Arrays.asList(AppUtils.getPermissionArray(mContext)));
        //移除无用权限
        sPermissions.remove(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        sPermissions.remove(android.Manifest.permission.ACCESS_FINE_LOCATION);
        sPermissions.remove(android.Manifest.permission.GET_TASKS);
        sPermissions.remove(android.Manifest.permission.QUERY_ALL_PACKAGES);
        sPermissions.remove(android.Manifest.permission.REQUEST_INSTALL_PACKAGES);
        sPermissions.remove(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        sPermissions.remove(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Sized after the removals, so the array holds exactly the remaining permissions in their
        // original order.
        String[] permissions = new String[sPermissions.size()];
        sPermissions.toArray(permissions);
        if (sPermissions.size() > 0) {
            for (String sPermission : sPermissions) {
                LogUtils.e(TAG, "项目中请求了如下权限：" + sPermission);
            }
        }
        return permissions;
    }

    @Override
    public void showPrivacyDialog(Activity activity, int flag) {
        // Starts the privacy screen activity and passes the flag through unchanged.
        PrivacyActivity.start(activity, flag);
    }

}
