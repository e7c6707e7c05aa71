package com.elteria.lib.bean;

import java.util.List;

/**
 * One waterfall ad key from the settings file: its openid, sense type and ad ids.
 */
public class WaterfallDataBean {

    private String adKey;
    private String openid;
    private int adSenseType;
    private List<WaterfallAdBean> waterfallAdBeans;

    public String getAdKey() {
        return adKey;
    }

    public String getOpenid() {
        return openid;
    }

    public int getAdSenseType() {
        return adSenseType;
    }

    public List<WaterfallAdBean> getWaterfallAdBeans() {
        return waterfallAdBeans;
    }
}
