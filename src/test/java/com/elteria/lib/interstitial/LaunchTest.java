/*
 * Robolectric tests for the start-up path: consent dialog, splash ad and hand-off to the game
 * activity. start resolves the launcher activity from the manifest with a MAIN/LAUNCHER intent and
 * launches it the way the system would, while the other tests build SplashAdActivity directly.
 * Consent is stored in the SDK's shared preferences under "agree_protocol"; the tests read it to
 * check what agree and refuse leave behind, or write it beforehand to skip the dialog. Login
 * results from the game center's miLogin are collected in logins, to tell what happens before and
 * after consent.
 */
package com.elteria.lib.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elteria.lib.SdkState;
import com.elteria.lib.mi.platform.UWD4Mi;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        SdkState.reset();
    }

    /**
     * The start: the manifest's launcher activity, launched as Android would, shows the consent
     * dialog; after agreeing, the splash ad plays and the game activity opens.
     */
    @Test
    public void start() throws Exception {
        // setPackage limits the query to this app's own manifest, and get(0) takes the first
        // matching launcher activity.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // asSubclass fails at once if the manifest names a class that is not an Activity.
        Activity splash = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch)
                .setup().get();
        // These printouts only inform a reader of the test log; they assert nothing.
        System.out.println("Launcher activity: " + info.activityInfo.name);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProtocolDialog && dialog.isShowing());
        System.out.println("Shows: " + ((TextView) dialog.findViewById(R.id.tips_text)).getText());

        dialog.findViewById(R.id.agree_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Moving the clock 3000 ms ahead lets the splash ad run to its end, and at that point the
        // splash starts the game activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(UWD4Mi.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Building the game activity from the intent the splash started shows that it can be
        // created from that exact intent.
        Activity game = Robolectric.buildActivity(UWD4Mi.class, next).setup().get();
        System.out.println("After agreeing, the splash ad played and the game opened: " + game.getClass().getName());
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("xiaomi_wd_sdk", 0);
    /**
     * JUnit creates a new instance for each test, so these fields, logins included, start fresh
     * every time.
     */
    private final List<Integer> logins = new ArrayList<>();

    /**
     * A null intent stands for a direct start; other callers pass the intent that another activity
     * started.
     */
    private SplashAdActivity launch(Intent intent) {
        return Robolectric.buildActivity(SplashAdActivity.class, intent).setup().get();
    }

    private ViewGroup adIn(Activity splash) {
        // Idling first lets the posted ad view get added before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return splash.findViewById(R.id.fl_container);
    }

    /** Agree stores consent, tells the game center, inits (101) and shows the splash in fl_container; the next launch asks nothing and tells the game center again. */
    @Test
    public void agreeThenNextLaunch() {
        SplashAdActivity first = launch(null);
        // This login comes before agreeing; it is expected to return -102, the first entry of
        // logins.
        MiCommplatform.getInstance().miLogin(first, (code, info) -> logins.add(code));
        ShadowDialog.getLatestDialog().findViewById(R.id.agree_button).performClick();
        MiCommplatform.getInstance().miLogin(first, (code, info) -> logins.add(code));
        assertTrue(prefs.getBoolean("agree_protocol", false));
        assertTrue(ShadowLog.getLogsForTag("SplashAdActivity").stream().anyMatch(l -> l.msg.equals("小米广告SDK初始化成功")));
        assertEquals(1, adIn(first).getChildCount());

        // Resetting the game center forces the next launch to tell it about consent again, and the
        // third login returning 0 shows that it did so without a new dialog.
        MiCommplatform.getInstance().reset();
        SplashAdActivity next = launch(null);
        MiCommplatform.getInstance().miLogin(next, (code, info) -> logins.add(code));
        // Only the first launch's dialog was ever shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(List.of(-102, 0, 0), logins);
        // Tapping the splash ad view starts the game activity and finishes the splash.
        adIn(next).getChildAt(0).performClick();
        assertEquals(UWD4Mi.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
        assertTrue(next.isFinishing());
    }

    /** Refuse finishes the task and kills the process, storing nothing and opening nothing. */
    @Test
    public void refuse() {
        SplashAdActivity splash = launch(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.refuse_button).performClick();
        assertTrue(splash.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // The key is entirely absent, so refusing writes neither true nor false.
        assertFalse(prefs.contains("agree_protocol"));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** showSplashAd opens the splash by invoke: after the ad it only finishes. */
    @Test
    public void showSplashAdOnlyFinishes() {
        // commit writes synchronously, so consent is stored before the splash reads it and skips
        // the dialog.
        prefs.edit().putBoolean("agree_protocol", true).commit();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        WdSDKWrapper.getInstance().showSplashAd(game);
        // Launched from the intent that showSplashAd started, so the splash knows it was opened
        // this way.
        SplashAdActivity splash = launch(shadowOf(game).getNextStartedActivity());
        assertEquals(1, adIn(splash).getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(splash.isFinishing());
        // Opened this way, the splash finishes after the ad without starting another activity.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** Without splashAd_id meta-data the launch goes straight to the game. */
    @Test
    public void noSplashIdOpensGame() {
        prefs.edit().putBoolean("agree_protocol", true).commit();
        // Removing the key from the live meta-data before launch takes effect without reinstalling
        // anything.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.remove("splashAd_id");
        SplashAdActivity splash = launch(null);
        assertEquals(UWD4Mi.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
