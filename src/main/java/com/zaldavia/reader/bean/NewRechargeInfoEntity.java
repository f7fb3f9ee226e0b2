package com.zaldavia.reader.bean;

import com.zaldavia.reader.bean.base.BaseEntity;

/**
 * Answer of getMoneyInfo: the pay page as data.
 */
public class NewRechargeInfoEntity extends BaseEntity {

    private NormalPayPage data;

    public NormalPayPage getData() {
        return data;
    }

    public void setData(NormalPayPage data) {
        this.data = data;
    }
}
