package com.zaldavia.reader.bean;

import java.util.List;

/**
 * One rank of a group with its top books.
 */
public class BookRankGroupItem {

    private List<ChoiceInfo> books;

    public List<ChoiceInfo> getBooks() {
        return books;
    }

    public void setBooks(List<ChoiceInfo> books) {
        this.books = books;
    }
}
