/*
 * Lets the user rate the book in the "bookId" argument with a star bar and sends the score through
 * the presenter. A tap without the "guide_activity" flag posts "UserConsumeDataLogin", which the
 * dialog handles. A sent rating is followed by a success toast and a "BookDetail" event.
 */
package com.zaldavia.reader.ui.fragment;

import android.widget.TextView;

import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.contract.StarRatingContract;
import com.zaldavia.reader.ui.presenter.StarRatingPresenter;
import com.zaldavia.reader.ui.view.StarRatingBar;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Rating tab of the consume dialog: five stars, sent as a score out of 10.
 */
public class StarRatingFragment extends BaseFragment<StarRatingPresenter> implements StarRatingContract.View {
    private StarRatingBar starRatingBar;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_star_rating;
    }

    @Override
    public void configViews() {
        initPresenter(new StarRatingPresenter(mContext, this));
        starRatingBar = parentView.findViewById(R.id.starRatingBar);
        // Makes the bar respond to taps so the user can set the rating.
        starRatingBar.setIsClickable(true);
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindEvent() {
        TextView btnRating = parentView.findViewById(R.id.btnRating);
        btnRating.setOnClickListener(v -> {
            if (!SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                EventBus.getDefault().post(new MessageEvent("UserConsumeDataLogin"));
            } else if (starRatingBar.getRating() > 0) {
                Map<String, String> map = AbsHashParams.getMap();
                map.put("bid", getArguments().getString("bookId"));
                // Stars are doubled and truncated: 3.5 stars gives 7, and 5 stars gives 10.
                map.put("score", String.valueOf((int) (starRatingBar.getRating() * 2)));
                mPresenter.bookIntegral(map);
            }
        });
    }

    @Override
    public void showBookIntegral() {
        ToastUtils.showToast(R.string.text_rating_suc);
        EventBus.getDefault().post(new MessageEvent("BookDetail"));
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }
}
