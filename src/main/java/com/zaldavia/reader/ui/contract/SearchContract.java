/*
 * Pairs a presenter whose one request takes a string map with a view that has a SearchEntity
 * callback, a noData signal for an empty outcome, and an onComplete signal.
 */
package com.zaldavia.reader.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.zaldavia.reader.bean.SearchEntity;

import java.util.Map;

public interface SearchContract {
    interface View extends BaseContract.BaseView {
        void getSearchInfo(SearchEntity searhInfo);

        void noData();

        void onComplete();
    }

    interface Presenter extends BaseContract.BasePresenter{
        void getSearchInfo(Map<String,String> searchInfo);
    }
}
