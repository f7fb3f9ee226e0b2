/*
 * Pairs a presenter with six string-map requests over pay, subscription, auto-subscription and
 * special-offer records with a view that has one generic onSuccess callback. The callback carries
 * an int tag as the only way to tell the results apart.
 */
package com.zaldavia.reader.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;

import java.util.Map;

public interface UserRecordContract {
    interface View extends BaseContract.BaseView{
        <T> void onSuccess(T bean,int type);
    }

    interface Presenter extends BaseContract.BasePresenter{
        void getPayRecord(Map<String, String> params);
        void getSubRecord(Map<String, String> params);
        void getAutoSubRecord(Map<String, String> params);
        void getSpecialSubRecord(Map<String, String> params);
        void getSubRecordDetail(Map<String, String> params);
        void delAutoSubRecord(Map<String, String> params);
    }
}
