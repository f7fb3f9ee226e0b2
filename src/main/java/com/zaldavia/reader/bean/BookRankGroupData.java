/*
 * Holds two lists of rank groups, one for the female channel and one for the male channel.
 */
package com.zaldavia.reader.bean;

import java.util.List;

/**
 * Rank groups of the female and male channels.
 */
public class BookRankGroupData {

    /**
     * Either list is null until it is set; nothing here replaces null with an empty list.
     */
    private List<BookRankGroupItem> female;
    private List<BookRankGroupItem> male;

    public List<BookRankGroupItem> getFemale() {
        return female;
    }

    public void setFemale(List<BookRankGroupItem> female) {
        this.female = female;
    }

    public List<BookRankGroupItem> getMale() {
        return male;
    }

    public void setMale(List<BookRankGroupItem> male) {
        this.male = male;
    }
}
