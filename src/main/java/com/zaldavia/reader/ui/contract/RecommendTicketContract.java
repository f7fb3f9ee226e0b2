/*
 * Pairs a presenter whose one request takes a string map with a view whose single callback carries
 * no data.
 */
package com.zaldavia.reader.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;

import java.util.Map;

public interface RecommendTicketContract {


    interface View extends BaseContract.BaseView {

        void showRecommend();
    }

    interface Presenter extends BaseContract.BasePresenter {
        void recommend(Map<String, String> map);

    }
}
