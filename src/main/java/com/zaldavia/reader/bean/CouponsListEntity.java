package com.zaldavia.reader.bean;

import com.zaldavia.reader.bean.base.BaseEntity;

import java.util.ArrayList;

/**
 * Answer of getCouponsList: the user's discount coupons, total counting all of them.
 */
public class CouponsListEntity extends BaseEntity {

    private ArrayList<CouponsInfo> data;
    private int total;

    public ArrayList<CouponsInfo> getData() {
        return data;
    }

    public void setData(ArrayList<CouponsInfo> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
