/*
 * Robolectric tests that drive a_2 through p() (render success), q() (render failure or image
 * error), a(f) (exposure) and the activity lifecycle, then check what it leaves in the base-class
 * fields and stub collaborators. Each test builds its object on a fresh activity through ad(). The
 * static exposure tracker T and SdkState are cleared before each test. Assertions compare views by
 * identity and read the call counts and last arguments that the stubs record.
 */
package com.qq.e.comm.plugin.intersitial3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elteria.lib.SdkState;
import com.elteria.lib.interstitial.R;
import com.qq.e.comm.plugin.g.f;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class A2RendererTest {
    /**
     * Static singleton shared by every test. Its registrations show which views currently count
     * for exposure.
     */
    private static final com.qq.e.comm.plugin.d.a_2 T = com.qq.e.comm.plugin.d.a_2.a();

    @Before
    public void setUp() throws Exception {
        // Both singletons outlive a single test in the same JVM, so without these resets
        // registrations from an earlier test would leak into isRegistered checks.
        SdkState.reset();
        T.reset();
    }

    private static a_2 ad(String image) {
        // setup() gives the activity a window, so the stub base constructor sets i as its content
        // view.
        a_2 r = new a_2(Robolectric.buildActivity(Activity.class).setup().get());
        // A null image makes the stub image view post a no-image load error to the main looper.
        r.f_3.imageUrl = image;
        return r;
    }

    /** Render success shows the rendered ad with close, label and overlay, and reports its exposure. */
    @Test
    public void rendersAd() {
        a_2 r = ad("img");
        // Captured before p(), because the later checks compare this exact ViewGroup by identity.
        ViewGroup shown = r.e.rendered;
        r.p();
        // Expected order: the web view at index 0, a box at index 1 that holds the rendered group
        // plus two more views, and v_3 at index 2.
        assertEquals(3, r.i.getChildCount());
        assertSame(r.j.view, r.i.getChildAt(0));
        RelativeLayout box = (RelativeLayout) r.i.getChildAt(1);
        assertEquals(3, box.getChildCount());
        assertSame(shown, box.getChildAt(0));
        assertSame(r.v_3, r.i.getChildAt(2));
        assertEquals(R.xml.file_paths, shown.getChildAt(0).getId());
        assertEquals(r.f_3.url, r.j.loadedUrl);
        r.a(new f());
        // A non-null ad here means the rendered child was registered in T, since the stub tracker
        // returns null for unregistered views.
        assertSame(shown.getChildAt(0), r.e.lastExposure.view);
        assertSame(r.f_3, r.e.lastExposure.ad);
    }

    /** Render failure switches once to the image view, which then carries the exposure. */
    @Test
    public void renderFailSwitchesOnceToImage() {
        a_2 r = ad("img");
        r.q();
        ImageView image = (ImageView) r.g;
        assertSame(image, r.i.getChildAt(1));
        // The ad's render type is set to 10 through e_2.b.
        assertEquals(10, r.f_3.renderType);
        r.q();
        r.p();
        assertSame(image, r.g);
        assertEquals(3, r.i.getChildCount());
        // The repeated q() and the later p() must not set the presenter up again or replace the
        // image view.
        assertEquals(1, r.u.setupCalls);
        r.a(new f());
        assertSame(image, r.e.lastExposure.view);
        assertSame(r.f_3, r.e.lastExposure.ad);
    }

    /** An image load error closes without a web view, else falls back to it; no exposure after it. */
    @Test
    public void imageErrorClosesOrFallsBack() {
        a_2 bare = ad(null);
        bare.j = null;
        bare.q();
        a_2 r = ad(null);
        r.q();
        // Runs the posted no-image errors for both objects. Only the one without a web view
        // closes.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, bare.closeCalls);
        assertEquals(0, r.closeCalls);
        assertEquals(Boolean.FALSE, r.j.lastFlag);
        assertEquals(1, r.u.aCalls);
        r.a(new f());
        bare.a(new f());
        assertEquals(0, r.e.exposureCalls + bare.e.exposureCalls);
    }

    /** j() needs a URL or o; pause, resume and destroy reach the overlay, and destroy unregisters the views. */
    @Test
    public void jAndLifecycle() {
        a_2 r = ad("img");
        r.j();
        r.f_3.url = "";
        // An empty URL with o false must not reach super.j(), so the count stays at 1.
        r.j();
        assertEquals(1, r.jCalls);
        r.o = true;
        r.j();
        assertEquals(2, r.jCalls);
        r.o = false;
        r.p();
        View w = r.w;
        r.q();
        assertTrue(T.isRegistered(w) && T.isRegistered(r.g));
        r.onPause();
        assertTrue(r.v_3.paused);
        r.onResume();
        assertFalse(r.v_3.paused);
        r.onDestroy();
        assertTrue(r.v_3.destroyed);
        assertFalse(T.isRegistered(w) || T.isRegistered(r.g));
        // Pause, resume and destroy each reach the base class exactly once.
        assertEquals(3, r.pauseCalls + r.resumeCalls + r.destroyCalls);
        a_2 fresh = ad("img");
        // Lifecycle calls on an object that never rendered must not throw.
        fresh.onPause();
        fresh.onResume();
        fresh.onDestroy();
    }
}
