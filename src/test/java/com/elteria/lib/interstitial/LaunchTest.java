package com.elteria.lib.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import com.elteria.lib.SdkState;
import com.elteria.lib.mi.platform.UWD4Mi;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity splash = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch)
                .setup().get();
        System.out.println("Launcher activity: " + info.activityInfo.name);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProtocolDialog && dialog.isShowing());
        System.out.println("Shows: " + ((TextView) dialog.findViewById(R.id.tips_text)).getText());

        dialog.findViewById(R.id.agree_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(UWD4Mi.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        Activity game = Robolectric.buildActivity(UWD4Mi.class, next).setup().get();
        System.out.println("After agreeing, the splash ad played and the game opened: " + game.getClass().getName());
    }
}
