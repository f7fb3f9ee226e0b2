/*
 * Holds a two-level data tree: an IndexTui wraps one DataBean, and each of the DataBean's fourteen
 * list fields carries BookBean entries for one section of the page. Every member is a plain field
 * with a getter and setter. The classes compute nothing and check nothing, so any rule about what
 * the tree holds lives in the code that fills and reads it. Each getter hands back the very object
 * its setter stored, so a caller that changes a returned list changes the tree itself.
 */
package com.zaldavia.reader.bean;

import java.util.List;

/**
 * The old home page's lists of books, one list per section.
 */
public class IndexTui {

    /**
     * Stays null until setData is called, so readers of getData must handle a tree that was never
     * filled.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each field is null until its setter runs. An empty list and a missing one are different
     * states, and a reader must tell them apart.
     */
    public static class DataBean {

        /**
         * All fourteen fields share the one element type BookBean, so an entry can be moved from
         * one section's list to another without conversion.
         */
        private List<BookBean> zhubianlj;
        private List<BookBean> jinxuanqb;
        private List<BookBean> changxiaojx;
        private List<BookBean> dashenlz;
        private List<BookBean> qianlixs;
        private List<BookBean> xianshimf;
        private List<BookBean> chuanyue;
        private List<BookBean> gongdou;
        private List<BookBean> haomen;
        private List<BookBean> hunlian;
        private List<BookBean> jiakong;
        private List<BookBean> qingchun;
        private List<BookBean> zhichang;
        private List<BookBean> zongcai;

        public List<BookBean> getZhubianlj() {
            return zhubianlj;
        }

        public void setZhubianlj(List<BookBean> zhubianlj) {
            this.zhubianlj = zhubianlj;
        }

        public List<BookBean> getJinxuanqb() {
            return jinxuanqb;
        }

        public void setJinxuanqb(List<BookBean> jinxuanqb) {
            this.jinxuanqb = jinxuanqb;
        }

        public List<BookBean> getChangxiaojx() {
            return changxiaojx;
        }

        public void setChangxiaojx(List<BookBean> changxiaojx) {
            this.changxiaojx = changxiaojx;
        }

        public List<BookBean> getDashenlz() {
            return dashenlz;
        }

        public void setDashenlz(List<BookBean> dashenlz) {
            this.dashenlz = dashenlz;
        }

        public List<BookBean> getQianlixs() {
            return qianlixs;
        }

        public void setQianlixs(List<BookBean> qianlixs) {
            this.qianlixs = qianlixs;
        }

        public List<BookBean> getXianshimf() {
            return xianshimf;
        }

        public void setXianshimf(List<BookBean> xianshimf) {
            this.xianshimf = xianshimf;
        }

        public List<BookBean> getChuanyue() {
            return chuanyue;
        }

        public void setChuanyue(List<BookBean> chuanyue) {
            this.chuanyue = chuanyue;
        }

        public List<BookBean> getGongdou() {
            return gongdou;
        }

        public void setGongdou(List<BookBean> gongdou) {
            this.gongdou = gongdou;
        }

        public List<BookBean> getHaomen() {
            return haomen;
        }

        public void setHaomen(List<BookBean> haomen) {
            this.haomen = haomen;
        }

        public List<BookBean> getHunlian() {
            return hunlian;
        }

        public void setHunlian(List<BookBean> hunlian) {
            this.hunlian = hunlian;
        }

        public List<BookBean> getJiakong() {
            return jiakong;
        }

        public void setJiakong(List<BookBean> jiakong) {
            this.jiakong = jiakong;
        }

        public List<BookBean> getQingchun() {
            return qingchun;
        }

        public void setQingchun(List<BookBean> qingchun) {
            this.qingchun = qingchun;
        }

        public List<BookBean> getZhichang() {
            return zhichang;
        }

        public void setZhichang(List<BookBean> zhichang) {
            this.zhichang = zhichang;
        }

        public List<BookBean> getZongcai() {
            return zongcai;
        }

        public void setZongcai(List<BookBean> zongcai) {
            this.zongcai = zongcai;
        }
    }

    /**
     * One book in a section list. It has the same fields as the recommended and ranked book
     * records in this package, but no booklength and no grade.
     */
    public static class BookBean {

        /**
         * An int, so an entry whose id was never set reads as 0 rather than null, and that cannot
         * be told apart from a real id of 0.
         */
        private int id;
        private String booktitle;
        private String author;
        private String cover;
        private String introduction;
        private String tclass;
        /**
         * Also an int that defaults to 0; this class gives no meaning to any particular state
         * number.
         */
        private int state;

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
    }
}
