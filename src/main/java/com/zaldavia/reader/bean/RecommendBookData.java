/*
 * Four Strings with getters and setters and no logic. Every field is null until set, the class has
 * only the implicit no-argument constructor, and unlike RecommendBook it is not Serializable.
 */
package com.zaldavia.reader.bean;

/**
 * A book recommended at the end of reading.
 */
public class RecommendBookData {

    private String title;
    private String cover;
    private String intro;
    private String tip;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
