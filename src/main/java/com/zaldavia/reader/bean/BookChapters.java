package com.zaldavia.reader.bean;

import java.util.List;

/**
 * The table of contents of a book.
 */
public class BookChapters {

    private List<Chapters> chapters;

    public List<Chapters> getChapters() {
        return chapters;
    }

    public void setChapters(List<Chapters> chapters) {
        this.chapters = chapters;
    }

    /**
     * Takes the chapter list of a newer table of contents.
     */
    public void setBookChapters(BookChapters bookChapters) {
        this.chapters = bookChapters.getChapters();
    }

    /**
     * The first chapter with this title, or null.
     */
    public Chapters getChaptersWithTitle(String title) {
        if (chapters != null) {
            for (Chapters c : chapters) {
                if (c.getTitle() != null && c.getTitle().equals(title)) {
                    return c;
                }
            }
        }
        return null;
    }

    /**
     * Sets the price and VIP flag of the chapter with this id.
     */
    public void setChaptersVipMoney(int id, int money, boolean vip) {
        if (chapters != null) {
            for (Chapters c : chapters) {
                if (c.getId() == id) {
                    c.setChapterMoney(money);
                    c.setVip(vip);
                }
            }
        }
    }
}
