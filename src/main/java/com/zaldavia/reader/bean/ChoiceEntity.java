package com.zaldavia.reader.bean;

import com.zaldavia.reader.bean.base.BaseEntity;

/**
 * Answer of the feed pages (chosen, free, complete...): banners and modules as data.
 */
public class ChoiceEntity extends BaseEntity {

    private ChoiceData data;

    public ChoiceData getData() {
        return data;
    }

    public void setData(ChoiceData data) {
        this.data = data;
    }
}
