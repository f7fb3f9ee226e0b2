package com.zaldavia.reader.bean;

import com.zaldavia.reader.bean.base.BaseEntity;

import java.util.List;

/**
 * Answer of getReply: the replies to a comment as data.
 */
public class ReplayCommentEntity extends BaseEntity {

    private List<ReplayComment> data;

    public List<ReplayComment> getData() {
        return data;
    }

    public void setData(List<ReplayComment> data) {
        this.data = data;
    }
}
