// Stand-in for the Xiaomi ad mediation SDK: a loaded feed ad with fixed text and local images.
// registerView() reports the show and makes the click views report clicks; destroy() undoes that.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MMFeedAd {
    private static final String RES = "android.resource://android/";
    private final List<View> clickViews = new ArrayList<>();

    MMFeedAd() {
    }

    /**
     * Gives the same fixed title for every ad in this stub, whereas a real loaded feed ad returns
     * its own title.
     */
    public String getTitle() {
        return "Stand-in ad";
    }

    public String getDescription() {
        return "Stand-in ad description";
    }

    public String getCTAText() {
        return "View";
    }

    public int getInteractionType() {
        return 1;
    }

    public List<MMAdImage> getImageList() {
        return Collections.singletonList(new MMAdImage(RES + android.R.drawable.ic_menu_gallery));
    }

    public String getAdLogo() {
        return RES + android.R.drawable.ic_dialog_info;
    }

    public void registerView(Context context, ViewGroup adView, View customView, List<View> clickViews,
                             List<View> closeViews, ViewGroup.LayoutParams closeParams,
                             FeedAdInteractionListener listener, View mediaView) {
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(c -> listener.onAdClicked(this));
                this.clickViews.add(v);
            }
        }
        listener.onAdShown(this);
    }

    public void destroy() {
        for (View v : clickViews) {
            v.setOnClickListener(null);
        }
        clickViews.clear();
    }

    public interface FeedAdInteractionListener {
        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);

        void onAdShown(MMFeedAd ad);
    }
}
