package com.zaldavia.reader.bean;

import com.zaldavia.reader.bean.base.BaseEntity;

/**
 * Answer of getAdvertUrl and getAdvertConfig: one AdvertInfo as data.
 */
public class AdvertEntity extends BaseEntity {

    private AdvertInfo data;

    public AdvertInfo getData() {
        return data;
    }

    public void setData(AdvertInfo data) {
        this.data = data;
    }
}
