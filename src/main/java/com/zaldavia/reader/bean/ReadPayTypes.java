/*
 * One payment method held as plain fields with accessors; NormalPayPage keeps a list of these in
 * payTypes.
 */
package com.zaldavia.reader.bean;

/**
 * A way to pay: its text and icon, its ids (mid, and m_mid for monthly plans), and whether it is
 * recommended or chosen.
 */
public class ReadPayTypes {

    private String txt;
    private String subTitle;
    private String icon;
    /**
     * mid and m_mid are separate ints, both 0 until set, and the calling code, not this class,
     * decides which one a purchase uses.
     */
    private int mid;
    private int m_mid;
    /**
     * recommend and checked are independent flags. A recommended type stays unchecked until
     * setChecked is called, and nothing here keeps a single type checked.
     */
    private boolean recommend;
    private boolean checked;

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public int getM_mid() {
        return m_mid;
    }

    public void setM_mid(int m_mid) {
        this.m_mid = m_mid;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
