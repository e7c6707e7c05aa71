/*
 * Robolectric tests for the native interstitial wrapper. A NativeStyle_ id yields
 * NativeInterstitial, which shows its layout over a dim overlay; any other id yields
 * NativeTemplateInterstitial in its own decor-view container. Both tests follow the recorded
 * callbacks through show, click or close and a second show, and the template test also covers
 * destroyAd and an empty id. The helpers and Rec come from BannerTest.
 */
package com.elteria.lib.interstitial;

import static android.view.View.*;
import static com.elteria.lib.interstitial.BannerTest.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elteria.lib.SdkState;
import com.elteria.lib.wrapper.InterstitialWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeInterstitialTest {

    final Rec rec = new Rec();
    final WdSDKWrapper sdk = WdSDKWrapper.getInstance();

    @Before
    public void setUp() throws Exception {
        SdkState.reset();
    }

    /**
     * The cast requires that the id exists in the current layout and is a TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** NativeStyle_<id>: the layout over a dim overlay with the ad's texts; iv_close closes, a tap clicks then closes. */
    @Test
    public void nativeStyle() {
        Activity a = act();
        InterstitialWrapper w = sdk.getNativeInterstitialWrapper(a, "NativeStyle_n1", "n", 0, 0, rec);
        assertTrue(w instanceof NativeInterstitial);
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        // The overlay is taken as the second-to-last decor child right after creation, which
        // relies on the wrapper adding the overlay and then one more view.
        View overlay = decor.getChildAt(decor.getChildCount() - 2);
        w.showAd();
        idle(0);
        assertEquals(asList("ready:n", "show:n"), rec);
        assertEquals(VISIBLE, overlay.getVisibility());
        // 0x80000000 is black at alpha 0x80, about half opacity.
        assertEquals(0x80000000, ((ColorDrawable) overlay.getBackground()).getColor());
        assertEquals(asList("Stand-in ad", "Stand-in ad description", "View"),
                asList(text(a, R.id.tv_ad_title), text(a, R.id.tv_ad_desc), text(a, R.id.tv_ad_button)));
        a.findViewById(R.id.iv_close).performClick();
        assertEquals(asList("ready:n", "show:n", "close:n"), rec);
        assertEquals(GONE, overlay.getVisibility());
        // After close, the ad layout is removed, while the overlay is only hidden with GONE so it
        // can be reused for the next show.
        assertNull(a.findViewById(R.id.tv_ad_title));
        rec.clear();
        w.showAd();
        idle(0);
        // A tap on rl_ad_container reports click and then close, one after the other.
        a.findViewById(R.id.rl_ad_container).performClick();
        assertEquals(asList("ready:n", "show:n", "click:n", "close:n"), rec);
        assertEquals(GONE, overlay.getVisibility());
    }

    /** Other ids: a template in a decor-view container that leaves on click/dismiss and comes back for the next ad; showAd after destroyAd fails; empty id fails to load. */
    @Test
    public void template() {
        Activity a = act();
        InterstitialWrapper w = sdk.getNativeInterstitialWrapper(a, "t1", "t", 0, 0, rec);
        assertTrue(w instanceof NativeTemplateInterstitial);
        // The container is captured before the first show, so the test can watch it leave and come
        // back.
        ViewGroup c = last(a);
        w.showAd();
        idle(0);
        c.getChildAt(0).performClick();
        assertEquals(asList("ready:t", "show:t", "click:t", "close:t"), rec);
        // A null parent means the container was detached from the decor view after the click.
        assertNull(c.getParent());
        w.showAd();
        idle(0);
        // The second show reattaches the same container object, holding one ad view.
        assertNotNull(c.getParent());
        assertEquals(1, c.getChildCount());
        rec.clear();
        w.destroyAd();
        // Once destroyed, showAd returns false and no view is added.
        assertFalse(w.showAd());
        sdk.getNativeInterstitialWrapper(a, "", "e", 0, 0, rec).showAd();
        idle(0);
        assertEquals(2, rec.size());
        // After the clear, the first failure is t's, reported after destroyAd; the empty-id
        // failure of "e" comes second.
        assertTrue(rec.get(0).startsWith("failed:t:9999992,"));
        assertEquals("failed:e:-100,ad id is empty", rec.get(1));
    }
}
