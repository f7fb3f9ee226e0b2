package com.zaldavia.reader.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;

/**
 * Unlike the other contracts, login takes three separate strings rather than a map, and
 * syncBookShelf takes no parameters at all.
 */
public interface MainContract {
    interface View extends BaseContract.BaseView {
        void syncBookShelfCompleted();
        void loginSuccess();
    }

    interface Presenter extends BaseContract.BasePresenter {
        void syncBookShelf();
        void login(String account, String password, String isLogin);
    }
}
