// Stand-in for the ad network's interstitial image view that a_2 uses. With no image on the ad it
// reports a load error to its listener, posted to the main looper. Also builds close button and label.
package com.qq.e.comm.plugin.intersitial3.i;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.comm.plugin.d0.e_2;

public class a_2 extends ImageView {
    public static final int ERROR_NO_IMAGE = 1;

    public final e_2 ad;
    public final d_2 listener;

    public a_2(Activity activity, e_2 ad, d_2 listener) {
        super(activity);
        this.ad = ad;
        this.listener = listener;
        if (TextUtils.isEmpty(ad.imageUrl)) {
            new Handler(Looper.getMainLooper()).post(
                    () -> listener.a(ERROR_NO_IMAGE, new Exception("no image")));
        }
    }

    /** Close button. */
    public static View b(Activity activity, e_2 ad) {
        TextView close = new TextView(activity);
        close.setText("X");
        return close;
    }

    /** Ad label. */
    public static View a(Activity activity, e_2 ad) {
        TextView label = new TextView(activity);
        label.setText("AD");
        return label;
    }

    public interface d_2 {
        void a(int code, Exception exception);
    }
}
