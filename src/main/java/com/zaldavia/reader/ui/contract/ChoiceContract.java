/*
 * Pairs a view that receives one ChoiceData result and a completion signal with a presenter whose
 * single request takes a string map.
 */
package com.zaldavia.reader.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.zaldavia.reader.bean.ChoiceData;

import java.util.Map;

public interface ChoiceContract {

    interface View extends BaseContract.BaseView {

        void showChoice(ChoiceData data);

        void onCompleted();

    }

    interface Presenter extends BaseContract.BasePresenter {
        void getChoice(Map<String, String> map);

    }
}
