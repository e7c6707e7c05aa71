/*
 * Robolectric test of the consent dialog that SplashAdActivity shows on setup: each clickable
 * label in the tips text switches the dialog to its detail panel with the text of an asset file,
 * and close_image switches back. The test finds each label by its text, fires its ClickableSpan
 * directly and compares the panel text with the asset read through AssetManager as UTF-8.
 */
package com.elteria.lib.interstitial;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.elteria.lib.SdkState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProtocolDialogTest {

    @Before
    public void setUp() throws Exception {
        SdkState.reset();
    }

    /** Each red label opens the detail panel with its asset text; close_image returns to the tips. */
    @Test
    public void labelsOpenDetailAndCloseReturns() throws Exception {
        Robolectric.buildActivity(SplashAdActivity.class).setup();
        // The dialog is picked as the most recently shown one, which setup has just opened.
        Dialog d = ShadowDialog.getLatestDialog();
        TextView tips = d.findViewById(R.id.tips_text);
        Spanned text = (Spanned) tips.getText();
        for (String[] c : new String[][]{{"《隐私政策》", "privacy.txt"}, {"《用户协议》", "userAgreement.txt"}}) {
            int at = text.toString().indexOf(c[0]);
            // Calling onClick on the span inside the label's text range stands in for a tap, with
            // no need for a touch position; [0] takes the first span found there.
            text.getSpans(at, at + c[0].length(), ClickableSpan.class)[0].onClick(tips);
            assertEquals(GONE, d.findViewById(R.id.privacy_tip_layout).getVisibility());
            assertEquals(VISIBLE, d.findViewById(R.id.privacy_detail_layout).getVisibility());
            // The expected text is the raw asset decoded as UTF-8, so any change the dialog made
            // to the text would fail the comparison.
            String asset = new String(RuntimeEnvironment.getApplication().getAssets().open(c[1]).readAllBytes(), UTF_8);
            assertEquals(asset, ((TextView) d.findViewById(R.id.privacy_content_text)).getText().toString());
            d.findViewById(R.id.close_image).performClick();
            assertEquals(VISIBLE, d.findViewById(R.id.privacy_tip_layout).getVisibility());
            assertEquals(GONE, d.findViewById(R.id.privacy_detail_layout).getVisibility());
            // The dialog stays open and only the panels swap, so the second pass of the loop works
            // on the same dialog.
            assertTrue(d.isShowing());
        }
    }
}
