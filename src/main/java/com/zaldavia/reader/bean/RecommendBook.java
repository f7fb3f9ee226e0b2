/*
 * A Serializable shelf entry that keeps book data, reading progress and shelf-display state
 * together in 23 fields, each with a getter and setter and no logic. Seventeen fields, ids, counts
 * and times among them, are Strings, so any ordering or arithmetic on them needs parsing by the
 * caller, and null stands for "not set". The four booleans and two ints default to false and 0.
 * With no declared serialVersionUID, a change to the field set breaks reading copies serialized
 * before it.
 */
package com.zaldavia.reader.bean;

import java.io.Serializable;

/**
 * A book on the shelf, as the server's shelf gives it and as the local shelf table keeps it, with
 * the reading state (cid, currentChapter, recentReadingTime...) and the shelf state (top,
 * orderTop, sel...).
 */
public class RecommendBook implements Serializable {

    /**
     * A String, so ids must be compared with equals. The class has no equals or hashCode of its
     * own, so two objects for the same book count as different in sets and maps.
     */
    private String id;
    private String booktitle;
    private String author;
    private String cover;
    private String tclass;
    private String state;
    private String booklength;
    private int siteid;
    private boolean vip;
    private String lastUpdate;
    private String lastUpdateId;
    private String lastUpdateTitle;
    private String cid;
    private String currentChapter;
    /**
     * currentChapter and totalChapter are Strings. Showing progress such as 12 of 40 means parsing
     * both, and Integer.parseInt throws on a null or non-numeric value.
     */
    private String totalChapter;
    /**
     * Times are held as Strings, so sorting a shelf by recent reading needs a parse or a
     * comparison that fits their format, since "9" sorts after "10" as text.
     */
    private String recentReadingTime;
    private String touchTime;
    /**
     * A String despite its "is" prefix, which is why its accessor is getIsRecommend and not a
     * boolean-style isIsRecommend.
     */
    private String isRecommend;
    private String batch;
    private boolean mark;
    private boolean top;
    /**
     * An int sort key that sits beside the top flag. The class does not tie orderTop to top, so
     * each is set on its own.
     */
    private int orderTop;
    /**
     * A plain flag with no link to the other fields; clearing it across the shelf is up to the
     * caller.
     */
    private boolean sel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBooktitle() {
        return booktitle;
    }

    public void setBooktitle(String booktitle) {
        this.booktitle = booktitle;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTclass() {
        return tclass;
    }

    public void setTclass(String tclass) {
        this.tclass = tclass;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getBooklength() {
        return booklength;
    }

    public void setBooklength(String booklength) {
        this.booklength = booklength;
    }

    public int getSiteid() {
        return siteid;
    }

    public void setSiteid(int siteid) {
        this.siteid = siteid;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getLastUpdateId() {
        return lastUpdateId;
    }

    public void setLastUpdateId(String lastUpdateId) {
        this.lastUpdateId = lastUpdateId;
    }

    public String getLastUpdateTitle() {
        return lastUpdateTitle;
    }

    public void setLastUpdateTitle(String lastUpdateTitle) {
        this.lastUpdateTitle = lastUpdateTitle;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCurrentChapter() {
        return currentChapter;
    }

    public void setCurrentChapter(String currentChapter) {
        this.currentChapter = currentChapter;
    }

    public String getTotalChapter() {
        return totalChapter;
    }

    public void setTotalChapter(String totalChapter) {
        this.totalChapter = totalChapter;
    }

    public String getRecentReadingTime() {
        return recentReadingTime;
    }

    public void setRecentReadingTime(String recentReadingTime) {
        this.recentReadingTime = recentReadingTime;
    }

    public String getTouchTime() {
        return touchTime;
    }

    public void setTouchTime(String touchTime) {
        this.touchTime = touchTime;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public boolean isMark() {
        return mark;
    }

    public void setMark(boolean mark) {
        this.mark = mark;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public int getOrderTop() {
        return orderTop;
    }

    public void setOrderTop(int orderTop) {
        this.orderTop = orderTop;
    }

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }
}
