/*
 * Wraps one SpecialOfferBookData in data plus an int total, extending the reader-package
 * BaseEntity. The fields sit below their accessors.
 */
package com.zaldavia.reader.bean;

import com.zaldavia.reader.bean.base.BaseEntity;

public class SpecialOfferBookEntity extends BaseEntity {


    public SpecialOfferBookData getData() {
        return data;
    }

    public void setData(SpecialOfferBookData data) {
        this.data = data;
    }

    private SpecialOfferBookData data;
    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
