/*
 * Wraps the reply of getHotSearchInfo, whose data holds the hot words as one string and the hot
 * books as a list. Both the data and the lists inside it stay null until they are set.
 */
package com.zaldavia.reader.bean;

import com.zaldavia.reader.bean.base.BaseEntity;

import java.util.List;

/**
 * Answer of getHotSearchInfo: hot words and hot books as data.
 */
public class HotSearchEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * hot holds the hot words joined by ";".
     */
    public static class DataBean {

        /**
         * The hot words stay as one string; for example, "a;b;c" stands for three words. Nothing
         * in this class splits the string.
         */
        private String hot;
        /**
         * The hot book list is null when it is not set.
         */
        private List<BookBean> book;

        public String getHot() {
            return hot;
        }

        public void setHot(String hot) {
            this.hot = hot;
        }

        public List<BookBean> getBook() {
            return book;
        }

        public void setBook(List<BookBean> book) {
            this.book = book;
        }

        /**
         * A hot book.
         */
        public static class BookBean {

            /**
             * The id is an int here, unlike the String id of ChoiceInfo.
             */
            private int id;
            private String booktitle;
            private String cover;
            private String tclass;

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

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getTclass() {
                return tclass;
            }

            public void setTclass(String tclass) {
                this.tclass = tclass;
            }
        }
    }
}
