/*
 * A Serializable record of seven String fields with getters and setters and no logic. Because
 * there is no declared serialVersionUID, Java derives one from the class shape, so adding or
 * removing a field makes copies serialized earlier unreadable.
 */
package com.zaldavia.reader.bean;

import java.io.Serializable;

/**
 * A push message: what the list shows, and what a tap opens (type "0" a chapter of book bid, "1"
 * the page at value).
 */
public class PushInfo implements Serializable {

    private String title;
    private String content;
    private String time;
    /**
     * type is a String like every other field here, so it must be compared with equals, as in
     * "1".equals(type), not with ==. It is null when unset.
     */
    private String type;
    private String bid;
    private String cid;
    private String value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
