/*
 * Robolectric tests for the two game activities CWD4Mi and UWD4Mi: how the back key behaves with
 * and without a session, and whether UWD4Mi passes pause and resume on to the Unity player in its
 * content view. Each case resets SdkState before it acts, and the back-key tests read the record
 * of killed processes that ShadowProcess keeps.
 */
package com.elteria.lib.interstitial;

import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;

import com.elteria.lib.SdkState;
import com.elteria.lib.mi.platform.CWD4Mi;
import com.elteria.lib.mi.platform.UWD4Mi;
import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Before
    public void setUp() throws Exception {
        SdkState.reset();
    }

    /** Both game activities consent and log in on create, so the back key exits through the game center. */
    @Test
    public void backKeyAfterLoginExits() throws Exception {
        // State and the kill record are cleared for each class, so the second class cannot pass on
        // the first one's result.
        for (Class<? extends Activity> c : List.of(CWD4Mi.class, UWD4Mi.class)) {
            SdkState.reset();
            ShadowProcess.clearKilledProcesses();
            // setup() runs create through resume, and creation consents and logs in, so
            // onBackPressed finds a session.
            Activity a = buildActivity(c).setup().get();
            a.onBackPressed();
            assertTrue(a.isFinishing() && ShadowProcess.wasKilled(Process.myPid()));
        }
        // No dialog appears for either class, because the confirm dialog is only used when there
        // is no session.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** With no session the back key asks first; "退出" then finishes and kills the process. */
    @Test
    public void backKeyWithoutSessionConfirms() throws Exception {
        Activity a = buildActivity(UWD4Mi.class).setup().get();
        // Reset after setup drops the session that creation made, which forces the confirm path.
        SdkState.reset();
        a.onBackPressed();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出游戏？", shadowOf(d).getMessage().toString());
        // Before the button is pressed, the activity is neither finishing nor killed: the dialog
        // waits for an answer.
        assertFalse(a.isFinishing() || ShadowProcess.wasKilled(Process.myPid()));
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs anything the click posted before the result is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing() && ShadowProcess.wasKilled(Process.myPid()));
    }

    /** UWD4Mi hands pause and resume on to its Unity player. */
    @Test
    public void unityPlayerPausesAndResumes() {
        ActivityController<UWD4Mi> c = buildActivity(UWD4Mi.class).setup();
        // The Unity player is taken as the first child of the content view.
        UnityPlayer p = (UnityPlayer) ((ViewGroup) c.get().findViewById(android.R.id.content)).getChildAt(0);
        c.pause();
        assertTrue(p.isPaused());
        c.resume();
        assertFalse(p.isPaused());
    }
}
