/*
 * Shows a paged list of discounted books and lets the user buy one from a confirmation dialog.
 * Refreshes go through the presenter: onRefresh loads page 1 and, when the stored "guide_activity"
 * flag is true, also loads the user's info. Results come back through showSpecialOfferBookList and
 * showUserInfo. onLoadMore requests later pages of 30 until the server total is used up. Login,
 * logout, purchase and subscribe messages arriving over EventBus put the list back into its
 * refreshing state, and onCompleted stops whichever indicator is running.
 */
package com.zaldavia.reader.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.activity.DialogManager;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.utils.NetworkUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.SpecialOfferBookData;
import com.zaldavia.reader.bean.SpecialOfferBookInfo;
import com.zaldavia.reader.bean.UserInfo;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.adapter.SpecialOfferBookListAdapter;
import com.zaldavia.reader.ui.contract.SpecialOfferBookListContract;
import com.zaldavia.reader.ui.listener.OnBuyBookClickListener;
import com.zaldavia.reader.ui.presenter.SpecialOfferBookListPresenter;
import com.zaldavia.reader.view.recyclerview.MyRecyclerView;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.zaldavia.reader.view.recyclerview.decoration.DividerGridDecoration;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpecialOfferBookListActivity extends BaseActivity<SpecialOfferBookListPresenter>
        implements SpecialOfferBookListContract.View, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.swipe_target)
    MyRecyclerView mRecyclerView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.btn_search)
    View btnSearch;
    @BindView(R.id.ivBack)
    View ivBack;
    @BindView(R.id.error_view)
    View errorView;

    /**
     * Both the list view and the buy-button handlers read from this adapter, so they share one
     * item list.
     */
    private SpecialOfferBookListAdapter listAdapter;
    /**
     * One-based page counter for the 30-item pages. It is reset to 1 by onRefresh, and
     * showSpecialOfferBookList reads it to decide whether to clear old rows.
     */
    private int mPageIndex = 1;
    /**
     * Total item count reported by the last list response. While it is 0, onLoadMore treats every
     * further page as unavailable.
     */
    private int mTotal;
    /**
     * Cached balance source for the purchase dialog. It is null until user info arrives and is
     * reset to null on logout, which makes the dialog ask the user to log in.
     */
    private UserInfo userInfo;
    /**
     * Id of the book whose purchase was last sent, kept so showBuySpecialOfferBook can disable
     * that row once the purchase succeeds.
     */
    private String selectBid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_offer_book_list);
    }

    @Override
    public void configViews() {
        setStatusBarHeight();
        // The error panel is shown only when no network is available at setup time.
        errorView.setVisibility(NetworkUtils.isAvailable(mContext) ? View.GONE : View.VISIBLE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        int space = UIHelper.dip2px(mContext, 5);
        DividerGridDecoration itemDecoration = new DividerGridDecoration(
                ContextCompat.getColor(mContext, R.color.color_ececec), UIHelper.dip2px(mContext, 0.5f), space, space);
        mRecyclerView.addItemDecoration(itemDecoration);

        listAdapter = new SpecialOfferBookListAdapter(this);
        mRecyclerView.setAdapter(listAdapter);
        mRecyclerView.setHasFixedSize(true);
    }

    @Override
    public void initData() {
        initPresenter(new SpecialOfferBookListPresenter(this));
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        swipeToLoadLayout.setOnRefreshListener(this);
        // Posting defers setRefreshing until the layout has been attached. Putting the layout into
        // its refreshing state is what starts the first load through the listener registered just
        // above. The null check covers the bound view being cleared before the runnable runs.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtils.isAvailable(mContext) && swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshing(true);
                }
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void bindEvent() {
        ((TextView) errorView.findViewById(R.id.tvStartView)).setOnClickListener(view -> {
            errorView.setVisibility(NetworkUtils.isAvailable(mContext) ? View.GONE : View.VISIBLE);
            onRefresh();
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                baseStartActivity(SelectSearchActivity.class, bundle);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                SpecialOfferBookInfo info = listAdapter.getItem(position);
                // Rows without a book id do nothing when tapped.
                if (!TextUtils.isEmpty(info.getBid())) {
                    Intent intent = new Intent(mContext, BookDetailActivity.class);
                    intent.putExtra("BookId", info.getBid());
                    mContext.startActivity(intent);
                }
            }
        });

        listAdapter.setOnBuyBookClickListener(new OnBuyBookClickListener() {
            @Override
            public void onBuyBookClick(int position) {
                SpecialOfferBookInfo info = listAdapter.getItem(position);
                if (info != null && !TextUtils.isEmpty(info.getBid())) {
                    // Both the id and the price are parsed as integers here, so they must be
                    // numeric strings for the dialog to open.
                    subscribedTips(Integer.valueOf(info.getBid()), Integer.valueOf(info.getSpecialPrice()));
                }
            }
        });


    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops any running indicator so it does not stay spinning when the screen comes back.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * POSTING delivers the event on whatever thread posted it, so UI calls here assume a
     * main-thread poster.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent event) {
        // Logout drops the cached user so the next purchase dialog falls back to the login prompt.
        if (event.getMessage().equals("RefreshLoginOut")) {
            userInfo = null;
        }
        if (event.getMessage().equals("RefreshLoginIn") ||
                event.getMessage().equals("RefreshLoginOut") ||
                event.getMessage().equals("RefreshBuySpecialOfferBook") ||
                event.getMessage().equals("RefreshSubscribe")) {
            if (swipeToLoadLayout != null) {
                // Entering the refreshing state reloads the list through onRefresh. This handler
                // also receives the purchase event this activity posts itself.
                swipeToLoadLayout.setRefreshing(true);
            }
        }
    }

    @Override
    public void onRefresh() {
        mPageIndex = 1;
        // Each request starts from a fresh base map from AbsHashParams, to which the paging keys
        // are added.
        Map<String, String> params = AbsHashParams.getMap();
        params.put("pageSize", "30");
        params.put("pageIndex", String.valueOf(mPageIndex));
        mPresenter.getSpecialOfferBookList(params);

        boolean isLogin = SharedPreferencesUtil.getInstance().getBoolean("guide_activity");
        if (isLogin) {
            mPresenter.getUserInfo(AbsHashParams.getMap());
        }
    }

    @Override
    public void onLoadMore() {
        mPageIndex++;
        // Example: with mTotal = 65, ceil(65/30.0) = 3, so pages 2 and 3 are requested and page 4
        // shows the no-more toast.
        if (mTotal > 0 && mPageIndex <= Math.ceil(mTotal / 30.0)) {
            Map<String, String> params = AbsHashParams.getMap();
            params.put("pageSize", "30");
            params.put("pageIndex", String.valueOf(mPageIndex));
            mPresenter.getSpecialOfferBookList(params);
        } else {
            ToastUtils.showToast(R.string.none_more);
            swipeToLoadLayout.setLoadingMore(false);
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
    public void showSpecialOfferBookList(int total, SpecialOfferBookData data) {
        if (data != null) {
            mTotal = total;
            // Page 1 replaces the list, while later pages append to it.
            if (mPageIndex == 1) {
                listAdapter.clear();
            }
            listAdapter.addAll(data.getList());
        }
    }

    @Override
    public void showUserInfo(UserInfo data) {
        // A null response keeps the previously cached user.
        if (data != null) {
            userInfo = data;
        }
    }

    @Override
    public void showBuySpecialOfferBook() {
        // Besides notifying other screens, this post triggers this activity's own subscriber,
        // which refreshes the list.
        EventBus.getDefault().post(new MessageEvent("RefreshBuySpecialOfferBook"));
        boolean isLogin = SharedPreferencesUtil.getInstance().getBoolean("guide_activity");
        if (isLogin) {
            mPresenter.getUserInfo(AbsHashParams.getMap());
        }
        if (!TextUtils.isEmpty(selectBid)) {
            // Only the first row with the matching id is disabled. notifyDataSetChanged then
            // redraws the list so the change shows before the reload finishes.
            for (int i = 0; i < listAdapter.getCount(); i++) {
                SpecialOfferBookInfo specialOfferBookInfo = listAdapter.getItem(i);
                if (selectBid.equals(specialOfferBookInfo.getBid())) {
                    specialOfferBookInfo.setEnabled(false);
                    break;
                }
            }
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCompleted() {
        // Called once a request finishes, so it ends both the pull-refresh and the load-more
        // animations.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    public void subscribedTips(int bid, int specialPrice) {
        LayoutInflater factory = LayoutInflater.from(mContext);
        final View dialogView = factory.inflate(R.layout.book_subscirbe_dialog_view, null);
        final Dialog dialog = DialogManager.getInstance().initDialog(mContext, dialogView, null);
        dialog.show();
        // 弹窗初始参数提示
        TextView tvPrice = dialogView.findViewById(R.id.text_price);
        // The dialog shows the price, the user's balance and an action button. The button label
        // chosen below decides what a click does.
        tvPrice.setText(String.valueOf(specialPrice));
        TextView moneyText = dialogView.findViewById(R.id.text_money);
        TextView subscribeText = dialogView.findViewById(R.id.text_btn);
        subscribeText.setText(getResources().getString(R.string.text_book_subscribe_btn));


        if (userInfo != null && userInfo.getData() != null) {
            // 显示登陆用户金币信息
            moneyText.setText(userInfo.getData().getVipMoney());
            //如果余额不够
            if (Float.parseFloat(userInfo.getData().getVipMoney()) < specialPrice) {
                subscribeText.setText(getResources().getString(R.string.text_subscribe_book_recharge));
            }
        } else {
            // With no user info, the action becomes a login prompt.
            subscribeText.setText(getResources().getString(R.string.text_subscribe_login));
        }

        subscribeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The action is chosen by comparing the button's current label with the login and
                // recharge strings, so the three labels must stay distinct. Any other label sends
                // the purchase.
                String buttonText = subscribeText.getText().toString().trim();
                if (buttonText.equals(getResources().getString(R.string.text_subscribe_login))) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    mContext.startActivity(intent);
                } else if (buttonText.equals(getResources().getString(R.string.text_subscribe_book_recharge))) {
                    Intent intent = new Intent(mContext, RechargeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // The recharge screen is started for a result under Constant.REQUEST_RECHARGE.
                    startActivityForResult(intent, Constant.REQUEST_RECHARGE);
                } else {
                    Map<String, String> params = AbsHashParams.getMap();
                    // The id is stored before the request so the success callback can find the
                    // row.
                    selectBid = String.valueOf(bid);
                    params.put("bid", selectBid);
                    mPresenter.buySpecialOfferBook(params);
                }
            }
        });
    }


}
