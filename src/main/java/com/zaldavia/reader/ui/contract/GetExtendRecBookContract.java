/*
 * Pairs a presenter whose one request takes a string map of URL parameters with a view whose
 * single callback accepts a list of RecommendBookData.
 */
package com.zaldavia.reader.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.zaldavia.reader.bean.RecommendBookData;

import java.util.List;
import java.util.Map;

public interface GetExtendRecBookContract {

    interface View extends BaseContract.BaseView {
        void showList(List<RecommendBookData> bookList);
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getRecommendBook(Map<String,String> urlMap);

    }
}
