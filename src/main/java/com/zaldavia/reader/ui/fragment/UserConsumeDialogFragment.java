/*
 * Builds the support dialog's tabbed view for one book, loads the user's balances through the
 * presenter and broadcasts them to the tabs. The tabs report back on the EventBus. A login request
 * closes the dialog and opens the login screen, and "RechargeUserConsumeDialog" starts a fresh
 * load. setBaseContext must be called before the dialog is shown, because the presenter, the tab
 * view and the login intent all use that context.
 */
package com.zaldavia.reader.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.fragment.BaseDialogFragment;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.UserConsumeInfo;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.activity.LoginActivity;
import com.zaldavia.reader.ui.contract.UserConsumeDialogContract;
import com.zaldavia.reader.ui.presenter.UserConsumeDialogPresenter;
import com.zaldavia.reader.ui.view.UserConsumeView;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bottom dialog for supporting a book: the reward, month ticket, recommend ticket and rating tabs
 * of UserConsumeView, opened at "UserConsumeDialogIndex" for "BookId". The user's balances are
 * loaded here and handed to the tabs as a "UserConsumeData" event.
 */
public class UserConsumeDialogFragment extends BaseDialogFragment<UserConsumeDialogPresenter> implements UserConsumeDialogContract.View {
    private Context baseContext;
    private String bookId;

    public void setBaseContext(Context baseContext) {
        this.baseContext = baseContext;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_user_consume;
    }

    @Override
    public void configViews() {
        initPresenter(new UserConsumeDialogPresenter(baseContext, this));
        EventBus.getDefault().register(this);
        // Read with the key "BookId", and UserConsumeView gets the id for its tabs.
        bookId = getArguments().getString("BookId");
        // Uses the child fragment manager, so the tab fragments are tied to this dialog's
        // lifecycle.
        UserConsumeView userConsumeView = new UserConsumeView(baseContext, getChildFragmentManager(), bookId);
        ((FrameLayout) parentView.findViewById(R.id.consume_container)).addView(userConsumeView);
        userConsumeView.setTabItem(getArguments().getInt("UserConsumeDialogIndex"));
    }

    @Override
    public void initData() {
        // Asked once the dialog's first layout has made the tabs, which hear the answer.
        parentView.post(this::getUserConsumeData);
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void unBindEvent() {
        // Pairs with the register call in configViews.
        EventBus.getDefault().unregister(this);
    }

    private void getUserConsumeData() {
        Map<String, String> map = AbsHashParams.getMap();
        map.put("bid", bookId);
        mPresenter.getUserConsumeData(map);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent event) {
        // Other messages, including the "UserConsumeData" this dialog posts itself, match no case
        // and are ignored.
        switch (event.getMessage()) {
            case "UserConsumeDataLogin":
                // Dismissed first, then the login screen is started with baseContext.
                dismiss();
                startActivity(new Intent(baseContext, LoginActivity.class));
                break;
            case "RechargeUserConsumeDialog":
                getUserConsumeData();
                break;
        }
    }

    @Override
    public void showUserConsumeInfo(UserConsumeInfo userConsumeInfo) {
        // MonthTicketFragment and RewardAuthorFragment subscribe to this message and refill from
        // its object.
        EventBus.getDefault().post(new MessageEvent("UserConsumeData", userConsumeInfo));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
