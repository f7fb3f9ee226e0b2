/*
 * Fetches comment replies and topics for the comment screens and sends new replies and topics.
 * Every request shows the view's loading state, runs on an io thread and returns on the main
 * thread. The two reads hand their answer to the view and call its onCompleted when the stream
 * ends. The two writes toast the server's message whether or not the write succeeded. On success
 * they post a refresh event instead of touching the view.
 */
package com.zaldavia.reader.ui.presenter;

import android.content.Context;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.bean.BookCommentEntity;
import com.zaldavia.reader.bean.ReplayCommentEntity;
import com.zaldavia.reader.bean.base.BaseEntity;
import com.zaldavia.reader.ui.contract.BookCommentContract;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A reply or topic that was sent is announced on the EventBus ("RefreshCommentReplay" reloads the
 * comment thread, "RefreshComment" the comment lists and the book detail), since the edit view
 * that sends it has no list of its own.
 */
public class BookCommentPresenter extends RxPresenter<BookCommentContract.View> implements BookCommentContract.Presenter {
    private Context mContext;

    public BookCommentPresenter(Context context, BookCommentContract.View view) {
        super(view);
        mContext = context;
    }

    @Override
    public void getReply(Map<String, String> map) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .getReply(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ReplayCommentEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(ReplayCommentEntity entity) {
                        if (entity.isSuccess()) {
                            // Only the reply data is passed, whereas getTopic passes the whole
                            // entity.
                            mView.showReplyComment(entity.getData());
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Runs after onNext when the stream ends normally; an error skips it.
                        mView.onCompleted();
                    }
                })));
    }

    @Override
    public void getTopic(Map<String, String> map) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .getTopic(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BookCommentEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BookCommentEntity entity) {
                        if (entity.isSuccess()) {
                            // The whole entity, not just its data, goes to the view.
                            mView.showTopic(entity);
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onCompleted();
                    }
                })));
    }

    @Override
    public void addReplyComment(Map<String, String> map) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .addReplyComment(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    // The writes have no onCompleted override, so the view's onCompleted is not
                    // called after sending.
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        if (entity.isSuccess()) {
                            // Posted only on success so the thread reloads with the new reply.
                            EventBus.getDefault().post(new MessageEvent("RefreshCommentReplay"));
                        }
                        // Shown whatever the result, so the server's message is the only report of
                        // a failure.
                        ToastUtils.showToast(entity.getMessage());
                    }
                })));
    }

    @Override
    public void addTopic(Map<String, String> map) {
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .addTopic(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        if (entity.isSuccess()) {
                            // Posted only on success; the toast below runs either way.
                            EventBus.getDefault().post(new MessageEvent("RefreshComment"));
                        }
                        ToastUtils.showToast(entity.getMessage());
                    }
                })));
    }
}
