package com.zaldavia.reader.bean;

import com.zaldavia.reader.bean.base.BaseEntity;

import java.util.List;

/**
 * Answer of getBookClassList: one page of a category's books, total counting all of them.
 */
public class ClassifyListEntity extends BaseEntity {

    private List<ClassifyListBean> data;
    private int total;

    public List<ClassifyListBean> getData() {
        return data;
    }

    public void setData(List<ClassifyListBean> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
