/*
 * Pairs a presenter that fetches a liked-book list and user info and submits a special-offer
 * purchase with a view whose three callbacks take those results. The purchase callback carries no
 * data.
 */
package com.zaldavia.reader.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.zaldavia.reader.bean.LikeBookEntity;
import com.zaldavia.reader.bean.UserInfo;

import java.util.Map;

public interface ChoiceListViewContract {

    interface View extends BaseContract.BaseView {

        void showLikesBookList(LikeBookEntity likeBookList);

        void showUserInfo(UserInfo userInfo);

        void showBuySpecialOfferBook();
    }

    interface Presenter extends BaseContract.BasePresenter {

        void getLikesBookList(Map<String, String> map);

        void getUserInfo(Map<String, String> map);

        void buySpecialOfferBook(Map<String, String> map);
    }
}
