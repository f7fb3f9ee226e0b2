/*
 * Loads a list of tickets for a fragment from a parameter map and hands it to the view. The
 * request runs on RxJava's io scheduler, results are observed on the Android main thread, and the
 * subscription goes through addSubscribe after loading is shown.
 */
package com.zaldavia.reader.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.bean.TicketFragmentEntity;
import com.zaldavia.reader.ui.contract.TicketsFragmentListContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TicketsFragmentListPresenter extends RxPresenter<TicketsFragmentListContract.View> implements TicketsFragmentListContract.Presenter {
    public TicketsFragmentListPresenter(TicketsFragmentListContract.View view) {
        super(view);
    }

    @Override
    public void getTicketsList(Map<String, String> map) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance().getFragmentTicketsList(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<TicketFragmentEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(TicketFragmentEntity entity) {
                        // On success the whole entity, not only its data, is passed to
                        // showTicketsList. A failed reply shows the server message as a toast
                        // instead, and the view receives no list.
                        if (entity.isSuccess()) {
                            mView.showTicketsList(entity);
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                }))
        );
    }
}
