/*
 * Moves a special-offer book between Android components as a Parcelable. writeToParcel flattens
 * the eleven fields, and the Parcel constructor, reached through CREATOR, reads them back in the
 * same sequence. Between those two steps the values are only read and set through plain accessors.
 * Nothing here checks them or derives one from another.
 */
package com.zaldavia.reader.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A book on special offer: the book, its old price and special price, and the buy button's state
 * (visible, enabled).
 */
public class SpecialOfferBookInfo implements Parcelable {

    /**
     * bid is a String here, unlike the int id that SameBook and SearchDetail carry.
     */
    private String bid;
    private String booktitle;
    private String author;
    private String cover;
    private String intro;
    private String tclass;
    private int state;
    /**
     * Both prices are text, not numbers, and nothing in this class compares them or computes with
     * them.
     */
    private String price;
    private String specialPrice;
    private boolean visible;
    private boolean enabled;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected SpecialOfferBookInfo(Parcel in) {
        bid = in.readString();
        booktitle = in.readString();
        author = in.readString();
        cover = in.readString();
        intro = in.readString();
        tclass = in.readString();
        state = in.readInt();
        price = in.readString();
        specialPrice = in.readString();
        // Each boolean travels as one byte: writeToParcel writes 1 or 0, and any nonzero byte
        // reads back as true.
        visible = in.readByte() != 0;
        enabled = in.readByte() != 0;
    }

    /**
     * Android's Parcelable mechanism finds this field by name to rebuild instances, so it must
     * stay public static final and be called CREATOR.
     */
    public static final Creator<SpecialOfferBookInfo> CREATOR = new Creator<SpecialOfferBookInfo>() {
        @Override
        public SpecialOfferBookInfo createFromParcel(Parcel in) {
            return new SpecialOfferBookInfo(in);
        }

        @Override
        public SpecialOfferBookInfo[] newArray(int size) {
            // newArray only allocates the array, and its slots stay null until they are filled.
            return new SpecialOfferBookInfo[size];
        }
    };

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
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

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getTclass() {
        return tclass;
    }

    public void setTclass(String tclass) {
        this.tclass = tclass;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(String specialPrice) {
        this.specialPrice = specialPrice;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 0 declares that the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor exactly. A new field has to go at the same
     * position in both methods, or every later field is read from the wrong slot.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bid);
        dest.writeString(booktitle);
        dest.writeString(author);
        dest.writeString(cover);
        dest.writeString(intro);
        dest.writeString(tclass);
        dest.writeInt(state);
        dest.writeString(price);
        dest.writeString(specialPrice);
        dest.writeByte((byte) (visible ? 1 : 0));
        dest.writeByte((byte) (enabled ? 1 : 0));
    }
}
