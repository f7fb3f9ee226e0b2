package com.zaldavia.reader.bean;

import java.util.List;

/**
 * The server's shelf (bookCase) and the hot books shown beside it.
 */
public class BookShelfList {

    private List<RecommendBook> bookCase;
    private List<RecommendBook> hot;

    public List<RecommendBook> getBookCase() {
        return bookCase;
    }

    public void setBookCase(List<RecommendBook> bookCase) {
        this.bookCase = bookCase;
    }

    public List<RecommendBook> getHot() {
        return hot;
    }

    public void setHot(List<RecommendBook> hot) {
        this.hot = hot;
    }
}
