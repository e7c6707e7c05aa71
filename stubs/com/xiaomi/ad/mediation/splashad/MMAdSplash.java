// Stand-in for the Xiaomi ad mediation SDK: splash ad. An empty ad id reports onError; otherwise,
// on the main looper, a clickable "AD" view goes into the splash container and onAdShow is
// reported. A tap (onAdClicked) or the config's splashAdTimeOut ends it with one onAdDismissed.
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdSplash {
    private final String adId;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MMAdSplash(Context context, String adId) {
        this.adId = adId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        handler.post(() -> {
            ViewGroup container = config.getSplashContainer();
            if (TextUtils.isEmpty(adId)) {
                listener.onError(new MMAdError(-100, "ad id is empty"));
                return;
            }
            if (container == null) {
                listener.onError(new MMAdError(-102, "no splash container"));
                return;
            }
            TextView view = new TextView(container.getContext());
            boolean[] dismissed = {false};
            Runnable dismiss = () -> {
                if (!dismissed[0]) {
                    dismissed[0] = true;
                    container.removeView(view);
                    listener.onAdDismissed();
                }
            };
            view.setText("AD");
            view.setBackgroundColor(Color.LTGRAY);
            view.setOnClickListener(v -> {
                if (!dismissed[0]) {
                    handler.removeCallbacks(dismiss);
                    listener.onAdClicked();
                    dismiss.run();
                }
            });
            container.addView(view);
            listener.onAdShow();
            handler.postDelayed(dismiss, config.splashAdTimeOut);
        });
    }

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onError(MMAdError error);

        void onAdSkip();

        void onAdDismissed();

        void onAdClicked();
    }
}
