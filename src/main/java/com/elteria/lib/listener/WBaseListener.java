package com.elteria.lib.listener;

/**
 * Ad events, each with the param the ad was created for. Failures come as "code,message".
 */
public interface WBaseListener {

    void onAdReady(String param);

    void onAdShow(String param);

    void onAdClick(String param);

    void onAdClose(String param);

    void onAdComplete(String param);

    void onAdFailed(String param, String msg);
}
