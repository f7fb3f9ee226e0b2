/*
 * Holds one reply as three plain strings, the author's name, the text and the post time, read and
 * set through bean accessors. It is Serializable, so a whole reply can go through Java
 * serialization, for instance as an Intent extra.
 */
package com.zaldavia.reader.bean;

import java.io.Serializable;

/**
 * A reply to a comment.
 */
public class ReplayComment implements Serializable {

    private String username;
    private String contents;
    private String postTime;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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
}
