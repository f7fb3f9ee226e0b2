/*
 * Nests both interfaces in a plain class. The two presenter requests take string maps, and the
 * view receives results through one generic method tagged by an int.
 */
package com.zaldavia.reader.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;

import java.util.Map;

public class RecommendContract {
    public interface Presenter extends BaseContract.BasePresenter{
        void getBookShelfList(Map<String, String> param);
        void deleteBook(Map<String, String> param);
    }

    public interface View extends BaseContract.BaseView{
        <T> void showBookShelfList(T bean, int type);
    }
}
