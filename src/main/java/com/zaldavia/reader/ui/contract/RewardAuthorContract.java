/*
 * Pairs a presenter that fetches user info and a prop list and saves a prop with a view holding
 * one callback for each. saveProp takes a DialogPlus dialog beside its string map, and
 * showSaveProp receives a DialogPlus, so a dialog object crosses this contract in both directions.
 */
package com.zaldavia.reader.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.zaldavia.reader.bean.PropInfo;
import com.zaldavia.reader.bean.UserInfo;
import com.orhanobut.dialogplus.DialogPlus;

import java.util.List;
import java.util.Map;

public interface RewardAuthorContract {

    interface View extends BaseContract.BaseView {
        void showUserInfo(UserInfo userInfo);

        void showProp(List<PropInfo> propInfoList);

        void showSaveProp(DialogPlus dialog2);
    }

    interface Presenter extends BaseContract.BasePresenter {

        void getUserInfo(Map<String, String> map);

        void getProp(Map<String, String> map);

        void saveProp(Map<String, String> map,DialogPlus dialog);
    }
}
