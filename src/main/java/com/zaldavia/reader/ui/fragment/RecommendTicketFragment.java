/*
 * Shows the user's recommendation tickets for one book, lets them pick a count from a two-column
 * grid and sends the recommendation through the presenter. Ticket data arrives as a
 * "UserConsumeData" EventBus message, which rebuilds the grid and resets the choice to one ticket.
 * Each tap calls setTicketState, which compares the chosen count with the amount held and sets the
 * button's ticketType. The fragment registers with EventBus in configViews and unregisters in
 * onDestroy. After a successful send, showRecommend posts three messages and opens a success
 * dialog 800 ms later on the context given to setBaseContext.
 */
package com.zaldavia.reader.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.RecommendTicket;
import com.zaldavia.reader.bean.UserConsumeInfo;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.activity.WebH5Activity;
import com.zaldavia.reader.ui.adapter.RecommendTicketAdapter;
import com.zaldavia.reader.ui.contract.RecommendTicketContract;
import com.zaldavia.reader.ui.presenter.RecommendTicketPresenter;
import com.zaldavia.reader.view.recyclerview.MeasureRecyclerView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lets the user spend recommendation tickets on one book. The button's action depends on
 * ticketType: TICKET_NEED_LOGIN asks for login, TICKET_CAN_RECOMMEND sends the recommendation,
 * TICKET_NOT_ENOUGH warns of too few tickets.
 */
