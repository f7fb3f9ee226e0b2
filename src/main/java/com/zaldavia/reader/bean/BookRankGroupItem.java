package com.zaldavia.reader.bean;

import java.util.List;

/**
 * One rank of a group: its type and title, and its top books.
 */
public class BookRankGroupItem {

    private int type;
    private String title;
    private List<ChoiceInfo> books;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ChoiceInfo> getBooks() {
        return books;
    }

    public void setBooks(List<ChoiceInfo> books) {
        this.books = books;
    }
}
