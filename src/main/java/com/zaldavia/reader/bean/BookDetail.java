/*
 * Bundles a book's detail answer: the book, two SameBook lists, the special offer and the monthly
 * button flag. Like BookComment, it passes through a Parcel as one Serializable value, so
 * BookInfo, SameBook, SpecialInfo and BtnMonthly all go through Java serialization.
 */
package com.zaldavia.reader.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * The detail page of a book: the book, books like it and its author's others, its special offer and
 * the monthly button.
 */
public class BookDetail implements Parcelable, Serializable {

    private BookInfo book;
    private List<SameBook> samebook;
    private List<SameBook> author_others;
    private SpecialInfo special;
    private BtnMonthly btnMonthly;

    public BookInfo getBook() {
        return book;
    }

    public void setBook(BookInfo book) {
        this.book = book;
    }

    public List<SameBook> getSamebook() {
        return samebook;
    }

    public void setSamebook(List<SameBook> samebook) {
        this.samebook = samebook;
    }

    public List<SameBook> getAuthor_others() {
        return author_others;
    }

    public void setAuthor_others(List<SameBook> author_others) {
        this.author_others = author_others;
    }

    public SpecialInfo getSpecial() {
        return special;
    }

    public void setSpecial(SpecialInfo special) {
        this.special = special;
    }

    public BtnMonthly getBtnMonthly() {
        return btnMonthly;
    }

    public void setBtnMonthly(BtnMonthly btnMonthly) {
        this.btnMonthly = btnMonthly;
    }

    /**
     * Travels whole as a Serializable, with the book and its lists.
     */
    public static final Creator<BookDetail> CREATOR = new Creator<BookDetail>() {
        @Override
        public BookDetail createFromParcel(Parcel in) {
            // Rebuilds the whole graph, lists and nested objects included, from the single
            // serialized value that writeToParcel wrote.
            return (BookDetail) in.readSerializable();
        }

        @Override
        public BookDetail[] newArray(int size) {
            return new BookDetail[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Any field that cannot be serialized makes this write fail.
        dest.writeSerializable(this);
    }

    /**
     * Static and Serializable so it can travel inside BookDetail's serialized form. It holds only
     * the show flag.
     */
    public static class BtnMonthly implements Serializable {

        /**
         * Stays false unless it is set.
         */
        private boolean show;

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }
}
