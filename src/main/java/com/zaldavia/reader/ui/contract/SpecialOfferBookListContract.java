package com.zaldavia.reader.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.zaldavia.reader.bean.SpecialOfferBookData;
import com.zaldavia.reader.bean.UserInfo;

import java.util.Map;

/**
 * Contract for the special offer book list, user info and buying the offer.
 */
public interface SpecialOfferBookListContract {

    interface View extends BaseContract.BaseView {

        /**
         * total is the book count the server reports for the whole list, passed beside this
         * page's data.
         */
        void showSpecialOfferBookList(int total,SpecialOfferBookData specialOfferBookList);

        void onCompleted();

        void showUserInfo(UserInfo userInfo);

        /**
         * Takes no data, so only the fact that the purchase returned reaches the view.
         */
        void showBuySpecialOfferBook();
    }

    /**
     * Each request takes its fields as a string map.
     */
    interface Presenter extends BaseContract.BasePresenter {
        void getSpecialOfferBookList(Map<String, String> map);

        void getUserInfo(Map<String, String> map);

        void buySpecialOfferBook(Map<String, String> map);
    }
}
