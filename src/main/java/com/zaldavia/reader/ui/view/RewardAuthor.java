/*
 * Lets the user give a prop to a book's author. The grid lists props and a tap moves the single
 * selection. The reward button or the dialog's click sends the selected prop's title, a count of 1
 * and the book id through the presenter. Props and balance come from the caller through
 * setPropInfoList and setRechargeInfo or, when these get null or empty input, from the presenter,
 * which answers through showProp and showUserInfo. A successful save lands in showSaveProp, which
 * dismisses the dialog handed to setDialogPlus and posts refresh events.
 */
package com.zaldavia.reader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.view.BaseFrameLayout;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.PropInfo;
import com.zaldavia.reader.bean.RewardPropInfo;
import com.zaldavia.reader.bean.UserInfo;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.activity.ReadActivity;
import com.zaldavia.reader.ui.adapter.RewardPropAdapter;
import com.zaldavia.reader.ui.contract.RewardAuthorContract;
import com.zaldavia.reader.ui.presenter.RewardAuthorPresenter;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 打赏作者: the props to give and the user's coins; the chosen prop is paid for from the coins.
 * Shown in the reward tab (book id set) and in the reader's dialog (the reader's book). Props or
 * coins not handed in are asked of the server.
 */
public class RewardAuthor extends BaseFrameLayout<RewardAuthorPresenter> implements RewardAuthorContract.View {
    private final RewardPropAdapter adapter;
    private final TextView tvBalance;
    private DialogPlus dialogPlus;
    private String bookId;
    /**
     * Index of the one selected prop in the adapter. The click listener keeps it in step with the
     * items' selected flags, and it is reset to 0 whenever a new list is loaded.
     */
    private int selected = 0;

    /**
     * Click handler for a DialogPlus holding this view: the reward button pays and the close icon
     * dismisses.
     */
    public final com.orhanobut.dialogplus.OnClickListener onClickListener = (dialog, view) -> {
        if (view.getId() == R.id.btnReward) {
            reward();
        } else if (view.getId() == R.id.close_iv) {
            dialog.dismiss();
        }
    };

    /**
     * Ends the presenter's subscriptions when the hosting dialog goes away.
     */
    public final OnDismissListener onDismissListener = dialog -> mPresenter.unSubscribe();

    public RewardAuthor(Context context) {
        this(context, null);
    }

    public RewardAuthor(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_reward_author, this);
        initPresenter(new RewardAuthorPresenter(context, this));
        tvBalance = findViewById(R.id.tvBalance);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new RewardPropAdapter(context);
        // The old item's flag is cleared before the new one is set, so one item stays marked.
        // Tapping the already selected item clears and then sets the same item, leaving it
        // selected.
        adapter.setOnItemClickListener(position -> {
            adapter.getItem(selected).setSelected(false);
            adapter.getItem(position).setSelected(true);
            selected = position;
            adapter.notifyDataSetChanged();
        });
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btnReward).setOnClickListener(v -> reward());
    }

    public void setDialogPlus(DialogPlus dialogPlus) {
        this.dialogPlus = dialogPlus;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    private String getBookId() {
        // Filled once. An id from setBookId wins; otherwise the reader's current book is used.
        // With neither, this returns null.
        if (bookId == null && ReadActivity.getInstance() != null && ReadActivity.getInstance().getBookDetail() != null) {
            bookId = String.valueOf(ReadActivity.getInstance().getBookDetail().getBook().getId());
        }
        return bookId;
    }

    private Map<String, String> bookParams() {
        Map<String, String> map = AbsHashParams.getMap();
        map.put("bid", getBookId());
        return map;
    }

    public void setPropInfoList(List<PropInfo> propInfoList) {
        // Null or empty input asks the presenter for the props instead. Its answer returns through
        // showProp, which calls here again with a non-empty list.
        if (propInfoList == null || propInfoList.isEmpty()) {
            mPresenter.getProp(bookParams());
            return;
        }
        // The first prop starts selected and selected points at it, so the click listener always
        // finds a marked item at that index.
        selected = 0;
        propInfoList.get(0).setSelected(true);
        adapter.clear();
        adapter.addAll(propInfoList);
    }

    public void setRechargeInfo(RewardPropInfo rewardPropInfo) {
        // Null means the caller has no balance, so the user info is fetched and shown by
        // showUserInfo. Otherwise the vip money is cut to an int, so 12.7 shows as 12.
        if (rewardPropInfo == null) {
            mPresenter.getUserInfo(AbsHashParams.getMap());
        } else {
            tvBalance.setText(getContext().getString(R.string.text_reward_balance, String.valueOf((int) rewardPropInfo.getVipMoney())));
        }
    }

    private void reward() {
        // Without the guide_activity preference set, an event is posted in place of the request
        // and no prop is sent.
        if (!SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            EventBus.getDefault().post(new MessageEvent("UserConsumeDataLogin"));
            return;
        }
        // With an empty grid the count is 0, which is not above selected 0, so nothing is sent.
        if (adapter.getCount() > selected) {
            Map<String, String> map = bookParams();
            map.put("title", adapter.getItem(selected).getTitle());
            map.put("num", "1");
            // dialogPlus is null unless setDialogPlus was called. It travels with the request and
            // comes back in showSaveProp.
            mPresenter.saveProp(map, dialogPlus);
        }
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        tvBalance.setText(getContext().getString(R.string.text_reward_balance, userInfo.getData().getVipMoney()));
    }

    @Override
    public void showProp(List<PropInfo> propInfoList) {
        if (propInfoList != null && !propInfoList.isEmpty()) {
            setPropInfoList(propInfoList);
        }
    }

    @Override
    public void showSaveProp(DialogPlus dialog) {
        // The three events let other screens refresh after the spend. They are posted even when no
        // dialog was handed in.
        ToastUtils.showToast(R.string.text_reward_suc);
        if (dialog != null) {
            dialog.dismiss();
        }
        EventBus.getDefault().post(new MessageEvent("UserConsumeDataSuccess"));
        EventBus.getDefault().post(new MessageEvent("BookDetail"));
        EventBus.getDefault().post(new MessageEvent("RechargeUserConsumeDialog"));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
