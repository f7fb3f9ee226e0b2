/*
 * Pairs a presenter whose one request, getSignList, takes a string map with a view whose single
 * callback accepts a SignInfoEntity.
 */
package com.zaldavia.reader.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.zaldavia.reader.bean.SignInfoEntity;

import java.util.Map;

public interface SignContract {

    interface View extends BaseContract.BaseView {

        void onSuccess(SignInfoEntity info);

    }

    interface Presenter extends BaseContract.BasePresenter {

        void getSignList(Map<String, String> map);
    }
}
