/*
 * Pairs a presenter that fetches a book's table of contents, detail and chapter content, and edits
 * the shelf, with a view holding one typed callback per fetched result. Every request takes
 * string-map parameters.
 */
package com.zaldavia.reader.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.zaldavia.reader.bean.BookChapters;
import com.zaldavia.reader.bean.BookDetail;
import com.zaldavia.reader.bean.ChapterRead;

import java.util.Map;

public interface BookDetailContract {
    interface View extends BaseContract.BaseView {
        void showBookToc(BookChapters bookToc);

        void showBookDetail(BookDetail bookDetail);

        /**
         * Takes the same BookDetail type as showBookDetail plus a boolean, mirroring the isBook
         * argument that getBookInfo2 accepts beside its map.
         */
        void showBookDetail2(BookDetail bookDetail, boolean isBook);

        void showBookContent(ChapterRead chapterRead);

        void onCompleted();
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getBookToc(Map<String, String> map);

        void getBookInfo(Map<String, String> map);

        void getBookInfo2(Map<String, String> map, boolean isBook);

        void getBookContent(Map<String, String> map);

        //添加书架
        void addBookCase(Map<String, String> map);

        //删除书架
        void delBookCase(Map<String, String> map);
    }
}
