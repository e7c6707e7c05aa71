/*
 * Robolectric tests for the interstitial wrapper factory: the id prefix picks the manager class,
 * showAd adds a view to the decor view, and tapping that view reports click and close and removes
 * it. act, idle and the recorder Rec come from BannerTest through static imports.
 */
package com.elteria.lib.interstitial;

import static com.elteria.lib.interstitial.BannerTest.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.ViewGroup;

import com.elteria.lib.SdkState;
import com.elteria.lib.wrapper.InterstitialWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    final Rec rec = new Rec();
    final WdSDKWrapper sdk = WdSDKWrapper.getInstance();

    @Before
    public void setUp() throws Exception {
        SdkState.reset();
    }

    /** A plain id goes to MiInterstitialManager, video_<id> to MiInterstitialVideoManager; showAd loads and shows, a tap clicks and closes. */
    @Test
    public void interstitials() {
        Activity a = act();
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        for (String id : new String[]{"i1", "video_v1"}) {
            InterstitialWrapper w = sdk.getInterstitialWrapper(a, id, id, 0, 0, rec);
            // Checked together, these two lines prove that exactly one class applies: the video
            // manager for a "video_" prefix, the plain manager otherwise.
            assertEquals(id.startsWith("video_"), w instanceof MiInterstitialVideoManager);
            assertEquals(!id.startsWith("video_"), w instanceof MiInterstitialManager);
            idle(0);
            // Creating the wrapper reports nothing on its own, whereas the reward video reports
            // ready as soon as it is created.
            assertTrue(rec.isEmpty());
            // n is the child count before the show, so the ad view sits at index n, and the count
            // drops back to n once it is closed.
            int n = decor.getChildCount();
            assertTrue(w.showAd());
            idle(0);
            decor.getChildAt(n).performClick();
            assertEquals(asList("ready:" + id, "show:" + id, "click:" + id, "close:" + id), rec);
            assertEquals(n, decor.getChildCount());
            rec.clear();
        }
    }

    /** An empty ad id reports the load error as "code,message". */
    @Test
    public void emptyAdId() {
        // showAd returns true even though loading fails; the failure only reaches the listener
        // after the looper is idled.
        assertTrue(sdk.getInterstitialWrapper(act(), "", "p", 0, 0, rec).showAd());
        idle(0);
        assertEquals(asList("failed:p:-100,ad id is empty"), rec);
    }
}
