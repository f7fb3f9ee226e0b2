package com.zaldavia.reader.bean;

import com.zaldavia.reader.bean.base.BaseEntity;

/**
 * Answer of getBookToc: the table of contents as data.
 */
public class BookChaptersEntity extends BaseEntity {

    private BookChapters data;

    public BookChapters getData() {
        return data;
    }

    public void setData(BookChapters data) {
        this.data = data;
    }
}
