/*
 * Fetches a tickets list from a parameter map and shows its data in the view. The request runs on
 * the io scheduler, results arrive on the Android main thread, and loading is shown before the
 * subscription is registered through addSubscribe.
 */
package com.zaldavia.reader.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.bean.TicketsListEntity;
import com.zaldavia.reader.ui.contract.TicketsListContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TicketsListPresenter extends RxPresenter<TicketsListContract.View> implements TicketsListContract.Presenter {
    public TicketsListPresenter(TicketsListContract.View view) {
        super(view);
    }

    @Override
    public void getTicketsList(Map<String, String> map) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance().getTicketsList(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<TicketsListEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(TicketsListEntity t) {
                        // Only getData() of a successful reply reaches showTicketsList. On failure
                        // the server message is toasted, and this call does not update the list
                        // view.
                        if (t.isSuccess()) {
                            mView.showTicketsList(t.getData());
                        } else {
                            ToastUtils.showToast(t.getMessage());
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
