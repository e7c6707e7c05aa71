/*
 * Robolectric tests that drive login and pay through WD and the WdSDKWrapper singleton. Listener
 * callbacks are written into the events list as strings, so whole sequences can be compared at
 * once. setUp resets the singleton because its state would otherwise carry over from one test to
 * the next. Login and pay results differ between the game activities (CWD4Mi, UWD4Mi) and a plain
 * Activity.
 */
package com.elteria.lib.interstitial;

import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.Process;

import com.elteria.lib.SdkState;
import com.elteria.lib.listener.WPayListener;
import com.elteria.lib.mi.platform.CWD4Mi;
import com.elteria.lib.mi.platform.UWD4Mi;
import com.elteria.lib.platform.WD;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * JUnit 4 creates a new test-class instance for each test, so this list starts empty every
     * time.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Each callback records "kind:param:msg"; for example, paySuccess(1, m) becomes "success:1:m".
     */
    private final WPayListener payListener = new WPayListener() {
        public void paySuccess(int p, String m) { events.add("success:" + p + ":" + m); }
        public void payCancel(int p, String m) { events.add("cancel:" + p + ":" + m); }
        public void payFailed(int p, String m) { events.add("failed:" + p + ":" + m); }
    };

    @Before
    public void setUp() throws Exception {
        SdkState.reset();
    }

    /** WD.login from each game activity answers 301 with the account's uid, session and nickName. */
    @Test
    public void loginFromGameActivities() throws Exception {
        // Both iterations share the singleton, so each one resets it and clears the events first.
        for (Class<? extends Activity> c : List.of(CWD4Mi.class, UWD4Mi.class)) {
            SdkState.reset();
            events.clear();
            // setup() drives the activity through create, start and resume before login is called.
            WD.login(buildActivity(c).setup().get(), (code, msg) -> events.add(code + " " + msg));
            // A single event right after the call shows the listener ran exactly once and
            // synchronously.
            assertEquals(1, events.size());
            assertTrue(events.get(0).startsWith("301 "));
            // substring(4) drops the "301 " prefix (three digits and a space), leaving the JSON
            // message.
            JsonObject json = JsonParser.parseString(events.get(0).substring(4)).getAsJsonObject();
            assertEquals("Player" + json.get("uid").getAsString(), json.get("nickName").getAsString());
            // UUID.fromString throws if the session is not a UUID string, and that fails the test.
            UUID.fromString(json.get("session").getAsString());
        }
    }

    /** After consent, successful logins do not count as failures: four in a row all answer 301, no dialog. */
    @Test
    public void successfulLoginsNeverReachTheLimit() {
        Activity a = buildActivity(CWD4Mi.class).setup().get();
        // Four logins on the same activity; the refused test shows a limit of three, so a fourth
        // success proves successes are not counted.
        for (int i = 0; i < 4; i++) {
            WD.login(a, (code, msg) -> events.add("" + code));
        }
        assertEquals(List.of("301", "301", "301", "301"), events);
        // A null here means no dialog was shown at any point during the test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Before consent each refused login reports 310 and retries; after three the give-up dialog exits. */
    @Test
    public void refusedLoginGivesUpAfterThreeTries() {
        // A plain Activity, not a game activity, is the case where the tests expect login to be
        // refused.
        Activity a = buildActivity(Activity.class).setup().get();
        WD.login(a, (code, msg) -> events.add("" + code));
        // One login call yields three events, so the retries happen inside that single call.
        assertEquals(List.of("310", "310", "310"), events);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("多次登录失败，请退出游戏。", shadowOf(d).getMessage().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work that the click posted to the main looper before the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        // ShadowProcess records the kill instead of ending the test JVM.
        assertTrue(a.isFinishing() && ShadowProcess.wasKilled(Process.myPid()));
    }

    /** Pay with nobody logged in fails with the login toast; product code and amount reach the game center. */
    @Test
    public void payWithoutLoginFails() {
        Activity a = buildActivity(Activity.class).setup().get();
        // A null init listener is accepted.
        WD.initActivity(a, true, null);
        WdSDKWrapper.getInstance().initPay(a, payListener);
        // Arguments are productName "Gems", productDesc "gem_01", price 600 and param 7; the
        // checks below show that productDesc becomes the product code and price becomes the
        // amount.
        WdSDKWrapper.getInstance().pay(a, "Gems", "gem_01", 600, 7);
        assertEquals(List.of("failed:7:您还没有登录，请先登录"), events);
        assertEquals("您还没有登录，请先登录", ShadowToast.getTextOfLatestToast());
        MiBuyInfo info = MiCommplatform.getInstance().getLastBuyInfo();
        assertEquals("gem_01", info.getProductCode());
        assertEquals(600, info.getAmount());
    }

    /** Logged in from a game activity, pay reports the game center's result code with its toast. */
    @Test
    public void payReportsResult() {
        Activity a = buildActivity(UWD4Mi.class).setup().get();
        WD.initActivity(a, true, null);
        WdSDKWrapper sdk = WdSDKWrapper.getInstance();
        sdk.initPay(a, payListener);
        // codes[0] is never set, so the first pay runs with the game center's default result,
        // which the test expects to fail. The next codes then give a success, a cancel, a second
        // cancel and a fifth result.
        int[] codes = {-18003, 0, -12, -18005, -18006};
        String[] toasts = {"购买失败", "购买成功", "取消购买", "您已经购买过，无需购买", "正在执行，不要重复操作"};
        for (int i = 0; i < codes.length; i++) {
            // Setting the result before each pay after the first means each code applies to
            // exactly one pay.
            if (i > 0) MiCommplatform.getInstance().setPayResult(codes[i]);
            // Passing i as the param tags each pay, so an event can be matched to its pay.
            sdk.pay(a, "Gems", "gem_01", 600, i);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // Five pays produce four events: the fifth code only shows a toast and calls no listener.
        assertEquals(List.of("failed:0:购买失败", "success:1:购买成功", "cancel:2:取消购买",
                "cancel:3:您已经购买过，无需购买"), events);
    }
}
