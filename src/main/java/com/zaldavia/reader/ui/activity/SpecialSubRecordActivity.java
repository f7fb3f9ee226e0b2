/*
 * Shows the user's special-subscription records as a list that only pages forward. initData loads
 * page 1 with 40 items per page, and onSuccess replaces or appends rows depending on the current
 * page. Load-more advances the page while the server total allows more. The error view's retry
 * reloads from page 1, and tapping a record opens its book.
 */
package com.zaldavia.reader.ui.activity;

import android.content.Intent;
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
import com.zaldavia.reader.bean.UserRecord;
import com.zaldavia.reader.bean.UserRecordEntity;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.adapter.SubscribeRecordAdapter;
import com.zaldavia.reader.ui.contract.UserRecordContract;
import com.zaldavia.reader.ui.presenter.UserRecordPresenter;
import com.zaldavia.reader.view.recyclerview.MyRecyclerView;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.zaldavia.reader.view.recyclerview.decoration.DividerDecoration;

import java.util.List;
import java.util.Map;

public class SpecialSubRecordActivity extends BaseActivity<UserRecordPresenter>
        implements UserRecordContract.View, View.OnClickListener, OnLoadMoreListener {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.swipe_target)
    MyRecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.error_view)
    View errorView;

    /**
     * One-based page number. It is set to 1 before the first request and before a retry.
     */
    private int pageIndex;
    /**
     * Stored as a double so total / size in onLoadMore divides without truncation.
     */
    private double total;
    private SubscribeRecordAdapter subscribeRecordAdapter;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_record_detail);
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText(R.string.text_special_subscribe);
        initPresenter(new UserRecordPresenter(this));
        subscribeRecordAdapter = new SubscribeRecordAdapter(this, R.layout.item_special_sub_record_list);
        // Sets the adapter's type to "chapterMoney" for this screen's records.
        subscribeRecordAdapter.setType("chapterMoney");
        swipeTarget.setAdapter(subscribeRecordAdapter);
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        swipeTarget.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.common_divider_narrow), 1, UIHelper.dip2px(this, 15), UIHelper.dip2px(this, 15)));
        swipeTarget.setHasFixedSize(true);
        swipeTarget.setSwipeToLoadLayout(swipeToLoadLayout);
        swipeTarget.setErrorView(errorView);


        TextView emptyText = emptyView.findViewById(R.id.empty_tv);
        TextView tvStartView = errorView.findViewById(R.id.tvStartView);
        emptyText.setText(R.string.none_sub_record);
        // Retry always restarts from page 1, so onSuccess clears the existing rows.
        tvStartView.setOnClickListener(v -> {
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
        subscribeRecordAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                UserRecord record = subscribeRecordAdapter.getItem(position);
                bundle.putString("BookId", record.getBid());
                baseStartActivity(BookDetailActivity.class, bundle);
                // Opening any record marks this screen's result as OK for whoever started it.
                setResult(RESULT_OK);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image_iv:
                finish();
                break;
            default:
                break;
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
        // The data is cast to UserRecordEntity whatever the value of what, so every success
        // callback must carry that type.
        UserRecordEntity entity = (UserRecordEntity) data;
        total = entity.getTotal();

        List<UserRecord> list = entity.getData();

        if (pageIndex == 1) {
            subscribeRecordAdapter.clear();
        }
        subscribeRecordAdapter.addAll(list);
        // The empty view is attached only after the first response, so it does not show before any
        // data has arrived.
        swipeTarget.setEmptyView(emptyView);
        //取消加载动画
        swipeToLoadLayout.setLoadingMore(false);
    }


    @Override
    public void onLoadMore() {
        //每次递加1
        int size = 40;
        // Example: total = 85 gives ceil(2.125) = 3, so pages 2 and 3 load. A total of 0 gives 0,
        // so the first load-more shows the no-more toast.
        if (pageIndex < Math.ceil(total / size)) {
            pageIndex++;
            getData(pageIndex);
        } else {
            ToastUtils.showToast(R.string.none_more);
            swipeToLoadLayout.setLoadingMore(false);
        }
    }


    private void getData(int currentIndex) {
        Map<String, String> params = AbsHashParams.getMap();
        // The page size here must match the 40 used in onLoadMore, or the last-page check will be
        // wrong.
        params.put("pageSize", String.valueOf(40));
        params.put("pageIndex", String.valueOf(currentIndex));
        mPresenter.getSpecialSubRecord(params);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the load-more animation exists on this screen, since no refresh listener is set.
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }
}
