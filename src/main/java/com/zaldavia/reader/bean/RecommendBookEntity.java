/*
 * Adds one field to the base entity: a list of RecommendBookData, returned as stored and null
 * until setData runs.
 */
package com.zaldavia.reader.bean;

import com.zaldavia.reader.bean.base.BaseEntity;

import java.util.List;

/**
 * Answer of getRecommendBook: recommended books as data.
 */
public class RecommendBookEntity extends BaseEntity {

    private List<RecommendBookData> data;

    public List<RecommendBookData> getData() {
        return data;
    }

    public void setData(List<RecommendBookData> data) {
        this.data = data;
    }
}
