// Stand-in for the Xiaomi ad mediation SDK: feed (native) ad loader. An empty ad id fails the
// load; any other id delivers a list of one MMFeedAd, posted to the main looper.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdFeed {
    private final String adId;

    public MMAdFeed(Context context, String adId) {
        this.adId = adId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, FeedAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adId)) {
                listener.onFeedAdLoadError(new MMAdError(-100, "ad id is empty"));
            } else {
                listener.onFeedAdLoaded(Collections.singletonList(new MMFeedAd()));
            }
        });
    }

    public interface FeedAdListener {
        void onFeedAdLoadError(MMAdError error);

        void onFeedAdLoaded(List<MMFeedAd> list);
    }
}
