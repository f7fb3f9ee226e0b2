/*
 * Pairs an int amount with an int limitDays. The only constructor takes both, so no instance
 * exists without them, though either setter can change them later.
 */
package com.zaldavia.reader.bean;

public class WillMissTempData {

    int amount;
    int limitDays;

    public WillMissTempData(int amount, int limitDays) {
        this.amount = amount;
        this.limitDays = limitDays;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getLimitDays() {
        return limitDays;
    }

    public void setLimitDays(int limitDays) {
        this.limitDays = limitDays;
    }
}
