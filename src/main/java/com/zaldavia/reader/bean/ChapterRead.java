package com.zaldavia.reader.bean;

import java.util.List;

/**
 * Answer data of a chapter read: the chapters, the user's balances after reading (vipMoney,
 * extcredits2) and the book's special offer, if any.
 */
public class ChapterRead {

    private List<ChapterContents> chapter;
    private int vipMoney;
    private int extcredits2;
    private SpecialInfo special;

    public List<ChapterContents> getChapter() {
        return chapter;
    }

    public void setChapter(List<ChapterContents> chapter) {
        this.chapter = chapter;
    }

    public int getVipMoney() {
        return vipMoney;
    }

    public void setVipMoney(int vipMoney) {
        this.vipMoney = vipMoney;
    }

    public int getExtcredits2() {
        return extcredits2;
    }

    public void setExtcredits2(int extcredits2) {
        this.extcredits2 = extcredits2;
    }

    public SpecialInfo getSpecial() {
        return special;
    }

    public void setSpecial(SpecialInfo special) {
        this.special = special;
    }
}
