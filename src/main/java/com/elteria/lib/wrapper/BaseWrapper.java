package com.elteria.lib.wrapper;

import android.app.Activity;

import com.elteria.lib.listener.WBaseListener;

import java.lang.ref.WeakReference;

/**
 * What every ad wrapper holds: its activity, ad id, param, listener and readiness.
 */
public abstract class BaseWrapper {

    protected WeakReference<Activity> mActivity;
    protected String mAdId;
    protected String mParam;
    protected WBaseListener mListener;
    protected boolean isAdReady;

    /**
     * Width and height are taken for the callers' sake; the ad managers size their ads themselves.
     */
    protected void init(Activity activity, String adId, String param, int width, int height) {
        mActivity = new WeakReference<>(activity);
        mAdId = adId;
        mParam = param;
    }

    public void setAdListener(WBaseListener listener) {
        mListener = listener;
    }

    public boolean isAdReady() {
        return isAdReady;
    }

    /**
     * Whether this wrapper was handed out for that activity.
     */
    public boolean isFor(Activity activity) {
        return mActivity != null && mActivity.get() == activity;
    }

    public abstract void initAd();

    public abstract void loadAd();

    public abstract boolean showAd();

    public abstract void destroyAd();
}
