/*
 * One monthly plan option held as plain fields with accessors. Unlike ReadPayMoneys and
 * ReadPayTypes, it has no checked flag of its own.
 */
package com.zaldavia.reader.bean;

/**
 * A monthly plan: title, price, the tip shown when chosen; action names what the purchase is.
 */
public class ReadPayMonthlys {

    private String title;
    /**
     * An int price that reads as 0 until set; the class does not format it or tie it to
     * checkedTip.
     */
    private int price;
    private String checkedTip;
    private String action;
    /**
     * monthly and action are independent fields, and setting one does not update the other.
     */
    private boolean monthly;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getCheckedTip() {
        return checkedTip;
    }

    public void setCheckedTip(String checkedTip) {
        this.checkedTip = checkedTip;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public boolean isMonthly() {
        return monthly;
    }

    public void setMonthly(boolean monthly) {
        this.monthly = monthly;
    }
}
