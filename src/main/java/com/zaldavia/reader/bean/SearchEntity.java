/*
 * Wraps one page of search results: the SearchDetail list in data and a separate int total, on top
 * of the reader-package BaseEntity.
 */
package com.zaldavia.reader.bean;

import com.zaldavia.reader.bean.base.BaseEntity;

import java.util.List;

public class SearchEntity extends BaseEntity {

    private List<SearchDetail> data;
    private int total;

    public List<SearchDetail> getData() {
        return data;
    }

    public void setData(List<SearchDetail> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
