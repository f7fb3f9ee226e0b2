package com.zaldavia.reader.bean;

import com.zaldavia.reader.bean.base.BaseEntity;

/**
 * Answer of getBookInfo: the book and what goes with it as data.
 */
public class BookDetailEntity extends BaseEntity {

    private BookDetail data;

    public BookDetail getData() {
        return data;
    }

    public void setData(BookDetail data) {
        this.data = data;
    }
}
