/*
 * A mutable triple of title, description and image resource id. The fields start as null, null and
 * 0, and each setter overwrites its field without any check.
 */
package com.zaldavia.reader.bean;

/**
 * A fixed entry of the member screens: title, description, local image.
 */
public class NormalCreateData {

    private String title;
    private String desc;
    /**
     * An int resource id that reads as 0 until it is set.
     */
    private int imageRes;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }
}
