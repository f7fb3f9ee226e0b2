/*
 * Wraps a single TicketInfo in data, on top of the reader-package BaseEntity.
 */
package com.zaldavia.reader.bean;

import com.zaldavia.reader.bean.base.BaseEntity;

public class TicketInfoEntity extends BaseEntity {


    private TicketInfo data;

    public TicketInfo getData() {
        return data;
    }

    public void setData(TicketInfo data) {
        this.data = data;
    }

}
