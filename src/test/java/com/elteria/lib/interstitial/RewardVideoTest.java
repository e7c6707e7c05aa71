/*
 * Robolectric tests for the reward video wrapper and for onDestroy. The reward video starts
 * loading when it is created; showAd adds a view to the decor view only while an ad is ready;
 * tapping that view reports click, complete and close, and then a reload follows. destroyAd stops
 * later shows. onDestroy is checked with ads spread over two activities, to show that it acts only
 * on the activity passed in.
 */
package com.elteria.lib.interstitial;

import static com.elteria.lib.interstitial.BannerTest.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.ViewGroup;

import com.elteria.lib.SdkState;
import com.elteria.lib.wrapper.InterstitialWrapper;
import com.elteria.lib.wrapper.RewardVideoWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {

    final Rec rec = new Rec();
    final WdSDKWrapper sdk = WdSDKWrapper.getInstance();

    @Before
    public void setUp() throws Exception {
        SdkState.reset();
    }

    /** Reward video: loads on init, shows nothing before ready or while reloading, reward reports complete, close reloads; nothing after destroyAd. */
    @Test
    public void rewardVideo() {
        Activity a = act();
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        int n = decor.getChildCount();
        RewardVideoWrapper w = sdk.getRewardVideoWrapper(a, "r1", "r", 0, 0, rec);
        // The load has not finished before idling, so this show adds no view.
        w.showAd();
        assertEquals(n, decor.getChildCount());
        idle(0);
        assertEquals(asList("ready:r"), rec);
        // The ad is shown, tapped (which closes it) and shown again at once, while the reload is
        // still pending, so the decor view ends with its old count.
        w.showAd();
        decor.getChildAt(n).performClick();
        w.showAd();
        assertEquals(n, decor.getChildCount());
        idle(0);
        // The final "ready" comes from the reload that follows the close.
        assertEquals(asList("ready:r", "show:r", "click:r", "complete:r", "close:r", "ready:r"), rec);
        w.destroyAd();
        // After destroyAd, showAd adds no view even though an ad was loaded.
        w.showAd();
        assertEquals(n, decor.getChildCount());
    }

    /** An empty ad id reports the load error, and showAd then shows nothing. */
    @Test
    public void emptyAdId() {
        Activity a = act();
        int n = ((ViewGroup) a.getWindow().getDecorView()).getChildCount();
        // With a failed load there is nothing ready, so showAd adds no view.
        sdk.getRewardVideoWrapper(a, "", "r", 0, 0, rec).showAd();
        idle(0);
        assertEquals(asList("failed:r:-100,ad id is empty"), rec);
        assertEquals(n, ((ViewGroup) a.getWindow().getDecorView()).getChildCount());
    }

    /** onDestroy(a) destroys the ads handed out for a and spares those of another activity. */
    @Test
    public void onDestroy() {
        Activity a = act(), b = act();
        sdk.getBannerWrapper(a, "b", "banner", 0, 0, rec);
        // Each banner container is captured right after its own wrapper is created, while it is
        // still the last decor child.
        ViewGroup ca = last(a);
        sdk.getBannerWrapper(b, "b", "banner", 0, 0, rec);
        ViewGroup cb = last(b);
        InterstitialWrapper na = sdk.getNativeInterstitialWrapper(a, "NativeStyle_n", "n", 0, 0, rec);
        RewardVideoWrapper rb = sdk.getRewardVideoWrapper(b, "r", "r", 0, 0, rec);
        na.showAd();
        idle(0);
        // Only activity a's ads are touched: a's banner container empties and its native
        // interstitial stops being ready, while b's banner keeps its ad view and b's reward video
        // stays ready.
        sdk.onDestroy(a);
        assertEquals(0, ca.getChildCount());
        assertEquals(1, cb.getChildCount());
        assertFalse(na.isAdReady());
        assertTrue(rb.isAdReady());
        rec.clear();
        // rl_ad_container can still be found in a, but tapping it no longer reports anything.
        a.findViewById(R.id.rl_ad_container).performClick();
        assertTrue(rec.isEmpty());
    }
}
