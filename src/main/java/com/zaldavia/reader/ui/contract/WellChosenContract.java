/*
 * Pairs four presenter requests, each taking a string map, with four view callbacks that all take
 * ChoiceData. The view also has a shared onCompleted signal. Because every callback takes the same
 * type, the method called is the only thing telling the well-chosen, male, female and complete
 * results apart.
 */
package com.zaldavia.reader.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.zaldavia.reader.bean.ChoiceData;

import java.util.Map;

public interface WellChosenContract {
    interface View extends BaseContract.BaseView {
        void showWellChosen(ChoiceData wellData);
        void showMaleChosen(ChoiceData maleData);
        void showFemaleChosen(ChoiceData femaleData);
        void showCompleteChosen(ChoiceData completeData);

        void onCompleted();
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getWellChosen(Map<String,String> param);
        void getMaleChosen(Map<String,String> param);
        void getFemaleChosen(Map<String,String> param);
        void getCompleteChosen(Map<String,String> param);
    }
}
