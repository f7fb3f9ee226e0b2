/*
 * Lists the user's pay records in a load-more list, 40 records per request through
 * UserRecordPresenter. pageIndex drives both the request and whether onSuccess replaces the list
 * or appends to it. total, taken from each response, decides whether onLoadMore may ask for
 * another page. initData and the error view's retry both restart at page 1.
 */
package com.zaldavia.reader.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.zaldavia.dev.libs.views.TitleLayout;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.UserRecordEntity;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.adapter.PayRecordAdapter;
import com.zaldavia.reader.ui.contract.UserRecordContract;
import com.zaldavia.reader.ui.presenter.UserRecordPresenter;
import com.zaldavia.reader.view.recyclerview.MyRecyclerView;
import com.zaldavia.reader.view.recyclerview.decoration.DividerDecoration;

import java.util.Map;

/**
 * Pay records, 40 a page, under the balance passed in the "vipMoney" extra.
 */
public class PayRecordActivity extends BaseActivity<UserRecordPresenter>
        implements UserRecordContract.View, View.OnClickListener, OnLoadMoreListener {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.swipe_target)
    MyRecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.account_money_tv)
    TextView accountMoneyTv;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.error_view)
    View errorView;

    /**
     * A 1-based page number. Page 1 means the next result replaces the list.
     */
    private int pageIndex;
    /**
     * Kept as a double so that total / 40 in onLoadMore is not integer division.
     */
    private double total;
    private PayRecordAdapter payRecordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_record);
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText(R.string.text_pay_record);
        initPresenter(new UserRecordPresenter(this));
        // The extra is shown as given. If it is missing, the label is empty.
        accountMoneyTv.setText(getIntent().getStringExtra("vipMoney"));
        payRecordAdapter = new PayRecordAdapter(this);
        swipeTarget.setAdapter(payRecordAdapter);
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        swipeTarget.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.common_divider_narrow), 1, UIHelper.dip2px(this, 15), UIHelper.dip2px(this, 15)));
        swipeTarget.setSwipeToLoadLayout(swipeToLoadLayout);
        swipeTarget.setErrorView(errorView);
        TextView emptyText = emptyView.findViewById(R.id.empty_tv);
        emptyText.setText(R.string.none_pay_record);
        errorView.findViewById(R.id.tvStartView).setOnClickListener(v -> {
            // Resetting to 1 makes the retried result clear the adapter instead of appending.
            pageIndex = 1;
            getData(pageIndex);
        });
    }

    @Override
    public void initData() {
        pageIndex = 1;
        getData(pageIndex);
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_image_iv) {
            finish();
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
    public <T> void onSuccess(T data, int what) {
        UserRecordEntity entity = (UserRecordEntity) data;
        total = entity.getTotal();
        // Page 1 replaces the rows, and later pages append to them.
        if (pageIndex == 1) {
            payRecordAdapter.clear();
        }
        payRecordAdapter.addAll(entity.getData());
        // The empty view is attached only once a response arrives.
        swipeTarget.setEmptyView(emptyView);
        // Ends any load-more indicator that is showing.
        swipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void onLoadMore() {
        // For example, total 95 gives ceil(2.375) = 3, so pages 2 and 3 load and at page 3 the
        // toast shows. With total 0 the limit is 0, so nothing more loads.
        if (pageIndex < Math.ceil(total / 40)) {
            pageIndex++;
            getData(pageIndex);
        } else {
            ToastUtils.showToast(R.string.none_more);
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    private void getData(int currentIndex) {
        Map<String, String> params = AbsHashParams.getMap();
        // This page size must match the 40 used in onLoadMore.
        params.put("pageSize", String.valueOf(40));
        params.put("pageIndex", String.valueOf(currentIndex));
        mPresenter.getPayRecord(params);
    }
}
