/*
 * Wraps one TicketData in data, extending the BaseEntity from the dev.libs package.
 */
package com.zaldavia.reader.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

public class TicketsListEntity extends BaseEntity {

    TicketData data;

    public TicketData getData() {
        return data;
    }

    public void setData(TicketData data) {
        this.data = data;
    }
}
