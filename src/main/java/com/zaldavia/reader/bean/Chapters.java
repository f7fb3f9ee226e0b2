/*
 * Holds one entry of a book's chapter list, keeping its place in the book together with the fields
 * that ChapterContents also carries. Unlike ChapterContents it is not Serializable, so it cannot
 * be written into a cache that relies on Java serialization. Every field has a plain getter and
 * setter, and nothing here checks that the fields agree with each other.
 */
package com.zaldavia.reader.bean;

/**
 * An entry of the table of contents with the ids of its neighbours (0 or less: none) and, once
 * read, its price, intro and text.
 */
public class Chapters {

    private int id;
    private String title;
    private String volumeTitle;
    /**
     * The orders value is kept apart from the neighbour ids, and nothing in this class keeps it
     * consistent with prevID or nextID, so those ids are the only link to the entries next to this
     * one.
     */
    private int orders;
    private int prevID;
    private int nextID;
    private boolean vip;
    /**
     * The price, intro and text stay 0 or null until a read chapter is copied in, which is how an
     * entry that was never opened can be told apart from one that has been read.
     */
    private int chapterMoney;
    private String chapterIntro;
    private String contents;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVolumeTitle() {
        return volumeTitle;
    }

    public void setVolumeTitle(String volumeTitle) {
        this.volumeTitle = volumeTitle;
    }

    public int getOrders() {
        return orders;
    }

    public void setOrders(int orders) {
        this.orders = orders;
    }

    public int getPrevID() {
        return prevID;
    }

    public void setPrevID(int prevID) {
        this.prevID = prevID;
    }

    public int getNextID() {
        return nextID;
    }

    public void setNextID(int nextID) {
        this.nextID = nextID;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public int getChapterMoney() {
        return chapterMoney;
    }

    public void setChapterMoney(int chapterMoney) {
        this.chapterMoney = chapterMoney;
    }

    public String getChapterIntro() {
        return chapterIntro;
    }

    public void setChapterIntro(String chapterIntro) {
        this.chapterIntro = chapterIntro;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }
}
