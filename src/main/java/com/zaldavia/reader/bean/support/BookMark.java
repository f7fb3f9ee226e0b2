package com.zaldavia.reader.bean.support;

import java.io.Serializable;

/**
 * A bookmark: the position read (chapter, start and end in it), the chapter title, the first line
 * of the page (desc), its kind and when it was made.
 */
public class BookMark implements Serializable {

    private int chapter;
    private int startPos;
    private int endPos;
    private String title;
    private String desc;
    private String type;
    private long createTime;

    public int getChapter() {
        return chapter;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public int getStartPos() {
        return startPos;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public int getEndPos() {
        return endPos;
    }

    public void setEndPos(int endPos) {
        this.endPos = endPos;
    }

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
