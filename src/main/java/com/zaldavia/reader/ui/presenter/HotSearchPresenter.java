/*
 * Loads the hot-search data and forwards it to the view. The request runs on the io scheduler and
 * its result is observed on the Android main thread. A successful entity is passed to the view
 * whole, not just its data field. A refusal toasts the server message, and transport errors are
 * left to SimpleMyCallBack.
 */
package com.zaldavia.reader.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.bean.HotSearchEntity;
import com.zaldavia.reader.ui.contract.HotSearchContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HotSearchPresenter extends RxPresenter<HotSearchContract.View> implements HotSearchContract.Presenter {
    public HotSearchPresenter(HotSearchContract.View view) {
        super(view);
    }

    @Override
    public void getHotSearchInfo(Map<String, String> urlMap) {
        // The loading state is set first, so the view is already loading before the response
        // callbacks can run.
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .getHotSearchInfo(urlMap)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<HotSearchEntity>() {
                    // This override only defers to the base handling; the view gets no call from
                    // it.
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(HotSearchEntity entity) {
                        if (entity.isSuccess()) {
                            // Unlike most presenters here, this passes the whole entity, so the
                            // view reads whatever fields it needs from the full response.
                            mView.getHotSearchInfo(entity);
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }
}
