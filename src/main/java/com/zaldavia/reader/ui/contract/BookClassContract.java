/*
 * Nests both interfaces in a plain class. Both presenter requests take string maps, and the view
 * gets results only through one generic callback tagged by an int.
 */
package com.zaldavia.reader.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;

import java.util.Map;

public class BookClassContract {
    public interface Presenter extends BaseContract.BasePresenter {
        void getBookClass(Map<String, String> param);
        void getBookClassList(Map<String, String> param);
    }

    public interface View extends BaseContract.BaseView {
        <T> void onSuccess(T bean,int type);
        void onCompleted();
    }
}
