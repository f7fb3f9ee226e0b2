/*
 * Loads the "more recommendations" list. getMoreRecommondInfo sets the loading state, sends the
 * request on the io scheduler and observes it on the main thread. A successful entity is handed to
 * the view whole through a view method with the same name. A refusal toasts the server message,
 * and transport errors go to SimpleMyCallBack.
 */
package com.zaldavia.reader.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.bean.MoreRecommondInfoEntity;
import com.zaldavia.reader.ui.contract.MoreRecommondContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MoreRecommondPresenter extends RxPresenter<MoreRecommondContract.View> implements MoreRecommondContract.Presenter {
    public MoreRecommondPresenter(MoreRecommondContract.View view) {
        super(view);
    }

    @Override
    public void getMoreRecommondInfo(Map<String, String> map) {
        // This is called before addSubscribe, so the loading state exists before any response can
        // arrive.
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .getMoreRecommondInfo(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<MoreRecommondInfoEntity>() {
                    // This override adds nothing to the base error handling.
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(MoreRecommondInfoEntity entity) {
                        if (entity.isSuccess()) {
                            // The entire entity is passed on, not getData(), so the view decides
                            // which fields to use.
                            mView.getMoreRecommondInfo(entity);
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }
}
