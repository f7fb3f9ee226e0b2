/*
 * View and presenter share the method name getHotSearchInfo; the view's version accepts a
 * HotSearchEntity, while the presenter's takes a string map.
 */
package com.zaldavia.reader.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.zaldavia.reader.bean.HotSearchEntity;

import java.util.Map;

public interface HotSearchContract {

    interface View extends BaseContract.BaseView {
        void getHotSearchInfo(HotSearchEntity info);
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getHotSearchInfo(Map<String,String> urlMap);

    }
}
