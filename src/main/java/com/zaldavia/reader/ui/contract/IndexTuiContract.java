/*
 * Pairs a presenter with one string-map request and a view with two callbacks: one typed for
 * IndexTui and one generic callback tagged by an int.
 */
package com.zaldavia.reader.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.zaldavia.reader.bean.IndexTui;

import java.util.Map;

public interface IndexTuiContract {

    interface View extends BaseContract.BaseView {

        void showIndexTuiBean(IndexTui bean);

        <T> void onSuccess(T bean, int type);
    }

    interface Presenter extends BaseContract.BasePresenter {

        void getIndexTuiList(Map<String, String> map);
    }
}
