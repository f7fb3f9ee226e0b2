/*
 * Shows the month tickets the user holds and lets them cast a chosen number of tickets for the
 * book in the "bookId" argument. The tab starts in a logged-out look. It fills only when a
 * "UserConsumeData" event brings a UserConsumeInfo with ticket data. Tapping a count in the
 * two-column grid stores it in ticketCount. The button then asks the dialog to log in, refuses
 * with a toast, or sends bid and num to the presenter. On success it posts events that make the
 * dialog reload its data, which in turn refills this tab.
 */
package com.zaldavia.reader.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.TicketInfo;
import com.zaldavia.reader.bean.UserConsumeInfo;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.adapter.MonthTicketAdapter;
import com.zaldavia.reader.ui.contract.MonthTicketContract;
import com.zaldavia.reader.ui.presenter.MonthTicketPresenter;
import com.zaldavia.reader.view.recyclerview.MeasureRecyclerView;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Month ticket tab of the consume dialog: the user's month tickets and the counts to vote with;
 * the button asks for login, votes, or says there are too few tickets.
 */
public class MonthTicketFragment extends BaseFragment<MonthTicketPresenter> implements MonthTicketContract.View {
    private TextView tvTicket;
    private TextView btnTicket;
    private MeasureRecyclerView recyclerView;
    private TicketInfo ticketInfo;
    /**
     * Number of tickets to cast; it starts at 1 and goes back to 1 each time new data arrives.
     */
    private int ticketCount = 1;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_month_ticket;
    }

    @Override
    public void configViews() {
        initPresenter(new MonthTicketPresenter(mContext, this));
        // Registered here and unregistered in onDestroy, so the tab hears every "UserConsumeData"
        // post while it exists.
        EventBus.getDefault().register(this);
        tvTicket = parentView.findViewById(R.id.tvTicket);
        btnTicket = parentView.findViewById(R.id.btnTicket);
        recyclerView = parentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
    }

    @Override
    public void initData() {
        // ticketInfo is still null here, so isLogin is false and the tab shows "0" and the login
        // label until data arrives.
        setTicketState(1);
    }

    @Override
    public void bindEvent() {
        btnTicket.setOnClickListener(this::onTicketClick);
    }

    private void onTicketClick(View view) {
        // When isLogin is true, ticketInfo is non-null, so the amount check below never meets a
        // null. Example: with an amount of 3 and a ticketCount of 5, the not-enough toast is
        // shown.
        if (!isLogin()) {
            EventBus.getDefault().post(new MessageEvent("UserConsumeDataLogin"));
        } else if (ticketInfo.getAmount() < ticketCount) {
            ToastUtils.showToast(R.string.text_month_ticket_not_enough);
        } else {
            Map<String, String> map = AbsHashParams.getMap();
            map.put("bid", getArguments().getString("bookId"));
            map.put("num", ticketCount + "");
            mPresenter.ticket(map);
        }
    }

    private boolean isLogin() {
        // Needs both the "guide_activity" preference and loaded ticket data, so before the first
        // event this is false even for a user who is logged in.
        return SharedPreferencesUtil.getInstance().getBoolean("guide_activity") && ticketInfo != null;
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("UserConsumeData") && messageEvent.getObject() != null) {
            ticketInfo = ((UserConsumeInfo) messageEvent.getObject()).getTicket();
            if (ticketInfo == null) {
                return;
            }
            MonthTicketAdapter adapter = new MonthTicketAdapter(mContext);
            // getItem gives the count for the tapped cell, and setIndex gets the same value so the
            // highlighted cell follows the choice.
            adapter.setOnItemClickListener(pos -> {
                setTicketState(adapter.getItem(pos));
                adapter.setIndex(ticketCount);
                adapter.notifyDataSetChanged();
            });
            // Matches the setTicketState(1) below, so the highlighted cell agrees with
            // ticketCount.
            adapter.setIndex(1);
            adapter.addAll(ticketInfo.getItems());
            recyclerView.setAdapter(adapter);
            setTicketState(1);
        }
    }

    private void setTicketState(int count) {
        ticketCount = count;
        // The amount is cast to int for display, which drops any fraction.
        tvTicket.setText(isLogin() ? String.valueOf((int) ticketInfo.getAmount()) : "0");
        btnTicket.setText(isLogin() ? R.string.text_month_ticket : R.string.text_ticket_login);
    }

    @Override
    public void showTicket() {
        ToastUtils.showToast(R.string.text_month_ticket_suc);
        // The dialog handles "RechargeUserConsumeDialog" by reloading the consume data, and that
        // data comes back here as a new "UserConsumeData" event.
        EventBus.getDefault().post(new MessageEvent("UserConsumeDataSuccess"));
        EventBus.getDefault().post(new MessageEvent("BookDetail"));
        EventBus.getDefault().post(new MessageEvent("RechargeUserConsumeDialog"));
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
