/*
 * Carries a rating-ticket amount and a notice string that can be passed through an Android Parcel.
 * The only constructor reads from a Parcel, so code outside the CREATOR cannot build an instance
 * directly.
 */
package com.zaldavia.reader.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's rating tickets (amount) and the help page (notice).
 */
public class GradeInfo implements Parcelable {

    /**
     * The amount is a float, not an int, so fractional ticket counts pass through unchanged; it is
     * written with writeFloat and read with readFloat.
     */
    private float amount;
    private String notice;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected GradeInfo(Parcel in) {
        // The read order, amount and then notice, must match writeToParcel, or the float would be
        // read from the bytes of the string.
        amount = in.readFloat();
        notice = in.readString();
    }

    public static final Creator<GradeInfo> CREATOR = new Creator<GradeInfo>() {
        @Override
        public GradeInfo createFromParcel(Parcel in) {
            return new GradeInfo(in);
        }

        @Override
        public GradeInfo[] newArray(int size) {
            return new GradeInfo[size];
        }
    };

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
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

    /**
     * Writes amount before notice, which is the order the Parcel constructor reads in.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(amount);
        dest.writeString(notice);
    }
}
