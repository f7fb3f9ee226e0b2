/*
 * Pairs a view that receives a ChoiceData page and a completion signal with a presenter whose
 * single request takes string-map parameters.
 */
package com.zaldavia.reader.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.zaldavia.reader.bean.ChoiceData;

import java.util.Map;

public interface FreePageContract {

    interface View extends BaseContract.BaseView {

        void showFreePage(ChoiceData data);

        void onCompleted();

    }

    interface Presenter extends BaseContract.BasePresenter {
        void getFreePage(Map<String, String> map);

    }
}
