/*
 * Carries a ranked book list: the base entity's fields plus a data list of DataBean records with
 * accessors. The class does not sort or number the books; their order is whatever the list holds.
 * getData returns that list itself, or null before setData runs.
 */
package com.zaldavia.reader.bean;

import com.zaldavia.reader.bean.base.BaseEntity;

import java.util.List;

/**
 * Answer of getRankList: the ranked books as data.
 */
public class RankListInfoEntity extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A ranked book.
     */
    public static class DataBean {

        /**
         * Unset int fields read as 0, so a missing grade and a grade of 0 look the same.
         */
        private int id;
        private String booktitle;
        private String author;
        private String cover;
        private String introduction;
        private String tclass;
        private int state;
        private int booklength;
        /**
         * These are the same fields as MoreRecommondInfoEntity.DataBean plus grade. The two are
         * separate types, so code that handles both cannot pass one where the other is expected.
         */
        private int grade;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getBooktitle() {
            return booktitle;
        }

        public void setBooktitle(String booktitle) {
            this.booktitle = booktitle;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getTclass() {
            return tclass;
        }

        public void setTclass(String tclass) {
            this.tclass = tclass;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getBooklength() {
            return booklength;
        }

        public void setBooklength(int booklength) {
            this.booklength = booklength;
        }

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }
    }
}
