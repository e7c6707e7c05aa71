/*
 * Immutable placement value: every field is final and is set once by the constructor, then read
 * through getters.
 */
package com.elteria.lib.bean;

/**
 * Where an overlay sits: its gravity and its four margins in px.
 */
public class PositionBean {

    private final int gravity;
    private final int topMargin;
    private final int bottomMargin;
    private final int leftMargin;
    private final int rightMargin;

    /**
     * Margins come in the order top, bottom, left, right, not Android's usual left, top, right,
     * bottom. BannerWrapper.initPosition passes them in the order of its meta-data string.
     */
    public PositionBean(int gravity, int topMargin, int bottomMargin, int leftMargin, int rightMargin) {
        this.gravity = gravity;
        this.topMargin = topMargin;
        this.bottomMargin = bottomMargin;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
    }

    public int getGravity() {
        return gravity;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public int getRightMargin() {
        return rightMargin;
    }

    @Override
    public String toString() {
        return "PositionBean{gravity=" + gravity + ", top=" + topMargin + ", bottom=" + bottomMargin
                + ", left=" + leftMargin + ", right=" + rightMargin + "}";
    }
}
