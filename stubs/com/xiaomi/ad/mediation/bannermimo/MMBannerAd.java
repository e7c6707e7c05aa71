// Stand-in for the Xiaomi ad mediation SDK: a loaded banner. show() puts a clickable "AD" view in
// the container; a tap reports the click, removes the view and reports the dismissal.
package com.xiaomi.ad.mediation.bannermimo;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

public class MMBannerAd {
    private final ViewGroup container;
    private TextView view;

    MMBannerAd(ViewGroup container) {
        this.container = container;
    }

    public void show(AdBannerActionListener listener) {
        if (container == null) {
            listener.onAdRenderFail(-101, "no banner container");
            return;
        }
        view = new TextView(container.getContext());
        view.setText("AD");
        view.setBackgroundColor(Color.LTGRAY);
        view.setOnClickListener(v -> {
            listener.onAdClicked();
            destroy();
            listener.onAdDismissed();
        });
        container.addView(view);
        listener.onAdShow();
    }

    public void destroy() {
        if (view != null && container != null) {
            container.removeView(view);
        }
        view = null;
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdRenderFail(int code, String msg);

        void onAdClicked();

        void onAdDismissed();
    }
}
