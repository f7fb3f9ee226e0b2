/*
 * Pairs a presenter for table-of-contents, detail, user, chapter and purchase requests with a view
 * whose callbacks accept those results. It also has purchase outcomes and a bare error signal.
 * Each request takes a string map, and the chapter request also takes two flags.
 */
package com.zaldavia.reader.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.zaldavia.reader.bean.BookChapters;
import com.zaldavia.reader.bean.BookDetail;
import com.zaldavia.reader.bean.ChapterRead;
import com.zaldavia.reader.bean.UserInfo;

import java.util.Map;

public interface BookReadContract {

    interface View extends BaseContract.BaseView {
        void showBookToc(BookChapters bookToc);

        void showBookDetail(BookDetail bookDetail);

        void showError();

        void showUserInfo(UserInfo userInfo);

        /**
         * The refresh flag here has the same name as the first flag of getChapterRead, so the view
         * can act on it.
         */
        void showChapterRead(ChapterRead read, boolean refresh);

        void showBuyChapterRead(ChapterRead fill);

        void showBuyChapter();

        void showBuySpecialOfferBook();
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getBookToc(Map<String, String> map);

        void getBookInfo(Map<String, String> map);

        void getUserInfo(Map<String, String> map);

        /**
         * Of the two flags, only refresh has a counterpart in the view; isChangeSource stops at
         * the presenter in this contract.
         */
        void getChapterRead(Map<String, String> map, boolean refresh,boolean isChangeSource);

        void buyChapterRead(Map<String, String> map);

        void buyChapter(Map<String, String> map);

        void autoSubscribe(Map<String, String> map);

        void buySpecialOfferBook(Map<String, String> map);
    }
}
