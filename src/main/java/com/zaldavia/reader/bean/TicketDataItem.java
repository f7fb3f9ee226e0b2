package com.zaldavia.reader.bean;

/**
 * A book ticket of the user: its amount, what is left of it, why it was given, when it expires.
 */
public class TicketDataItem {

    private int amount;
    private int remain_amount;
    private String remark;
    private String expired_time;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getRemain_amount() {
        return remain_amount;
    }

    public void setRemain_amount(int remain_amount) {
        this.remain_amount = remain_amount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getExpired_time() {
        return expired_time;
    }

    public void setExpired_time(String expired_time) {
        this.expired_time = expired_time;
    }
}
