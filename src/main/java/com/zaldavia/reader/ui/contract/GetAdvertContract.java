/*
 * Pairs a presenter whose one request takes a string map with a view whose single callback accepts
 * an AdvertInfo result.
 */
package com.zaldavia.reader.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.zaldavia.reader.bean.AdvertInfo;

import java.util.Map;

public interface GetAdvertContract {

    interface View extends BaseContract.BaseView {

        void showAdvertConfig(AdvertInfo bookAdvert);
    }

    interface Presenter extends BaseContract.BasePresenter {
        void getAdvertConfig(Map<String, String> map);

    }
}
