package com.zaldavia.reader.bean;

import com.zaldavia.reader.bean.base.BaseEntity;

import java.util.List;

/**
 * Answer of getLikesBookList and getMemberLikesBookList: books as data.
 */
public class LikeBookEntity extends BaseEntity {

    private List<ChoiceInfo> data;

    public List<ChoiceInfo> getData() {
        return data;
    }

    public void setData(List<ChoiceInfo> data) {
        this.data = data;
    }
}
