package com.zaldavia.reader.bean;

/**
 * A feed banner: cover image, and what a tap opens (type "0" a book, "1"/"2" a page; extendData
 * the book id or url).
 */
public class BannerInfo {

    private String type;
    private String cover;
    private String extendData;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getExtendData() {
        return extendData;
    }

    public void setExtendData(String extendData) {
        this.extendData = extendData;
    }
}
