package com.zaldavia.reader.bean;

/**
 * An entry of the shelf's book dialog: its text and icon.
 */
public class DialogBookOperateBean {

    private String name;
    private int icon;

    public DialogBookOperateBean(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
