package com.elteria.lib.wrapper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;

import com.elteria.lib.bean.PositionBean;
import com.elteria.utils.AppUtils;

public abstract class BannerWrapper extends BaseWrapper {

    protected PositionBean mPositionBean;

    /**
     * A banner takes its param before its ad id.
     */
    @Override
    protected void init(Activity activity, String param, String adId, int width, int height) {
        super.init(activity, adId, param, width, height);
    }

    /**
     * The meta-data value is "top" or "bottom" (centred across), optionally followed by
     * ",top,bottom,left,right" margins in px. An empty value gives bottom with no margins.
     */
    protected PositionBean initPosition(Activity activity, String metaName) {
        String value = AppUtils.getApplicationMetaData(activity.getApplicationContext(), metaName);
        String[] split = value.split(",");
        int vertical = TextUtils.equals("top", split[0].trim()) ? Gravity.TOP : Gravity.BOTTOM;
        int[] margins = new int[4];
        if (split.length == 5) {
            for (int i = 0; i < 4; i++) {
                margins[i] = Integer.parseInt(split[i + 1].trim());
            }
        }
        return new PositionBean(vertical | Gravity.CENTER_HORIZONTAL, margins[0], margins[1], margins[2], margins[3]);
    }

    public abstract void closeBanner();
}
