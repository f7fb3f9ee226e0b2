/*
 * Holds one entry of the list of readers who rewarded a book.
 */
package com.zaldavia.reader.bean;

/**
 * A reader who rewarded a book: who, how much, when.
 */
public class FansInfo {

    private String username;
    private String avatar;
    /**
     * The amount is an int and reads 0 until set.
     */
    private int amount;
    /**
     * The time is kept as a raw string, and nothing here parses it.
     */
    private String addTime;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
}
