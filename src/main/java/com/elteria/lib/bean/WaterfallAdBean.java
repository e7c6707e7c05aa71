/*
 * One ad type and id in a waterfall entry, filled by Gson.
 */
package com.elteria.lib.bean;

public class WaterfallAdBean {

    private int adType;
    private String adId;

    public int getAdType() {
        return adType;
    }

    public String getAdId() {
        return adId;
    }
}
