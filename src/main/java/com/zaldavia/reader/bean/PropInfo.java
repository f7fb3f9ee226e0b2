/*
 * A gift entry that can travel between Android components as a Parcelable. writeToParcel flattens
 * the title, image source, price and selected flag, and CREATOR rebuilds an instance through the
 * protected Parcel constructor. A Parcel holds values without names, so a field added to one side
 * must be added to the other at the same position.
 */
package com.zaldavia.reader.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A gift a reader can give the author: title, image, price in coins; selected in the gift list.
 */
public class PropInfo implements Parcelable {

    private String title;
    private String imgsrc;
    private int price;
    private boolean selected;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected PropInfo(Parcel in) {
        title = in.readString();
        imgsrc = in.readString();
        price = in.readInt();
        // selected travels as one byte. true is written as 1 and read back as 1 != 0, which is
        // true; false is written as 0 and comes back false.
        selected = in.readByte() != 0;
    }

    /**
     * Android looks this field up by its exact name, CREATOR. The class has no no-argument
     * constructor, only the Parcel one.
     */
    public static final Creator<PropInfo> CREATOR = new Creator<PropInfo>() {
        @Override
        public PropInfo createFromParcel(Parcel in) {
            return new PropInfo(in);
        }

        @Override
        public PropInfo[] newArray(int size) {
            return new PropInfo[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgsrc() {
        return imgsrc;
    }

    public void setImgsrc(String imgsrc) {
        this.imgsrc = imgsrc;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(imgsrc);
        dest.writeInt(price);
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
