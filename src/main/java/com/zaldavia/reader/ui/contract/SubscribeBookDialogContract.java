/*
 * Pairs a presenter that fetches user info and submits a special-offer purchase, both via string
 * maps, with a view that has a UserInfo callback and a data-free purchase callback.
 */
package com.zaldavia.reader.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.zaldavia.reader.bean.UserInfo;

import java.util.Map;

public interface SubscribeBookDialogContract {

    interface View extends BaseContract.BaseView {
        void showUserInfo(UserInfo userInfo);

        void showBuySpecialOfferBook();
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getUserInfo(Map<String, String> map);

        void buySpecialOfferBook(Map<String, String> map);
    }
}
