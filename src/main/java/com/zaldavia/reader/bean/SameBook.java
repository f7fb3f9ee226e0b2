/*
 * Carries a book's id, title, author, cover, introduction, class text and two int codes, all
 * through plain getters and setters. It is Serializable, so a list of them can be put into an
 * Intent or Bundle whole. There is no logic: each getter returns what its setter last stored, and
 * an unset int reads 0 while an unset String reads null.
 */
package com.zaldavia.reader.bean;

import java.io.Serializable;

/**
 * A book like the one shown, or another of its author's.
 */
public class SameBook implements Serializable {

    private int id;
    private String booktitle;
    private String author;
    private String cover;
    private String introduction;
    private String tclass;
    /**
     * The class does not define what the state and grade codes mean, and 0 also stands for a value
     * never set.
     */
    private int state;
    private int grade;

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

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }
}
