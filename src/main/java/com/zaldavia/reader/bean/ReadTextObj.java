package com.zaldavia.reader.bean;

/**
 * A laid-out page of a chapter in the page cache: where it begins and ends in the chapter, and on a
 * chapter's first entry the number of pages (total).
 */
public class ReadTextObj {

    public int beginPos;
    public int endPos;
    public int total;
}
