/*
 * Wraps a list of TicketDataItem with an int total. Unlike most entities here, it extends the
 * BaseEntity from com.zaldavia.dev.libs.base.entity.
 */
package com.zaldavia.reader.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

import java.util.List;

public class TicketFragmentEntity extends BaseEntity {

    List<TicketDataItem> data;
    int Total;

    public List<TicketDataItem> getData() {
        return data;
    }

    public void setData(List<TicketDataItem> data) {
        this.data = data;
    }

    public int getTotal() {
        return Total;
    }

    public void setTotal(int total) {
        Total = total;
    }
}
