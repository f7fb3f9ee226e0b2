/*
 * Backs the member page with four independent requests, each wired the same way: BookApi on the io
 * scheduler, results on the main thread, and the subscription held by RxPresenter. getMemberInfo
 * is the only one that calls showLoading, and the only one whose refusal reaches the view instead
 * of a toast. User info, rankings and the liked-book list fill their parts of the page silently.
 * Their refusals become toasts. The calls share no state, so their responses may arrive in any
 * order.
 */
package com.zaldavia.reader.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.bean.LikeBookEntity;
import com.zaldavia.reader.bean.MemberEntity;
import com.zaldavia.reader.bean.RankListInfoEntity;
import com.zaldavia.reader.bean.UserInfoEntity;
import com.zaldavia.reader.ui.contract.MemberContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A failed member page goes to showError with the server message; the other requests toast it.
 */
public class MemberPresenter extends RxPresenter<MemberContract.View> implements MemberContract.Presenter {
    public MemberPresenter(MemberContract.View view) {
        super(view);
    }

    @Override
    public void getUserInfo(Map<String, String> param) {
        // No showLoading here, so loading the user's info does not put the page into its loading
        // state.
        addSubscribe(BookApi.getInstance()
                .getUserInfo(param)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserInfoEntity entity) {
                        // A success hands only the data part to showUserInfo. A refusal leaves the
                        // view untouched apart from the toast.
                        if (entity.isSuccess()) {
                            mView.showUserInfo(entity.getData());
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void getMemberInfo(Map<String, String> param) {
        // This is the page's main request, so it alone drives the loading state.
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .getMemberInfo(param)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<MemberEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(MemberEntity entity) {
                        // A refusal reaches showError, so the view can replace the page content
                        // instead of just showing a toast. For example, a reply without the
                        // success flag calls showError(message), and showMemberInfo is not called.
                        if (entity.isSuccess()) {
                            mView.showMemberInfo(entity.getData());
                        } else {
                            mView.showError(entity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void getRankingList(Map<String, String> param) {
        // This calls the same BookApi.getRankList endpoint that RankListPresenter.getTopList uses,
        // but here only the data part reaches the view.
        addSubscribe(BookApi.getInstance()
                .getRankList(param)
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
                            mView.updateRankingView(entity.getData());
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void getMemberList(Map<String, String> param) {
        // The liked-book list comes from getMemberLikesBookList, while the contract method is
        // named getMemberList. Its data goes to showMemberList.
        addSubscribe(BookApi.getInstance()
                .getMemberLikesBookList(param)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<LikeBookEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(LikeBookEntity entity) {
                        if (entity.isSuccess()) {
                            mView.showMemberList(entity.getData());
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }
}
