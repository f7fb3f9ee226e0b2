/*
 * Pairs a view that receives a ChoiceData page and a completion signal with a presenter whose one
 * request takes string-map parameters.
 */
package com.zaldavia.reader.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.zaldavia.reader.bean.ChoiceData;

import java.util.Map;

public interface AllCompletedBookContract {

    interface View extends BaseContract.BaseView {

        void onCompleted();

        void showCompletePage(ChoiceData data);
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getCompletePage(Map<String, String> map);

    }
}
