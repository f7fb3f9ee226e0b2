package com.zaldavia.reader.bean;

import com.zaldavia.reader.bean.base.BaseEntity;

/**
 * Answer of getMemberInfo: the member page's modules as data.
 */
public class MemberEntity extends BaseEntity {

    private MemberListBean data;

    public MemberListBean getData() {
        return data;
    }

    public void setData(MemberListBean data) {
        this.data = data;
    }
}
