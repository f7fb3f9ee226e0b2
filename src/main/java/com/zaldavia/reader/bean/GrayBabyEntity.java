/*
 * Wraps the reply of getGrayBaby, whose data holds a single url string.
 */
package com.zaldavia.reader.bean;

import com.zaldavia.reader.bean.base.BaseEntity;

/**
 * Answer of getGrayBaby: the page to open as data.
 */
public class GrayBabyEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so it can be created without a GrayBabyEntity instance. The url stays null if the
     * reply has none.
     */
    public static class DataBean {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
