/*
 * A Parcelable that holds a float count, a list of Integers and a notice string. writeToParcel
 * writes them in that order, and CREATOR reaches the Parcel constructor to read them back. A
 * Parcel carries no field names, so a new field must be written and read at the same position on
 * both sides.
 */
package com.zaldavia.reader.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's recommendation tickets: how many (amount), the counts one may give (items), and the
 * help page (notice).
 */
public class RecommendTicket implements Parcelable {

    /**
     * A float, so a fractional amount passes through writeFloat and readFloat unchanged.
     */
    private float amount;
    private List<Integer> items;
    private String notice;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected RecommendTicket(Parcel in) {
        amount = in.readFloat();
        // items is always a fresh ArrayList filled by readList, so an unparceled ticket never
        // shares its list with the ticket that was written.
        items = new ArrayList<>();
        // Integer's class loader is the one readList uses to rebuild the boxed values.
        in.readList(items, Integer.class.getClassLoader());
        notice = in.readString();
    }

    public static final Creator<RecommendTicket> CREATOR = new Creator<RecommendTicket>() {
        @Override
        public RecommendTicket createFromParcel(Parcel in) {
            return new RecommendTicket(in);
        }

        @Override
        public RecommendTicket[] newArray(int size) {
            return new RecommendTicket[size];
        }
    };

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public List<Integer> getItems() {
        return items;
    }

    public void setItems(List<Integer> items) {
        this.items = items;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(amount);
        dest.writeList(items);
        dest.writeString(notice);
    }
}
