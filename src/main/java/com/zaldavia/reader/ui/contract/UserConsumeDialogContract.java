/*
 * Pairs a presenter whose one request, getUserConsumeData, takes a string map with a view whose
 * single callback accepts UserConsumeInfo.
 */
package com.zaldavia.reader.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.zaldavia.reader.bean.UserConsumeInfo;

import java.util.Map;

public interface UserConsumeDialogContract {

    interface View extends BaseContract.BaseView {

        void showUserConsumeInfo(UserConsumeInfo userConsumeInfo);
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getUserConsumeData(Map<String, String> map);

    }
}
