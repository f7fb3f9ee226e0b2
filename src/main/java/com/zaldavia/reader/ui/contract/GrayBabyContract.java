/*
 * Pairs a presenter with two string-map requests and a view that gets every result through one
 * generic callback tagged by an int.
 */
package com.zaldavia.reader.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;

import java.util.Map;

public interface GrayBabyContract {

    interface View extends BaseContract.BaseView {
        <T> void onSuccess(T bean, int type);
    }

    interface Presenter extends BaseContract.BasePresenter {
        void inputGrayBaby(Map<String, String> map);

        void getGrayBaby(Map<String, String> map);

    }
}
