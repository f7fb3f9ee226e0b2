/*
 * The order string and isFlag boolean given to isInside reappear beside RedData in the view's
 * onSuccess, so the view receives both back with the result.
 */
package com.zaldavia.reader.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.zaldavia.reader.bean.RedData;

import java.util.Map;

public interface RedContract {
    interface View extends BaseContract.BaseView {
        void onSuccess(RedData red, String order, boolean isFlag);
    }

    interface Presenter extends BaseContract.BasePresenter{
        void isInside(Map<String, String> param, String order, boolean isFlag);
    }
}
