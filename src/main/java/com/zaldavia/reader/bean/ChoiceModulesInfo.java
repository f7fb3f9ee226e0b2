/*
 * Describes one block of a feed page, holding display text, a layout type, the target of its
 * "more" link, and two separate lists of ChoiceInfo. Every field except desc has both a getter and
 * a setter.
 */
package com.zaldavia.reader.bean;

import java.util.List;

/**
 * A feed module: its title, description and icon, its layout type, what its "more" link opens
 * (extendType, extendData), and its books (items) or ranks (list).
 */
public class ChoiceModulesInfo {

    private String title;
    /**
     * The desc field has only a getter; no method of this class writes it, so it keeps whatever
     * value is placed in the field directly, and null otherwise.
     */
    private String desc;
    private String icon;
    private int type;
    private int extendType;
    private String extendData;
    /**
     * The sex value is a String here, while other classes split the channels into separate female
     * and male lists.
     */
    private String sex;
    /**
     * The showCount is an int, 0 until set; nothing in this class trims items or list to that
     * count.
     */
    private int showCount;
    /**
     * The items list and the list field both hold ChoiceInfo objects; which one a module fills
     * depends on whether it holds books or ranks, and the other stays null.
     */
    private List<ChoiceInfo> items;
    private List<ChoiceInfo> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getExtendType() {
        return extendType;
    }

    public void setExtendType(int extendType) {
        this.extendType = extendType;
    }

    public String getExtendData() {
        return extendData;
    }

    public void setExtendData(String extendData) {
        this.extendData = extendData;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public List<ChoiceInfo> getItems() {
        return items;
    }

    public void setItems(List<ChoiceInfo> items) {
        this.items = items;
    }

    public List<ChoiceInfo> getList() {
        return list;
    }

    public void setList(List<ChoiceInfo> list) {
        this.list = list;
    }
}
