/*
 * Builds its view in code: a TextView inside a ScrollView, filled with an asset text chosen by the
 * int extra. start() is the entry point that sets that extra.
 */
package com.elteria.lib.interstitial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elteria.utils.AssetsUtil;

/**
 * Shows the user agreement (flag 1) or the privacy policy (any other flag) from assets.
 */
public class PrivacyActivity extends Activity {

    private static final String EXTRA_FLAG = "flag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extra the flag is 0, which shows the privacy text.
        int flag = getIntent().getIntExtra(EXTRA_FLAG, 0);
        TextView textView = new TextView(this);
        // If the asset cannot be read, AssetsUtil returns "" and the page is blank.
        textView.setText(AssetsUtil.readFileFromAssets(this, flag == 1 ? "userAgreement.txt" : "privacy.txt"));
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        setContentView(scrollView);
    }

    public static void start(Activity activity, int flag) {
        Intent intent = new Intent(activity, PrivacyActivity.class);
        intent.putExtra(EXTRA_FLAG, flag);
        activity.startActivity(intent);
    }
}
