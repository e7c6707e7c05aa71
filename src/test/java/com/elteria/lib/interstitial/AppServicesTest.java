/*
 * Robolectric tests for the wrapper singleton's customer-service icon and its runtime-permission
 * flow. setUp resets the shared SDK state, builds a fresh activity, passes it to WD.initActivity
 * and only then fetches WdSDKWrapper.getInstance(), so each test starts from cleared state tied to
 * that activity. showIcon asks the wrapper to add the icon and returns the newest child of the
 * content view, which the icon test reads for layout parameters. The permission test sends request
 * and result through the wrapper twice with the same action, so the event list records both
 * outcomes in order.
 */
package com.elteria.lib.interstitial;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elteria.lib.SdkState;
import com.elteria.lib.grant.PermissionsResultAction;
import com.elteria.lib.platform.WD;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {

    /**
     * Callback names are kept in arrival order, so the final assertion checks their order as well
     * as their content.
     */
    private final List<String> events = new ArrayList<>();
    private Activity a;
    private WdSDKWrapper sdk;

    @Before
    public void setUp() throws Exception {
        // Reset runs before the activity is built so that state left by an earlier test cannot
        // leak into this one.
        SdkState.reset();
        a = buildActivity(Activity.class).setup().get();
        WD.initActivity(a, true, null);
        sdk = WdSDKWrapper.getInstance();
    }

    private ImageView showIcon() {
        sdk.showCustomerService(a);
        ViewGroup content = a.findViewById(android.R.id.content);
        // The icon is assumed to be appended as the last child of the content view; if the wrapper
        // inserted it elsewhere, this index and cast would pick the wrong view.
        return (ImageView) content.getChildAt(content.getChildCount() - 1);
    }

    /** The customer-service icon sits at the meta-data margins, or the default corner if malformed; a tap opens help. */
    @Test
    public void customerServiceIcon() throws Exception {
        ImageView icon = showIcon();
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) icon.getLayoutParams();
        // Margins are compared in the order top, bottom, left, right, matching the expected array.
        assertArrayEquals(new int[]{40, 0, 30, 0}, new int[]{p.topMargin, p.bottomMargin, p.leftMargin, p.rightMargin});
        assertEquals(R.drawable.customer_service, shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon.performClick();
        assertEquals("客服中心", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // The package manager's meta-data Bundle is edited in place, so the next
        // showCustomerService call reads the new value without rebuilding the activity.
        Bundle meta = shadowOf(a.getPackageManager())
                .getInternalMutablePackageInfo(a.getPackageName()).applicationInfo.metaData;
        meta.putString("CUSTOMER_SERVICE_LOCATION", "40,0");
        p = (FrameLayout.LayoutParams) showIcon().getLayoutParams();
        // The default margin is 10 dp turned into pixels and rounded; at a density of 1.5, for
        // example, it comes to 15 px on both top and left.
        int px = Math.round(10 * a.getResources().getDisplayMetrics().density);
        assertArrayEquals(new int[]{Gravity.TOP | Gravity.LEFT, px, 0, px, 0},
                new int[]{p.gravity, p.topMargin, p.bottomMargin, p.leftMargin, p.rightMargin});
    }

    /** Only the kept manifest permissions that are not held are asked for; the action hears denied, then granted. */
    @Test
    public void permissions() {
        assertArrayEquals(new String[]{INTERNET, ACCESS_NETWORK_STATE, READ_PHONE_STATE}, sdk.getPermissionsArrays());
        // With two of the three kept permissions held, only READ_PHONE_STATE is left unheld, so
        // every request below should ask for exactly that one.
        shadowOf(a.getApplication()).grantPermissions(INTERNET, ACCESS_NETWORK_STATE);
        PermissionsResultAction action = new PermissionsResultAction() {
            public void onGranted() { events.add("granted"); }
            public void onDenied(String permission) { events.add("denied:" + permission); }
        };
        // The first round answers denied and the second granted; each round issues a fresh request
        // and replies with the request code Robolectric recorded, so the wrapper can match the
        // reply to its request.
        for (int result : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            sdk.getPermissions(a, action);
            ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
            assertArrayEquals(new String[]{READ_PHONE_STATE}, r.requestedPermissions);
            sdk.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{result});
        }
        shadowOf(a.getApplication()).grantPermissions(READ_PHONE_STATE);
        // Once all three permissions are held, the action should hear granted with no result call
        // in between, which gives the third "granted" entry.
        sdk.getPermissions(a, action);
        assertEquals(List.of("denied:" + READ_PHONE_STATE, "granted", "granted"), events);
    }
}
