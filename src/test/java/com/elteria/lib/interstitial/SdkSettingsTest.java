/*
 * Robolectric tests for settings the wrapper exposes: the result codes WD.initActivity reports for
 * various miAdAppId values, waterfall ad-id strings, the privacy page, values from the settings
 * preferences, the SDK version and the market link. init writes miAdAppId into the live meta-data
 * and then calls WD.initActivity with a callback that appends each code to codes, so repeated
 * calls in one test add their codes in order.
 */
package com.elteria.lib.interstitial;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elteria.lib.SdkState;
import com.elteria.lib.bean.WaterfallDataBean;
import com.elteria.lib.platform.WD;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkSettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Integer> codes = new ArrayList<>();
    private Activity act;
    private WdSDKWrapper sdk;

    @Before
    public void setUp() throws Exception {
        SdkState.reset();
        act = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = WdSDKWrapper.getInstance();
    }

    private void init(String appId) {
        // The meta-data is replaced before each call, so every call reads the id passed to it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("miAdAppId", appId);
        WD.initActivity(act, true, (code, msg) -> codes.add(code));
    }

    /** miAdAppId mi_<id> inits the ad SDK (101); without '_' or with nothing after it only 110 comes. */
    @Test
    public void initChecksMiAdAppId() {
        init("mi_2882303761500000");
        init("2882303761500000");
        init("mi_");
        // "mi_" followed by digits gives 101, an id with no '_' gives 110, and "mi_" with nothing
        // after it also gives 110.
        assertEquals(List.of(101, 110, 110), codes);
    }

    /** After init a key gives its ad ids prefixed per sense type, or its openid; an empty key or a key without ad ids "". */
    @Test
    public void waterfall() {
        // Before any init there is no waterfall data, so even a real key gives "".
        assertEquals("", sdk.getWaterFallSetting(0, "banner_home"));
        init("mi_1");
        // Each id carries the prefix for its sense type, NativeBanner1_ or template_, or no prefix
        // at all, joined by commas in list order.
        assertEquals("NativeBanner1_b1001,template_b1002,b1003", sdk.getWaterFallSetting(0, "banner_home"));
        assertEquals("NativeStyle1_i2001,template_i2002,video_i2003", sdk.getWaterFallSetting(0, "interstitial_pass"));
        assertEquals("NativeStyle_n3001", sdk.getWaterFallSetting(0, "native_pause"));
        assertEquals("r4001", sdk.getWaterFallSetting(0, "reward_coin"));
        // Sense type 1 returns a different field for the key instead of its ad ids.
        assertEquals("interstitial", sdk.getWaterFallSetting(1, "interstitial_pass"));
        assertEquals("", sdk.getWaterFallSetting(0, ""));
        // Gson's default lenient parsing accepts the unquoted names and single quotes; the entry
        // is added with an empty waterfallAdBeans list, so the lookup for "none" yields "".
        SdkState.waterfall().add(new Gson().fromJson("{adKey:'none',adSenseType:1,waterfallAdBeans:[]}", WaterfallDataBean.class));
        assertEquals("", sdk.getWaterFallSetting(0, "none"));
    }

    /** showPrivacyDialog opens PrivacyActivity with the privacy policy (0) or the user agreement (1). */
    @Test
    public void privacyPage() throws Exception {
        for (String name : new String[]{"privacy.txt", "userAgreement.txt"}) {
            // A name starting with "p" selects type 0, the privacy policy; any other name selects
            // type 1, the user agreement.
            sdk.showPrivacyDialog(act, name.startsWith("p") ? 0 : 1);
            Intent intent = shadowOf(act).getNextStartedActivity();
            assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
            ViewGroup content = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get().findViewById(android.R.id.content);
            // The text view is expected as the first child of the first child of the content view.
            TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
            assertEquals(new String(app.getAssets().open(name).readAllBytes(), UTF_8), text.getText().toString());
        }
    }

    /** getSomeData and isDebugMode read the settings file's prefs; jump2Market asks the Xiaomi market for the package. */
    @Test
    public void settings() {
        init("mi_1");
        assertEquals("level_end,game_over", sdk.getSomeData());
        assertTrue(sdk.isDebugMode());
        // The flag follows the stored int: the value there after init reads as debug, and writing
        // 2 turns it off; commit makes the write visible at once.
        app.getSharedPreferences("setting_wd_pref_file", 0).edit().putInt("debugMode", 2).commit();
        assertFalse(sdk.isDebugMode());
        assertEquals("1.0.1.0", sdk.getSdkVersion());
        sdk.jump2Market(act);
        // The market intent is read from the application's record of started activities.
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // Setting the package sends the intent only to the market app, not to any handler of
        // market: links.
        assertEquals("com.xiaomi.market", market.getPackage());
        assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());
    }
}
