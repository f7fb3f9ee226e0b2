package com.zaldavia.reader.bean;

import com.zaldavia.reader.bean.base.BaseEntity;

/**
 * Answer of getChapterRead: the chapters read and the balances after reading as data.
 */
public class ChapterReadEntity extends BaseEntity {

    private ChapterRead data;

    public ChapterRead getData() {
        return data;
    }

    public void setData(ChapterRead data) {
        this.data = data;
    }
}
