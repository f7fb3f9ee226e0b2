package com.zaldavia.reader.bean;

/**
 * A row of the shelf's cover view: up to three books, filled in order by add.
 */
public class BookCaseCoverTypeItem {

    private final RecommendBook[] list = new RecommendBook[3];
    private int count;

    public void add(RecommendBook book) {
        list[count++] = book;
    }

    public RecommendBook[] getList() {
        return list;
    }
}
