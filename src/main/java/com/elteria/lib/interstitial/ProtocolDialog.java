/*
 * Shows a non-cancelable consent dialog whose tip text holds two red, underlined, clickable
 * labels. Clicking a label hides the tip layout and shows the detail layout, filled with text read
 * from the assets privacy.txt or userAgreement.txt; the close image switches back. Agree and
 * refuse both dismiss the dialog first and then call their listener if one is set. Every style,
 * layout and view ID is looked up by name through ResourceUtils, so the pld_mi_dialog_protocol
 * layout must contain each view named here.
 */
package com.elteria.lib.interstitial;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elteria.utils.AssetsUtil;
import com.elteria.utils.LogUtils;
import com.elteria.utils.ResourceUtils;

public class ProtocolDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private AgreeListener agreeListener;
    private RefuseListener refuseListener;

    /**
     * Must contain privacyLabel and userAgreementLabel exactly, because applySpans finds them with
     * indexOf. A missing label gives -1, and setSpan rejects a negative start.
     */
    private String tipsContent = "尊敬的用户，为了您能体验到完整的游戏服务，在游戏前，请点击《隐私政策》、《用户协议》查看其全部内容并接受服务，如果您同意我们的服务协议，请点击“同意”。";

    private String privacyLabel = "《隐私政策》";
    private String userAgreementLabel = "《用户协议》";

    private LinearLayout tipLayout;
    private RelativeLayout detailLayout;
    private TextView privacyContentText;
    private TextView tipsText;

    /**
     * Filled in onCreate and shown in privacyContentText when the matching label is clicked.
     */
    String privacyText;
    String userAgreementText;

    public ProtocolDialog(@NonNull Context context) {
        super(context, ResourceUtils.getStyleId(context.getApplicationContext(), "protocolDialog"));
        this.context = context;
    }

    /**
     * 同意按钮监听
     */
    public interface AgreeListener {
        void onAgree(Dialog dialog);
    }

    public ProtocolDialog setAgreeListener(AgreeListener agreeListener) {
        this.agreeListener = agreeListener;
        return this;
    }

    /**
     * 拒绝按钮监听
     */
    public interface RefuseListener {
        void onRefuse(Dialog dialog);
    }

    public ProtocolDialog setRefuseListener(RefuseListener refuseListener) {
        this.refuseListener = refuseListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // IDs are resolved by name on each click, since no R constants are used.
        if (vId == ResourceUtils.getViewId(context.getApplicationContext(), "agree_button")) {
            dismiss();
            if (agreeListener != null) {
                agreeListener.onAgree(this);
            }
        } else if (vId == ResourceUtils.getViewId(context.getApplicationContext(), "refuse_button")) {
            dismiss();
            if (refuseListener != null) {
                refuseListener.onRefuse(this);
            }
        } else if (vId == ResourceUtils.getViewId(context.getApplicationContext(), "close_image")) {
            // The close image returns from the detail text to the tip text without dismissing the
            // dialog.
            tipLayout.setVisibility(View.VISIBLE);
            detailLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // requestFeature must come before setContentView, because Android rejects it once content
        // has been added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setDimAmount(0.0f);
        // Back presses can't dismiss the dialog; only the agree and refuse buttons close it.
        setCancelable(false);
        int layoutId = ResourceUtils.getLayoutId(context.getApplicationContext(), "pld_mi_dialog_protocol");
        setContentView(LayoutInflater.from(context).inflate(layoutId, null));
        tipsText = findViewById(ResourceUtils.getViewId(context.getApplicationContext(), "tips_text"));
        privacyContentText = findViewById(ResourceUtils.getViewId(context.getApplicationContext(), "privacy_content_text"));
        tipLayout = findViewById(ResourceUtils.getViewId(context.getApplicationContext(), "privacy_tip_layout"));
        detailLayout = findViewById(ResourceUtils.getViewId(context.getApplicationContext(), "privacy_detail_layout"));
        ImageView refuseButton = findViewById(ResourceUtils.getViewId(context.getApplicationContext(), "refuse_button"));
        ImageView agreeButton = findViewById(ResourceUtils.getViewId(context.getApplicationContext(), "agree_button"));
        ImageView closeImage = findViewById(ResourceUtils.getViewId(context.getApplicationContext(), "close_image"));
        // applySpans later replaces this with LinkMovementMethod, which keeps scrolling and adds
        // span clicks.
        tipsText.setMovementMethod(ScrollingMovementMethod.getInstance());
        privacyContentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        privacyText = AssetsUtil.readFileFromAssets(context.getApplicationContext(), "privacy.txt");
        userAgreementText = AssetsUtil.readFileFromAssets(context.getApplicationContext(), "userAgreement.txt");
        applySpans();
        refuseButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    private void applySpans() {
        int privacyPosition = tipsContent.indexOf(privacyLabel);
        int userAgreementPosition = tipsContent.indexOf(userAgreementLabel);
        SpannableString spannableString = new SpannableString(tipsContent);
        // The span ends at the position plus the label's length; each label is 6 characters, so it
        // covers exactly the label.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                LogUtils.e(TAG, "展示隐私政策内容");
                tipLayout.setVisibility(View.GONE);
                detailLayout.setVisibility(View.VISIBLE);
                privacyContentText.setText(privacyText);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Overrides the default link color so both labels draw red and underlined.
                ds.setColor(Color.RED);
                ds.setUnderlineText(true);
            }
        }, privacyPosition, privacyPosition + privacyLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                LogUtils.e(TAG, "展示用户协议内容");
                tipLayout.setVisibility(View.GONE);
                detailLayout.setVisibility(View.VISIBLE);
                privacyContentText.setText(userAgreementText);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.RED);
                ds.setUnderlineText(true);
            }
        }, userAgreementPosition, userAgreementPosition + userAgreementLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is required, because without it the ClickableSpans never receive
        // taps.
        tipsText.setText(spannableString);
        tipsText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Instance field, read by the span click handlers when they log.
     */
    private final String TAG = "ProtocolDialog";
}
