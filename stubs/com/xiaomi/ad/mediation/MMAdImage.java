// Stand-in for the Xiaomi ad mediation SDK: one image of a feed ad, known by its address.
package com.xiaomi.ad.mediation;

public class MMAdImage {
    private final String url;

    public MMAdImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
