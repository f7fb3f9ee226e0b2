/*
 * Holds a list of special-offer books with a totalSec string and passes it as a Parcelable. The
 * parcel constructor reads totalSec and then the SpecialOfferBookInfo list, the same order
 * writeToParcel writes them, and CREATOR builds instances through that constructor.
 */
package com.zaldavia.reader.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SpecialOfferBookData implements Parcelable {

    /**
     * Stored as a String, so any arithmetic on it has to parse it first.
     */
    private String totalSec;
    private List<SpecialOfferBookInfo> list;

    protected SpecialOfferBookData(Parcel in) {
        totalSec = in.readString();
        list = in.createTypedArrayList(SpecialOfferBookInfo.CREATOR);
    }

    public static final Creator<SpecialOfferBookData> CREATOR = new Creator<SpecialOfferBookData>() {
        @Override
        public SpecialOfferBookData createFromParcel(Parcel in) {
            return new SpecialOfferBookData(in);
        }

        @Override
        public SpecialOfferBookData[] newArray(int size) {
            return new SpecialOfferBookData[size];
        }
    };

    public String getTotalSec() {
        return totalSec;
    }

    public void setTotalSec(String totalSec) {
        this.totalSec = totalSec;
    }

    public List<SpecialOfferBookInfo> getList() {
        return list;
    }

    public void setList(List<SpecialOfferBookInfo> list) {
        this.list = list;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(totalSec);
        dest.writeTypedList(list);
    }
}
