package com.zaldavia.reader.bean;

import com.zaldavia.reader.bean.base.BaseEntity;

import java.util.List;

/**
 * Answer of getTopic: one page of book comments as data, total counting all of them.
 */
public class BookCommentEntity extends BaseEntity {

    private List<BookComment> data;
    private int total;

    public List<BookComment> getData() {
        return data;
    }

    public void setData(List<BookComment> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
