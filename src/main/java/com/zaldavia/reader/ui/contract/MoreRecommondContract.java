/*
 * Pairs a presenter whose one request takes a string map with a view that has a typed callback for
 * MoreRecommondInfoEntity and a generic callback tagged by an int.
 */
package com.zaldavia.reader.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.zaldavia.reader.bean.MoreRecommondInfoEntity;

import java.util.Map;

public interface MoreRecommondContract {

    interface View extends BaseContract.BaseView {

        void getMoreRecommondInfo(MoreRecommondInfoEntity moreRecommondInfoEntity);

        <T> void onSuccess(T someBean, int type);

    }

    interface Presenter extends BaseContract.BasePresenter {
        void getMoreRecommondInfo(Map<String, String> map);

    }
}
