/*
 * Loads the featured ("well chosen") page, which has four sections: general, male, female and
 * completed. Each contract method calls its own BookApi endpoint, and each section shows its data
 * through a matching view method. Every request sets the loading state, runs on the io scheduler
 * and delivers on the main thread. Refusals become toasts. All four completion hooks call the same
 * onCompleted, so the view cannot tell which section finished from that call alone.
 */
package com.zaldavia.reader.ui.presenter;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.bean.ChoiceEntity;
import com.zaldavia.reader.ui.contract.WellChosenContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Each section has its own request and its own show method; every request ends in onCompleted.
 */
public class WellChosenPresenter extends RxPresenter<WellChosenContract.View> implements WellChosenContract.Presenter {
    /**
     * RxPresenter stores this view as mView for all four requests.
     */
    public WellChosenPresenter(WellChosenContract.View view) {
        super(view);
    }

    @Override
    public void getWellChosen(Map<String, String> param) {
        // Each section raises the loading state separately. Loading all four sections therefore
        // calls showLoading four times.
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .getWellChosen(param)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ChoiceEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(ChoiceEntity entity) {
                        // A success sends getData() to showWellChosen; a refusal toasts the server
                        // message and leaves the section as it was.
                        if (entity.isSuccess()) {
                            mView.showWellChosen(entity.getData());
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }

                    // The view's onCompleted runs after the base callback's own completion
                    // handling.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onCompleted();
                    }
                })));
    }

    @Override
    public void getMaleChosen(Map<String, String> param) {
        // The male section is loaded through getWellChosenMale, with the same pipeline as the
        // general section.
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .getWellChosenMale(param)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ChoiceEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(ChoiceEntity entity) {
                        if (entity.isSuccess()) {
                            // The male data goes only to showMaleChosen, so the other sections
                            // stay untouched.
                            mView.showMaleChosen(entity.getData());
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
    public void getFemaleChosen(Map<String, String> param) {
        // The female section is loaded through getWellChosenFemale. Its handling matches the male
        // section.
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .getWellChosenFemale(param)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ChoiceEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(ChoiceEntity entity) {
                        if (entity.isSuccess()) {
                            // A successful female section fills showFemaleChosen. A refusal toasts
                            // the server's message.
                            mView.showFemaleChosen(entity.getData());
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }

                    // This calls the same view onCompleted as the other sections, so a view
                    // waiting on several sections gets one call per finished request.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onCompleted();
                    }
                })));
    }

    @Override
    public void getCompleteChosen(Map<String, String> param) {
        // The completed-books section is loaded through getWellChosenComplete.
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .getWellChosenComplete(param)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ChoiceEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(ChoiceEntity entity) {
                        if (entity.isSuccess()) {
                            // The data goes to showCompleteChosen only when the server flags
                            // success.
                            mView.showCompleteChosen(entity.getData());
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }

                    // After the base completion work, the view is told this request finished.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onCompleted();
                    }
                })));
    }
}
