/*
 * Shows the user's auto-subscribe records in pages of 40, with load-more, swipe-to-delete and an
 * edit screen for bulk management. Every request rebuilds the shared map from AbsHashParams and
 * goes through the presenter. Results come back in onSuccess, keyed by what: 2 for a page of
 * records, 3 for a completed delete. The fields pageIndex, total and position carry paging and
 * delete state between a request and its response. Retry, initData and a successful return from
 * the manage screen all reload from page 1.
 */
package com.zaldavia.reader.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.zaldavia.dev.libs.views.TitleLayout;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.UserRecord;
import com.zaldavia.reader.bean.UserRecordEntity;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.adapter.AutoSubRecordAdapter;
import com.zaldavia.reader.ui.contract.UserRecordContract;
import com.zaldavia.reader.ui.presenter.UserRecordPresenter;
import com.zaldavia.reader.ui.view.AutoSubRecyclerView;
import com.zaldavia.reader.view.recyclerview.decoration.DividerDecoration;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 *@ProjectName：Reader
 *@Description：自动订阅记录表
 */
public class AutoSubRecordActivity extends BaseActivity<UserRecordPresenter> implements UserRecordContract.View, View.OnClickListener, OnLoadMoreListener {
    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    AutoSubRecyclerView swipeTarget;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.error_view)
    View errorView;
    /**
     * Rebuilt before each request, so no parameters from earlier requests carry over.
     */
    private Map<String, String> map;
    /**
     * One-based page number. It is set to 1 on every reload, and onLoadMore raises it before
     * requesting the next page.
     */
    private int pageIndex;
    /**
     * Record count from the latest list response; it is a double so total / 40 in onLoadMore is
     * not integer division.
     */
    private double total;
    private AutoSubRecordAdapter autoSubRecordAdapter;
    /**
     * Adapter position of the row whose delete was last requested; onSuccess case 3 removes that
     * row.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_subcribe);
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText(R.string.text_auto_subscribe);
        titleLayout.getRightTextTv().setText(R.string.text_edit);
        titleLayout.setViewVisible(titleLayout.getRightTextTv(), titleLayout.getRightImageIv());
        // The presenter is created here, before initData runs, because initData already calls
        // mPresenter.
        initPresenter(new UserRecordPresenter(this));
        autoSubRecordAdapter = new AutoSubRecordAdapter(this);
        swipeTarget.setAdapter(autoSubRecordAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        swipeTarget.setLayoutManager(linearLayoutManager);
        swipeTarget.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.common_divider_narrow), 1, UIHelper.dip2px(this, 15), UIHelper.dip2px(this, 15)));
        swipeTarget.setHasFixedSize(true);
        swipeTarget.setSwipeMenuCreator(swipeMenuCreator);
        swipeTarget.setSwipeMenuItemClickListener(menuItemClickListener);
        swipeTarget.setSwipeToLoadLayout(swipeToLoadLayout);
        swipeTarget.setErrorView(errorView);
        TextView emptyTv = emptyView.findViewById(R.id.empty_tv);
        TextView retryTv = errorView.findViewById(R.id.tvStartView);
        emptyTv.setText(R.string.none_auto_sub_record);
        // Retry starts over at page 1, so onSuccess clears the list before adding the results.
        retryTv.setOnClickListener(v -> {
            map = AbsHashParams.getMap();
            pageIndex = 1;
            map.put("pageSize", "40");
            map.put("pageIndex", String.valueOf(pageIndex));
            mPresenter.getAutoSubRecord(map);
        });
    }

    @Override
    public void initData() {
        map = AbsHashParams.getMap();
        pageIndex = 1;
        map.put("pageSize", "40");
        map.put("pageIndex", String.valueOf(pageIndex));
        mPresenter.getAutoSubRecord(map);
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
        titleLayout.getRightTextTv().setOnClickListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image_iv:
                finish();
                break;
            case R.id.right_text_tv:
                // Edit does nothing on an empty list. Otherwise it passes the whole list as a
                // Serializable extra, so the adapter's list object must be serializable.
                if (!autoSubRecordAdapter.getList().isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userRecordList", (Serializable) autoSubRecordAdapter.getList());
                    // onActivityResult checks this request code.
                    baseStartActivityForResult(ManageSubRecordActivity.class, bundle, Constant.REQUEST_AOTUSUB_MANAGE);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Builds a single right-side delete item for each row, so menuPosition 0 always means delete.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.spacing_dp_60);
            SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                    .setBackgroundColor(getResources().getColor(R.color.color_f25449))
                    .setText(R.string.delete)
                    .setTextColor(Color.WHITE)
                    .setTextSize(13)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };

    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // Closes the swiped menu first so the row snaps back whether or not a delete is sent.
            closeable.smoothCloseMenu();
            if (menuPosition == 0) {
                position = adapterPosition;
                map = AbsHashParams.getMap();
                // Sends only the tapped row's book id in bids, deleting one record per request.
                map.put("bids", autoSubRecordAdapter.getItem(adapterPosition).getBid());
                mPresenter.delAutoSubRecord(map);
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only when the manage screen returns RESULT_OK; cancelled returns keep the
        // current list.
        if (requestCode == Constant.REQUEST_AOTUSUB_MANAGE && resultCode == RESULT_OK) {
            map = AbsHashParams.getMap();
            pageIndex = 1;
            map.put("pageSize", "40");
            map.put("pageIndex", String.valueOf(pageIndex));
            mPresenter.getAutoSubRecord(map);
        }
        super.onActivityResult(requestCode, resultCode, data);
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
    public <T> void onSuccess(T object, int what) {
        switch (what) {
            //获取自动订阅记录
            case 2:
                UserRecordEntity userRecordEntity = (UserRecordEntity) object;
                total = userRecordEntity.getTotal();
                List<UserRecord> collBookList = userRecordEntity.getData();
                if (pageIndex == 1) {
                    autoSubRecordAdapter.clear();
                }
                autoSubRecordAdapter.addAll(collBookList);
                // The empty view is attached only after data arrives, so it cannot appear before
                // the first response.
                swipeTarget.setEmptyView(emptyView);
                // Ends the load-more indicator that onLoadMore started.
                swipeToLoadLayout.setLoadingMore(false);
                break;
            //删除自动订阅记录
            case 3:
                // Removes the row whose position was stored when delete was tapped.
                autoSubRecordAdapter.remove(position);
                ToastUtils.showToast(R.string.text_delete_success_record);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Pages needed = ceil(total / 40). Example: total 85 gives ceil(2.125) = 3, so load-more
        // runs from pages 1 and 2 and stops at 3. A total of 0 gives 0, so page 1 already counts
        // as the last.
        if (pageIndex < Math.ceil(total / 40)) {
            map = AbsHashParams.getMap();
            map.put("pageSize", "40");
            // The pre-increment sends the new page number and stores it in the same step.
            map.put("pageIndex", String.valueOf(++pageIndex));
            mPresenter.getAutoSubRecord(map);
        } else {
            ToastUtils.showToast(R.string.none_more);
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears a pending load-more indicator when the page leaves the screen.
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

}
