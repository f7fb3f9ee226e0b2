/*
 * Pairs a presenter with two string-map requests, a version check and an advert lookup, with a
 * view that has one callback per request. The callbacks take VersionInfoEntity and AdvertEntity
 * respectively.
 */
package com.zaldavia.reader.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.zaldavia.reader.bean.AdvertEntity;
import com.zaldavia.reader.bean.VersionInfoEntity;

import java.util.Map;

public interface VersionContract {
    interface View extends BaseContract.BaseView{
        void onSuccess(VersionInfoEntity version);

        void onAdvert(AdvertEntity body);
    }

    interface Presenter extends BaseContract.BasePresenter{
        void checkVersion(Map<String,String> urlMap);

        void getAdvertUrl(Map<String,String> urlMap);

    }
}
