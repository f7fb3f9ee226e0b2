/*
 * Minimal MVP contracts: a view toggles loading, a presenter can unsubscribe.
 */
package com.zaldavia.dev.libs.base.rx;

/**
 * MVP基础接口
 */
public interface BaseContract {

    interface BaseView {
        void showLoading();

        void hideLoading();
    }

    interface BasePresenter {
        void unSubscribe();
    }
}
