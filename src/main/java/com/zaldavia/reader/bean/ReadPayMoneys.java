/*
 * One selectable amount on the pay screen, held as a flat set of fields with accessors and no
 * logic.
 */
package com.zaldavia.reader.bean;

/**
 * An amount to pay (value, in yuan) with the coins it gives; action "monthly" marks a monthly plan.
 */
public class ReadPayMoneys {

    /**
     * An int, so amounts are whole numbers; it reads as 0 when unset.
     */
    private int value;
    private String action;
    /**
     * cionsTxt, giveTxt and giveTxt2 are plain strings kept apart from value; nothing here derives
     * one from the other.
     */
    private String cionsTxt;
    private String giveTxt;
    private String giveTxt2;
    /**
     * monthly is its own boolean, separate from action, and setting one does not change the other.
     */
    private boolean monthly;
    /**
     * Selection is stored on each item, so unchecking the other amounts when one is checked is the
     * caller's job.
     */
    private boolean checked;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getCionsTxt() {
        return cionsTxt;
    }

    public void setCionsTxt(String cionsTxt) {
        this.cionsTxt = cionsTxt;
    }

    public String getGiveTxt() {
        return giveTxt;
    }

    public void setGiveTxt(String giveTxt) {
        this.giveTxt = giveTxt;
    }

    public String getGiveTxt2() {
        return giveTxt2;
    }

    public void setGiveTxt2(String giveTxt2) {
        this.giveTxt2 = giveTxt2;
    }

    public boolean isMonthly() {
        return monthly;
    }

    public void setMonthly(boolean monthly) {
        this.monthly = monthly;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
