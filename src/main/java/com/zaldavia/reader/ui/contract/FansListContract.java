/*
 * Pairs a view that receives a FansInfoEntity and a completion signal with a presenter whose only
 * request, getMoreProp, takes a string map.
 */
package com.zaldavia.reader.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.zaldavia.reader.bean.FansInfoEntity;

import java.util.Map;

public interface FansListContract {

    interface View extends BaseContract.BaseView {

        void showMoreProp(FansInfoEntity info);


        void onCompleted();
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getMoreProp(Map<String, String> map);
    }
}
