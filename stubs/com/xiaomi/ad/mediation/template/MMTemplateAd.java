// Stand-in for the Xiaomi ad mediation SDK: a loaded template ad. showAd() puts a clickable "AD"
// view in the container; a tap reports the click, removes the view and reports the dismissal.
package com.xiaomi.ad.mediation.template;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdError;

public class MMTemplateAd {
    private final ViewGroup container;

    MMTemplateAd(ViewGroup container) {
        this.container = container;
    }

    public void showAd(TemplateAdInteractionListener listener) {
        if (container == null) {
            listener.onAdRenderFailed();
            return;
        }
        TextView view = new TextView(container.getContext());
        view.setText("AD");
        view.setBackgroundColor(Color.LTGRAY);
        view.setOnClickListener(v -> {
            listener.onAdClicked();
            container.removeView(view);
            listener.onAdDismissed();
        });
        container.addView(view);
        listener.onAdShow();
    }

    public interface TemplateAdInteractionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdLoaded();

        void onAdRenderFailed();

        void onAdShow();

        void onError(MMAdError error);
    }
}
