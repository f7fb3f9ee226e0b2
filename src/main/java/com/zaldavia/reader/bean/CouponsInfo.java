/*
 * Holds one discount coupon, and compareTo orders coupons only by their amount.
 */
package com.zaldavia.reader.bean;

/**
 * A discount coupon: amount off a recharge of at least min_use_amount yuan. Ordered by amount.
 */
public class CouponsInfo implements Comparable<CouponsInfo> {

    private int dcid;
    private int amount;
    /**
     * Fields such as min_use_amount and expire_time keep their underscored names; expire_time is a
     * raw string that nothing here parses.
     */
    private int min_use_amount;
    private String remark;
    private String expire_time;

    public int getDcid() {
        return dcid;
    }

    public void setDcid(int dcid) {
        this.dcid = dcid;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getMin_use_amount() {
        return min_use_amount;
    }

    public void setMin_use_amount(int min_use_amount) {
        this.min_use_amount = min_use_amount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    @Override
    public int compareTo(CouponsInfo o) {
        // Integer.compare does not overflow the way subtracting the two amounts could. For
        // example, amounts 5 and 10 return a negative number, so a sort in natural order puts the
        // 5 coupon first. Two coupons with the same amount but different dcid compare as 0, so a
        // sorted set would keep only one of them.
        return Integer.compare(amount, o.amount);
    }
}
