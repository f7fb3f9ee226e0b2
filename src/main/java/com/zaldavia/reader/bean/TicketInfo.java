/*
 * Moves the ticket count, the list of counts and a notice text between components as a Parcelable.
 * writeToParcel writes them, and the Parcel constructor, reached through CREATOR, reads them back
 * in the same order.
 */
package com.zaldavia.reader.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's monthly tickets: how many (amount), the counts one may give (items), and the help page
 * (notice).
 */
public class TicketInfo implements Parcelable {

    /**
     * amount is a float, so a fractional count survives the parcel unchanged.
     */
    private float amount;
    private List<Integer> items;
    private String notice;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected TicketInfo(Parcel in) {
        amount = in.readFloat();
        // A new list is made before readList fills it, so a TicketInfo rebuilt from a parcel
        // always has a non-null items list.
        items = new ArrayList<>();
        // The Integer class loader is passed so that readList can rebuild each boxed element.
        in.readList(items, Integer.class.getClassLoader());
        notice = in.readString();
    }

    public static final Creator<TicketInfo> CREATOR = new Creator<TicketInfo>() {
        @Override
        public TicketInfo createFromParcel(Parcel in) {
            return new TicketInfo(in);
        }

        @Override
        public TicketInfo[] newArray(int size) {
            return new TicketInfo[size];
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
        // These writes must keep the constructor's read order of amount, items, notice. Writing
        // the list before the float would misread every field.
        dest.writeFloat(amount);
        dest.writeList(items);
        dest.writeString(notice);
    }
}
