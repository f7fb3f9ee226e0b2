/*
 * Pairs a presenter with two string-map requests with a view whose callbacks accept a
 * NormalPayPage for the money info and a UserInfo.
 */
package com.zaldavia.reader.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.zaldavia.reader.bean.NormalPayPage;
import com.zaldavia.reader.bean.UserInfo;

import java.util.Map;

public interface RechargeContract {

    interface View extends BaseContract.BaseView {

        void showMoneyInfo(NormalPayPage normalPagePayInfo);

        void showUserInfo(UserInfo userInfo);

    }

    interface Presenter extends BaseContract.BasePresenter {
        void getMoneyInfo(Map<String, String> map);

        void getUserInfo(Map<String, String> map);
    }
}
