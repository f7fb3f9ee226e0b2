/*
 * Carries one category that can be passed through an Android Parcel, with sub-categories nested
 * through children. The Parcel constructor and writeToParcel must handle the same fields in the
 * same order, so a field added to one must be added to the other at the same position. The
 * selected flag is part of this state, so a category's selection survives the trip through a
 * Parcel.
 */
package com.zaldavia.reader.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A category: id and channel, title, book count and covers, its sub-categories (children), and
 * whether it is the chosen filter.
 */
public class ClassifyBean implements Parcelable {

    private int id;
    private int channelId;
    private String title;
    /**
     * The book count is a String, so it can hold text that is not a number; nothing here parses
     * it.
     */
    private String counts;
    private List<String> covers;
    private List<ClassifyBean> children;
    private boolean selected;

    /**
     * This empty constructor lets a category be built and then filled through its setters; the
     * protected one is only for reading from a Parcel.
     */
    public ClassifyBean() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected ClassifyBean(Parcel in) {
        id = in.readInt();
        channelId = in.readInt();
        title = in.readString();
        counts = in.readString();
        // The covers list is read with createStringArrayList to match writeStringList, so a list
        // of cover strings comes back as a new ArrayList.
        covers = in.createStringArrayList();
        // The sub-categories are read with this class's own CREATOR, so nested children are
        // rebuilt at every depth, matching writeTypedList in writeToParcel.
        children = in.createTypedArrayList(ClassifyBean.CREATOR);
        // A boolean is stored as one byte; any nonzero byte reads back as true, and writeToParcel
        // only ever writes 1 or 0.
        selected = in.readByte() != 0;
    }

    /**
     * Android requires a static field named CREATOR to rebuild a Parcelable; createTypedArrayList
     * above also uses it for the children.
     */
    public static final Creator<ClassifyBean> CREATOR = new Creator<ClassifyBean>() {
        @Override
        public ClassifyBean createFromParcel(Parcel in) {
            return new ClassifyBean(in);
        }

        @Override
        public ClassifyBean[] newArray(int size) {
            return new ClassifyBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public List<String> getCovers() {
        return covers;
    }

    public void setCovers(List<String> covers) {
        this.covers = covers;
    }

    public List<ClassifyBean> getChildren() {
        return children;
    }

    public void setChildren(List<ClassifyBean> children) {
        this.children = children;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is id, channelId, title, counts, covers, children and selected, which
     * is the order the Parcel constructor reads in; swapping any two of these would make the read
     * side take wrong values.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(channelId);
        dest.writeString(title);
        dest.writeString(counts);
        dest.writeStringList(covers);
        dest.writeTypedList(children);
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
