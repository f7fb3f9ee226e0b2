package com.zaldavia.reader.bean;

/**
 * A fixed entry of the member screens: title, description, local image.
 */
public class NormalCreateData {

    private String title;
    private String desc;
    private int localImageUrl;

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

    public int getLocalImageUrl() {
        return localImageUrl;
    }

    public void setLocalImageUrl(int localImageUrl) {
        this.localImageUrl = localImageUrl;
    }
}
