package com.zaldavia.reader.bean;

import com.zaldavia.reader.bean.base.BaseEntity;

import java.util.List;

/**
 * Answer of the pay and subscription record calls: one page of records, total counting all of them.
 */
public class UserRecordEntity extends BaseEntity {

    private List<UserRecord> data;
    private int total;

    public List<UserRecord> getData() {
        return data;
    }

    public void setData(List<UserRecord> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
