/*
 * Serves the ranking screen with two requests. One loads the grouped ranking categories, the other
 * loads one chart. Both set the loading state, run on the io scheduler and deliver on the main
 * thread. Besides the success or toast branching, both override onCompleted to call the view's
 * onComplete once the stream finishes, for example to stop a refresh indicator. Grouped results
 * pass only their data; the chart passes the whole entity.
 */
package com.zaldavia.reader.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.bean.BookRankGroupEntity;
import com.zaldavia.reader.bean.RankListInfoEntity;
import com.zaldavia.reader.ui.contract.RanklistContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * getTopList reads one chart (BookApi.getRankList) and hands over the whole entity.
 */
public class RankListPresenter extends RxPresenter<RanklistContract.View> implements RanklistContract.Presenter {
    public RankListPresenter(RanklistContract.View view) {
        super(view);
    }

    @Override
    public void getGroupRankList(Map<String, String> params) {
        // The loading state is set before each request, whether it is the first load or a repeated
        // one.
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .getGroupRankList(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BookRankGroupEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BookRankGroupEntity entity) {
                        // A success hands getData() to the view's getGroupRankList. A refusal only
                        // toasts, and onCompleted still runs afterwards if the stream finishes
                        // normally.
                        if (entity.isSuccess()) {
                            mView.getGroupRankList(entity.getData());
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }

                    // super.onCompleted runs first, so the base callback finishes its own
                    // end-of-stream work before the view's onComplete.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onComplete();
                    }
                })));
    }

    @Override
    public void getTopList(Map<String, String> params) {
        // This uses the same loading and completion pattern as getGroupRankList, with a different
        // endpoint and payload.
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .getRankList(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<RankListInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(RankListInfoEntity entity) {
                        if (entity.isSuccess()) {
                            mView.getTopList(entity);
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }

                    // This matches the grouped request, so the view's onComplete fires however the
                    // ranking screen was loaded.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onComplete();
                    }
                })));
    }
}
