/*
 * Holds one comment from a book's list: its author and avatar, group title, text, post time, reply
 * and view counts, three flags, and its replies. It implements both Parcelable and Serializable,
 * and the Parcelable side writes the whole object as one Serializable. So every field, replies
 * included, must be serializable for the parcel to be written.
 */
package com.zaldavia.reader.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * A comment on a book with its replies; digset, top and vip mark it in the list.
 */
public class BookComment implements Parcelable, Serializable {

    private String id;
    private String username;
    private String avatar;
    private String goupTitle;
    private String contents;
    private String postTime;
    /**
     * Stored apart from the reply list, so it is not derived from that list's size.
     */
    private int replyCount;
    private int viewCount;
    private boolean digset;
    private boolean top;
    private boolean vip;
    /**
     * Serialized together with the comment, so its element type takes part in both Serializable
     * and Parcelable transport.
     */
    private List<ReplayComment> reply;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getGoupTitle() {
        return goupTitle;
    }

    public void setGoupTitle(String goupTitle) {
        this.goupTitle = goupTitle;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getPostTime() {
        return postTime;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public boolean isDigset() {
        return digset;
    }

    public void setDigset(boolean digset) {
        this.digset = digset;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public List<ReplayComment> getReply() {
        return reply;
    }

    public void setReply(List<ReplayComment> reply) {
        this.reply = reply;
    }

    /**
     * Travels whole as a Serializable, with its replies.
     */
    public static final Creator<BookComment> CREATOR = new Creator<BookComment>() {
        @Override
        public BookComment createFromParcel(Parcel in) {
            // Pairs with writeToParcel: Java deserialization rebuilds a new object, and the cast
            // matches what was written.
            return (BookComment) in.readSerializable();
        }

        @Override
        public BookComment[] newArray(int size) {
            // The new array holds only nulls.
            return new BookComment[size];
        }
    };

    /**
     * 0 means the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The object is written as one serialized value, so there is no per-field order to keep in
        // step with createFromParcel.
        dest.writeSerializable(this);
    }
}
