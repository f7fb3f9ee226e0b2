package com.zaldavia.reader.bean;

import com.zaldavia.reader.bean.base.BaseEntity;

import java.util.List;

/**
 * Answer of getMoreProp: the readers who rewarded a book as data.
 */
public class FansInfoEntity extends BaseEntity {

    private List<FansInfo> data;

    public List<FansInfo> getData() {
        return data;
    }

    public void setData(List<FansInfo> data) {
        this.data = data;
    }
}
