/*
 * Holds a ticket summary: uid, two site ids, an amount and a WillMissItem. The fields have no
 * access modifier, so any class in com.zaldavia.reader.bean can read or write them directly
 * without the setters.
 */
package com.zaldavia.reader.bean;

public class TicketData {

    String uid;
    String siteid;
    String site_uid;
    /**
     * This is an int while amount is a String, so comparing the two needs amount parsed first.
     */
    int will_miss_amount;
    String amount;
    WillMissItem will_miss_list;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSiteid() {
        return siteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public String getSite_uid() {
        return site_uid;
    }

    public void setSite_uid(String site_uid) {
        this.site_uid = site_uid;
    }

    public int getWill_miss_amount() {
        return will_miss_amount;
    }

    public void setWill_miss_amount(int will_miss_amount) {
        this.will_miss_amount = will_miss_amount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public WillMissItem getWill_miss_list() {
        return will_miss_list;
    }

    public void setWill_miss_list(WillMissItem will_miss_list) {
        this.will_miss_list = will_miss_list;
    }
}