public class RecommendTicketFragment extends BaseFragment<RecommendTicketPresenter> implements RecommendTicketContract.View {
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tvTicket)
    TextView tvTicket;
    @BindView(R.id.btnTicket)
    TextView btnTicket;
    @BindView(R.id.tvHelp)
    TextView tvHelp;

    @BindView(R.id.recycler_view)
    MeasureRecyclerView recyclerView;

    /**
     * Context for the success dialog; setBaseContext has to be called before a recommendation
     * succeeds, or showSuccessDialog has no context to build on.
     */
    private Context baseContext;
    private String bookId;
    private final int TICKET_NEED_LOGIN = 1;
    private final int TICKET_CAN_RECOMMEND = 2;
    private final int TICKET_NOT_ENOUGH = 3;
    private int ticketType = TICKET_CAN_RECOMMEND;

    private RecommendTicket recommendTicket = null;
    /**
     * Number of tickets to send; setTicketState writes it and recommend reads it, sending nothing
     * while it is 0.
     */
    private int ticketCount = 0;

    private DialogPlus dialogPlus;

    private final View.OnClickListener onClickListener = view -> {
        int id = view.getId();
        if (id == R.id.btnTicket) {
            if (ticketType == TICKET_NEED_LOGIN) {
                // Login is requested by posting a message rather than by starting a screen here.
                EventBus.getDefault().post(new MessageEvent("UserConsumeDataLogin"));
            } else if (ticketType == TICKET_CAN_RECOMMEND) {
                recommend();
            } else if (ticketType == TICKET_NOT_ENOUGH) {
                ToastUtils.showToast(R.string.text_recomm_ticket_not_enough);
            }
        } else if (id == R.id.tvHelp) {
            if (recommendTicket != null) {
                Bundle bundle = new Bundle();
                // The help page url is taken from the ticket data's notice.
                bundle.putString("url", recommendTicket.getNotice());
                mContext.baseStartActivity(WebH5Activity.class, bundle, false);
            }
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_recomm_ticket;
    }

    @Override
    public void configViews() {
        initPresenter(new RecommendTicketPresenter(mContext, this));
        EventBus.getDefault().register(this);

    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        bookId = bundle != null ? bundle.getString("bookId") : "";
        // Uses whatever ticket data is already held; with none, setTicketState puts the button
        // into the login state.
        setTicketState(recommendTicket, 2);
    }

    @Override
    public void bindEvent() {
        btnTicket.setOnClickListener(onClickListener);
        tvHelp.setOnClickListener(onClickListener);
    }

    public void setBaseContext(Context baseContext) {
        this.baseContext = baseContext;
    }

    /**
     * POSTING delivers on the thread that posted, so the view updates below run on that thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        String message = messageEvent.getMessage();
        if (message.equals("UserConsumeData")) {
            UserConsumeInfo userConsumeInfo = (UserConsumeInfo) messageEvent.getObject();
            if (userConsumeInfo == null) {
                return;
            }
            setRecommendTicketData(userConsumeInfo.getRecomm());
        }
    }

    public void setRecommendTicketData(RecommendTicket recommend) {
        // A null argument keeps the earlier data, so the grid is rebuilt from the last tickets
        // received.
        if (recommend != null) {
            recommendTicket = recommend;
        }
        if (recommendTicket == null) {
            return;
        }
        // A new adapter and grid manager replace the previous ones on every call.
        RecommendTicketAdapter adapter = new RecommendTicketAdapter(mContext);
        recyclerView.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Grid positions start at 0 and counts at 1, so tapping position 2 selects 3 tickets.
        adapter.setOnItemClickListener(pos -> {
            setTicketState(recommendTicket, pos + 1);
            adapter.setIndex(pos + 1);
            adapter.notifyDataSetChanged();
        });
        // The first item, one ticket, is selected again each time data arrives.
        adapter.setIndex(1);
        adapter.addAll(recommendTicket.getItems());

        ticketCount = 1;
        setTicketState(recommendTicket, 1);
    }

    public void setTicketState(RecommendTicket recommendTicket, int ticketCount) {
        tvTicket.setText("0");
        // Without the "guide_activity" flag or ticket data the button asks for login, and
        // ticketCount keeps its previous value.
        if (!SharedPreferencesUtil.getInstance().getBoolean("guide_activity") || recommendTicket == null) {
            ticketType = TICKET_NEED_LOGIN;
            btnTicket.setText(R.string.text_ticket_login);
        } else {
            // The amount is cast to int; with an amount of 5, choosing 5 tickets allows
            // recommending and choosing 6 makes the button show the not-enough toast.
            int amount = (int) recommendTicket.getAmount();
            tvTicket.setText(amount + "");
            tvMonth.setText(amount + "");
            btnTicket.setText(R.string.text_recomm_ticket);

            this.ticketCount = ticketCount;

            if (amount >= ticketCount) {
                ticketType = TICKET_CAN_RECOMMEND;
            } else {
                ticketType = TICKET_NOT_ENOUGH;
            }
        }
    }

    public void recommend() {
        // With a count of 0 nothing is sent.
        if (ticketCount > 0) {
            Map<String, String> map = AbsHashParams.getMap();
            map.put("bid", bookId);
            map.put("num", ticketCount + "");
            mPresenter.recommend(map);
        }
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void showRecommend() {
        // Three messages go to any subscribers, then the dialog follows after 800 ms on a Handler
        // bound to the calling thread's looper.
        EventBus.getDefault().post(new MessageEvent("UserConsumeDataSuccess"));
        EventBus.getDefault().post(new MessageEvent("BookDetail"));
        EventBus.getDefault().post(new MessageEvent("RechargeUserConsumeDialog"));
        new Handler().postDelayed(this::showSuccessDialog, 800);
    }

    private void showSuccessDialog() {
        View view = inflater.inflate(R.layout.dialog_recommend_success_layout, null);
        ViewHolder viewHolder = new ViewHolder(view);
        // The dialog is built on baseContext, not mContext; close_iv and tv_confirm both dismiss
        // it, and the dismiss listener does nothing.
        dialogPlus = DialogPlus.newDialog(baseContext).setContentHolder(viewHolder).setContentBackgroundResource(baseContext.getResources().getColor(R.color.transparent))
                .setOnClickListener((justifyDialog, view1) -> {
                    int i = view1.getId();
                    if (i == R.id.close_iv || i == R.id.tv_confirm) {
                        dialogPlus.dismiss();
                    }
                }).setOnDismissListener(dialog -> {
                }).setGravity(Gravity.CENTER).create();
        dialogPlus.show();
    }

    @Override
    public void onDestroy() {
        // Balances the register call in configViews.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
