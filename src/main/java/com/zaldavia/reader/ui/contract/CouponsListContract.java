/*
 * Pairs a view that receives a CouponsListEntity and a completion signal with a presenter whose
 * one request takes string-map parameters.
 */
package com.zaldavia.reader.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.zaldavia.reader.bean.CouponsListEntity;

import java.util.Map;

public interface CouponsListContract {

    interface View extends BaseContract.BaseView {

        void showCouponsList(CouponsListEntity couponsList);

        void onCompleted();

    }

    interface Presenter extends BaseContract.BasePresenter {
        void getCouponsList(Map<String, String> map);

    }
}
