/*
 * Pairs a title with a short description as two strings read and written through plain accessors,
 * with no other state or behaviour.
 */
package com.zaldavia.reader.bean;

/**
 * A title with a short description.
 */
public class SimpleData {

    private String title;
    private String desc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
