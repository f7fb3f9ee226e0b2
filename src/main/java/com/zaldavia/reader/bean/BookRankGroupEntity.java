package com.zaldavia.reader.bean;

import com.zaldavia.reader.bean.base.BaseEntity;

/**
 * Answer of getGroupRankList: the female and male rank groups as data.
 */
public class BookRankGroupEntity extends BaseEntity {

    private BookRankGroupData data;

    public BookRankGroupData getData() {
        return data;
    }

    public void setData(BookRankGroupData data) {
        this.data = data;
    }
}
