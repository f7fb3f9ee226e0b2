/*
 * Runs a search built from the caller's parameter map and routes the reply to the search view. The
 * request runs on RxJava's io scheduler and its results are observed on the Android main thread,
 * so every view call below happens on the UI thread.
 */
package com.zaldavia.reader.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.bean.SearchEntity;
import com.zaldavia.reader.ui.contract.SearchContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchPresenter extends RxPresenter<SearchContract.View> implements SearchContract.Presenter {
    public SearchPresenter(SearchContract.View view) {
        super(view);
    }

    @Override
    public void getSearchInfo(Map<String, String> map) {
        // Loading is shown before the subscription is made, so the view enters that state ahead of
        // any reply.
        mView.showLoading();
        addSubscribe(BookApi.getInstance().getSearchInfo(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<SearchEntity>(){
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The view's onComplete runs after the base callback's own completion
                        // handling, separately from whether any data was shown.
                        mView.onComplete();
                    }

                    @Override
                    public void onNext(SearchEntity searchEntity) {
                        if (searchEntity.isSuccess()) {
                            // A successful reply with total 0 and an unsuccessful reply both end
                            // in noData, so the view cannot tell them apart; only a successful
                            // reply with a non-zero total reaches getSearchInfo.
                            if (searchEntity.getTotal() == 0){
                                mView.noData();
                            }else {
                                mView.getSearchInfo(searchEntity);
                            }
                        }else {
                            mView.noData();
                        }
                    }
                }))
        );
    }

}
