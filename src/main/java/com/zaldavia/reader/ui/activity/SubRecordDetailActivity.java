/*
 * Shows a paged list of one book's subscription records, 40 per page, fetched through
 * UserRecordPresenter. initData reads the book id, record type and title from the launching Intent
 * and requests page 1. onSuccess stores the server's total and either replaces the list on page 1
 * or appends later pages, and onLoadMore requests the next page until the total is reached. The
 * adapter and presenter are created in configViews and used by bindEvent and getData, so
 * configViews has to run first.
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

/**
 * 订阅详情
 */
public class SubRecordDetailActivity extends BaseActivity<UserRecordPresenter> implements UserRecordContract.View,
        View.OnClickListener, OnLoadMoreListener {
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

    private SubscribeRecordAdapter subscribeRecordAdapter;

    /**
     * Rebuilt from AbsHashParams.getMap() on every getData call.
     */
    private Map<String, String> map;
    /**
     * The page last requested, counted from 1; it is reset to 1 on the first load and on retry.
     */
    private int pageIndex;
    /**
     * Record count reported by the server; because it is a double, total / 40 in onLoadMore
     * divides without truncation.
     */
    private double total;
    private String bid, type;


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
        initPresenter(new UserRecordPresenter(this));

        subscribeRecordAdapter = new SubscribeRecordAdapter(this, R.layout.item_sub_record_detail_list);
        subscribeRecordAdapter.setType("chapterMoney");

        swipeTarget.setAdapter(subscribeRecordAdapter);
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        swipeTarget.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.common_divider_narrow), 1, UIHelper.dip2px(this, 15), UIHelper.dip2px(this, 15)));
        swipeTarget.setHasFixedSize(true);
        swipeTarget.setSwipeToLoadLayout(swipeToLoadLayout);

        //空白与错误占位图
        swipeTarget.setErrorView(errorView);

        TextView emptyTv = emptyView.findViewById(R.id.empty_tv);
        TextView errorTv = errorView.findViewById(R.id.tvStartView);
        emptyTv.setText(R.string.none_sub_record);

        //重新加载数据
        errorTv.setOnClickListener(v -> {
            // Retrying from the error view restarts at page 1, so onSuccess clears the list before
            // adding rows.
            pageIndex = 1;
            getData(pageIndex);
        });
    }


    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            bid = intent.getStringExtra("BookId");
            type = intent.getStringExtra("type");
            String title = intent.getStringExtra("title");
            titleLayout.getTitleTv().setText(title);
        }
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
                // Passes the tapped record's book and chapter ids to ReadActivity; RESULT_OK is
                // set so the caller receives it when this screen closes.
                bundle.putString("BookId", subscribeRecordAdapter.getItem(position).getBid());
                bundle.putString("BookCid", subscribeRecordAdapter.getItem(position).getCid());
                baseStartActivity(ReadActivity.class, bundle);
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
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void onSuccess(T data, int type) {
        UserRecordEntity userRecordEntity = (UserRecordEntity) data;
        total = userRecordEntity.getTotal();

        List<UserRecord> list = userRecordEntity.getData();

        // Page 1 replaces the existing rows (first load or retry); later pages are appended.
        if (pageIndex == 1) {
            subscribeRecordAdapter.clear();
        }
        subscribeRecordAdapter.addAll(list);
        // The empty view is attached here, after data arrives, so it stays unset until the first
        // response.
        swipeTarget.setEmptyView(emptyView);
        swipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void onLoadMore() {
        // Example: a total of 85 gives ceil(85 / 40.0) = 3 pages; from pageIndex 2 it loads page
        // 3, and at pageIndex 3 it shows the none_more toast and stops the spinner.
        if (pageIndex < Math.ceil(total / 40)) {
            pageIndex++;
            getData(pageIndex);
        } else {
            ToastUtils.showToast(R.string.none_more);
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    private void getData(int page) {
        map = AbsHashParams.getMap();
        map.put("type", type);
        // pageSize must match the 40 used in onLoadMore, or the page count will not line up with
        // the server's pages.
        map.put("pageSize", "40");
        map.put("bid", bid);
        map.put("pageIndex", String.valueOf(page));
        mPresenter.getSubRecordDetail(map);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a running load-more spinner when the screen leaves the foreground.
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }
}
