/*
 * Wraps one UserConsumeInfo in data over the reader-package BaseEntity; the field sits below its
 * accessors.
 */
package com.zaldavia.reader.bean;

import com.zaldavia.reader.bean.base.BaseEntity;

public class UserConsumeEntity extends BaseEntity {


    public UserConsumeInfo getData() {
        return data;
    }

    public void setData(UserConsumeInfo data) {
        this.data = data;
    }

    private UserConsumeInfo data;

}
