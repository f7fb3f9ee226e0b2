/*
 * Casts a recommendation ticket. recommend sends the map through BookApi.recomm and calls
 * showRecommend on the main thread once the server accepts. The response is a bare BaseEntity, so
 * success is only a signal with no data to pass. A refusal toasts the server's message, and
 * transport errors are handled by SimpleMyCallBack's onError.
 */
package com.zaldavia.reader.ui.presenter;

import android.content.Context;

import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.bean.base.BaseEntity;
import com.zaldavia.reader.ui.contract.RecommendTicketContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecommendTicketPresenter extends RxPresenter<RecommendTicketContract.View> implements RecommendTicketContract.Presenter {
    /**
     * This is kept from the constructor, but the request below does not use it.
     */
    private Context mContext;

    public RecommendTicketPresenter(Context context, RecommendTicketContract.View view) {
        super(view);
        mContext = context;
    }

    @Override
    public void recommend(Map<String, String> map) {
        // The loading state is raised before the request is subscribed, so it covers the round
        // trip.
        mView.showLoading();
        addSubscribe(BookApi.getInstance()
                .recomm(map)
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
                        // showRecommend takes nothing, so after success any updated counts must
                        // come from the view itself.
                        if (entity.isSuccess()) {
                            mView.showRecommend();
                        } else {
                            ToastUtils.showToast(entity.getMessage());
                        }
                    }
                })));
    }
}
