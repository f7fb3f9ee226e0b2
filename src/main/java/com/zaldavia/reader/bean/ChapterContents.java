/*
 * Holds one chapter's id, title, text, intro, price and vip flag, with a plain getter and setter
 * for each. It is Serializable, and every field is an int, a String or a boolean, so a whole
 * instance serializes without any extra work.
 */
package com.zaldavia.reader.bean;

import java.io.Serializable;

/**
 * One chapter's text as the server gives it; kept whole in the chapter cache.
 */
public class ChapterContents implements Serializable {

    private int id;
    private String title;
    private String contents;
    private String chapterIntro;
    /**
     * The price is an int, 0 until set, and nothing in this class ties it to the vip flag.
     */
    private int chapterMoney;
    /**
     * Reads false until set.
     */
    private boolean vip;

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

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getChapterIntro() {
        return chapterIntro;
    }

    public void setChapterIntro(String chapterIntro) {
        this.chapterIntro = chapterIntro;
    }

    public int getChapterMoney() {
        return chapterMoney;
    }

    public void setChapterMoney(int chapterMoney) {
        this.chapterMoney = chapterMoney;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
