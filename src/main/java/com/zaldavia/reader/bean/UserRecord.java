/*
 * Holds either a pay record or a subscription record in one Serializable bean, through plain
 * accessors. The class does not record which kind it holds. A caller can only tell the kinds apart
 * by which fields are set, and any field never set reads null, or false for success.
 */
package com.zaldavia.reader.bean;

import java.io.Serializable;

/**
 * A pay record (orderNumber, pType, payAmount, success, addtime) or a subscription record (bid,
 * cid, bookTitle, chapterTitle, addTime).
 */
public class UserRecord implements Serializable {

    private String bid;
    private String cid;
    private String bookTitle;
    private String chapterTitle;
    /**
     * addTime and addtime are two separate fields that differ only in case. addTime goes with the
     * subscription fields and addtime with the pay fields, and each has its own accessors, so
     * reading the wrong one returns null.
     */
    private String addTime;
    private String orderNumber;
    private String pType;
    /**
     * payAmount is kept as text, and nothing here parses it as a number.
     */
    private String payAmount;
    /**
     * success defaults to false, so in a subscription record, where it is never set, it reads as
     * false.
     */
    private boolean success;
    private String addtime;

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

    public String getBookTitle() {
        return bookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getpType() {
        return pType;
    }

    public void setpType(String pType) {
        this.pType = pType;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
