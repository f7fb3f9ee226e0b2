/*
 * A single loose shape serves as a book, a rank or a category, so most fields are left empty for
 * any one kind of item. Through the data list, which holds more ChoiceInfo objects, a rank carries
 * its books and the result can nest as a tree. All fields are plain values with a getter and
 * setter each, and the class does no checking.
 */
package com.zaldavia.reader.bean;

import java.util.List;

/**
 * A book (or rank, or category) in a feed module. A book is named by id or bid, a rank carries its
 * books in data; enabled and visible drive the buy button of special offers.
 */
public class ChoiceInfo {

    /**
     * Both id and bid are Strings and nothing here joins them, so code that needs a book's id must
     * look at both; an item that sets only bid returns null from getId.
     */
    private String id;
    private String bid;
    private String booktitle;
    private String author;
    private String cover;
    private String introduction;
    private String tclass;
    /**
     * The state is a String here, while BookInfo keeps it as an int.
     */
    private String state;
    private int booklength;
    private int grade;
    private int siteid;
    private String extendData;
    private String name;
    private String title;
    /**
     * The special price is kept as a String, so no arithmetic happens here and any parsing of it
     * takes place outside this class.
     */
    private String specialPrice;
    /**
     * The rankType is an int, 0 until set; nothing here maps it to the type of a
     * BookRankGroupItem.
     */
    private int rankType;
    /**
     * This list holds further ChoiceInfo objects, so a rank's books are themselves ChoiceInfo. It
     * is null for items that carry nothing under them.
     */
    private List<ChoiceInfo> data;
    /**
     * Both enabled and visible read false until set, so a buy button driven by them starts out
     * disabled and hidden unless the data sets them.
     */
    private boolean enabled;
    private boolean visible;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getBooklength() {
        return booklength;
    }

    public void setBooklength(int booklength) {
        this.booklength = booklength;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getSiteid() {
        return siteid;
    }

    public void setSiteid(int siteid) {
        this.siteid = siteid;
    }

    public String getExtendData() {
        return extendData;
    }

    public void setExtendData(String extendData) {
        this.extendData = extendData;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(String specialPrice) {
        this.specialPrice = specialPrice;
    }

    public int getRankType() {
        return rankType;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public List<ChoiceInfo> getData() {
        return data;
    }

    public void setData(List<ChoiceInfo> data) {
        this.data = data;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
