package com.zaldavia.reader.bean;

import com.zaldavia.reader.bean.base.BaseEntity;

/**
 * Answer of getBookClass: the female and male categories as data.
 */
public class ClassifyEntity extends BaseEntity {

    private ClassifyData data;

    public ClassifyData getData() {
        return data;
    }

    public void setData(ClassifyData data) {
        this.data = data;
    }
}
