package com.zaldavia.reader.bean;

/**
 * An advert: its image, what a tap opens (type "0" a book, "1"/"2" a page, extendData the book id
 * or url), how often it may show (interval) and how long (totalSecond).
 */
public class AdvertInfo {

    private String type;
    private String imgUrl;
    private String extendData;
    private String interval;
    private int totalSecond;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getExtendData() {
        return extendData;
    }

    public void setExtendData(String extendData) {
        this.extendData = extendData;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public int getTotalSecond() {
        return totalSecond;
    }

    public void setTotalSecond(int totalSecond) {
        this.totalSecond = totalSecond;
    }
}
