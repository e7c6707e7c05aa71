/*
 * Robolectric tests for the banner wrapper: where its container is placed, the callback sequence
 * across show, tap, timed refresh and close, and the defaults used for an empty ad id. Rec records
 * each listener call as a "kind:param" string, so the expected event lists can be compared
 * directly. act, last and idle are static helpers that the interstitial, native and reward tests
 * also import: act builds and initialises an activity, last returns the newest decor-view child,
 * and idle drains the main looper before advancing the clock.
 */
package com.elteria.lib.interstitial;

import static android.os.Looper.getMainLooper;
import static android.view.Gravity.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout.LayoutParams;

import com.elteria.lib.SdkState;
import com.elteria.lib.listener.WBaseListener;
import com.elteria.lib.platform.WD;
import com.elteria.lib.wrapper.BannerWrapper;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    /**
     * Because Rec is itself the list, tests assert on it directly; onAdFailed joins param and
     * message with ':', so "failed:x:-100,ad id is empty" means param x with message "-100,ad id
     * is empty".
     */
    static class Rec extends ArrayList<String> implements WBaseListener {
        public void onAdReady(String p) { add("ready:" + p); }
        public void onAdShow(String p) { add("show:" + p); }
        public void onAdClick(String p) { add("click:" + p); }
        public void onAdClose(String p) { add("close:" + p); }
        public void onAdComplete(String p) { add("complete:" + p); }
        public void onAdFailed(String p, String m) { add("failed:" + p + ":" + m); }
    }

    final Rec rec = new Rec();
    final WdSDKWrapper sdk = WdSDKWrapper.getInstance();

    static Activity act() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        WD.initActivity(a, true, null);
        return a;
    }

    /**
     * This assumes the wrapper adds its container as the last decor child, so it must be called
     * right after the wrapper is created.
     */
    static ViewGroup last(Activity a) {
        ViewGroup d = (ViewGroup) a.getWindow().getDecorView();
        return (ViewGroup) d.getChildAt(d.getChildCount() - 1);
    }

    /**
     * idle() runs everything already due, then idleFor moves the clock s seconds ahead and runs
     * delayed tasks; idle(0) therefore only flushes pending posts.
     */
    static void idle(long s) {
        shadowOf(getMainLooper()).idle();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    @Before
    public void setUp() throws Exception {
        SdkState.reset();
    }

    /** Banner: meta-data size and place, show, tap (click, close, reload), refresh every 30 s, close; destroy stops the refresh. */
    @Test
    public void banner() {
        Activity a = act();
        // The container is attached when the wrapper is created, before any showAd.
        BannerWrapper w = sdk.getBannerWrapper(a, "b1", "banner", 0, 0, rec);
        ViewGroup c = last(a);
        LayoutParams lp = (LayoutParams) c.getLayoutParams();
        // A width of -1 is MATCH_PARENT; the top-centre gravity and the 10 px top margin come from
        // the "banner" meta-data.
        assertEquals(asList(-1, TOP | CENTER_HORIZONTAL, 10), asList(lp.width, lp.gravity, lp.topMargin));
        idle(0);
        // Anything posted during creation is flushed and discarded, so the list only holds events
        // from showAd onward.
        rec.clear();
        assertTrue(w.showAd());
        idle(0);
        assertEquals(asList("ready:banner", "show:banner"), rec);
        c.getChildAt(0).performClick();
        // 29 s is short of the 30 s refresh, so the events so far come only from the tap: click
        // and close, then a reload that shows again.
        idle(29);
        assertEquals(asList("ready:banner", "show:banner", "click:banner", "close:banner", "ready:banner", "show:banner"), rec);
        assertEquals(1, c.getChildCount());
        rec.clear();
        // One more second reaches 30 s after show, and the refresh adds exactly one more ready and
        // show pair.
        idle(1);
        assertEquals(asList("ready:banner", "show:banner"), rec);
        w.closeBanner();
        // 90 s spans three refresh periods, yet the container stays empty and the list keeps only
        // its two earlier entries, so closing stops the refresh.
        idle(90);
        assertEquals(0, c.getChildCount());
        assertEquals(2, rec.size());
        w.showAd();
        idle(0);
        w.destroyAd();
        // The list is cleared after destroyAd, so any event from a surviving refresh timer would
        // show up here.
        rec.clear();
        idle(90);
        assertTrue(rec.isEmpty());
        assertEquals(0, c.getChildCount());
    }

    /** Empty ad id: load error as "code,message"; a param without meta-data sits at the bottom and never refreshes. */
    @Test
    public void emptyAdIdAndDefaults() {
        Activity a = act();
        BannerWrapper w = sdk.getBannerWrapper(a, "", "x", 0, 0, rec);
        // The param "x" has no meta-data of its own, so the container falls back to bottom-centre.
        assertEquals(BOTTOM | CENTER_HORIZONTAL, ((LayoutParams) last(a).getLayoutParams()).gravity);
        w.showAd();
        idle(90);
        // Exactly two identical failures after 90 s; a 30 s refresh retrying the load would have
        // added more.
        assertEquals(asList("failed:x:-100,ad id is empty", "failed:x:-100,ad id is empty"), rec);
    }
}
