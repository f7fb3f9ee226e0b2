package com.zaldavia.reader.bean;

import com.zaldavia.reader.bean.base.BaseEntity;

/**
 * Answer of getBookCase: the user's shelf and the hot books as data.
 */
public class RecommendEntity extends BaseEntity {

    private BookShelfList data;

    public BookShelfList getData() {
        return data;
    }

    public void setData(BookShelfList data) {
        this.data = data;
    }
}
