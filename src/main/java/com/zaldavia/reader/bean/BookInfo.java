/*
 * Carries one book's descriptive fields, with its counters in a nested BookData object reached
 * through getData and setData. Both classes are Serializable, so a BookInfo can be written out
 * whole; this works only because BookData is Serializable too, since a non-serializable object
 * held in data would make Java serialization of the book fail. Every field has a plain getter and
 * setter, and the class does no checking or conversion of its own.
 */
package com.zaldavia.reader.bean;

import java.io.Serializable;

/**
 * The book on the detail page. Its counters (rewards, recommendations, tickets) are in data.
 */
public class BookInfo implements Serializable {

    /**
     * The id is a primitive int, so it reads 0 until it is set; ChoiceInfo keeps its book id as a
     * String instead.
     */
    private int id;
    private String booktitle;
    private String author;
    private String cover;
    private String introduction;
    private String tclass;
    /**
     * The state is an int here, while ChoiceInfo and ClassifyListBean keep state as a String, so
     * values cannot be moved between these classes without converting them.
     */
    private int state;
    private int bookLength;
    private int siteid;
    /**
     * Reads false until set, so a book built without this field counts as not vip.
     */
    private boolean vip;
    private int lastUpdateid;
    private String lastUpdateTitle;
    /**
     * The time of the last update is kept as the raw string; nothing in this class parses or
     * formats it.
     */
    private String lastUpdate;
    /**
     * The field stays null until setData is called, so callers of getData must allow for a book
     * that has no counters.
     */
    private BookData data;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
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

    public int getBookLength() {
        return bookLength;
    }

    public void setBookLength(int bookLength) {
        this.bookLength = bookLength;
    }

    public int getSiteid() {
        return siteid;
    }

    public void setSiteid(int siteid) {
        this.siteid = siteid;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public int getLastUpdateid() {
        return lastUpdateid;
    }

    public void setLastUpdateid(int lastUpdateid) {
        this.lastUpdateid = lastUpdateid;
    }

    public String getLastUpdateTitle() {
        return lastUpdateTitle;
    }

    public void setLastUpdateTitle(String lastUpdateTitle) {
        this.lastUpdateTitle = lastUpdateTitle;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public BookData getData() {
        return data;
    }

    public void setData(BookData data) {
        this.data = data;
    }

    /**
     * Static, so it can be created and serialized without an enclosing BookInfo instance. Its
     * three counters are primitive ints and read 0 until set.
     */
    public static class BookData implements Serializable {

        private int extcredits3;
        private int recomm;
        private int tickets;

        public int getExtcredits3() {
            return extcredits3;
        }

        public void setExtcredits3(int extcredits3) {
            this.extcredits3 = extcredits3;
        }

        public int getRecomm() {
            return recomm;
        }

        public void setRecomm(int recomm) {
            this.recomm = recomm;
        }

        public int getTickets() {
            return tickets;
        }

        public void setTickets(int tickets) {
            this.tickets = tickets;
        }
    }
}
