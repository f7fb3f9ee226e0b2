/*
 * Pages subscription records through UserRecordPresenter. initData and the error-view button
 * request page 1. onLoadMore requests the next page until ceil(total/40) is reached, and onSuccess
 * replaces the list for page 1 or appends to it. recordType supplies both the request's type and
 * the detail screen's type; it is package-private and non-final, so a subclass can change the
 * period. Views are bound in onCreateView and unbound in onDestroyView.
 */
package com.zaldavia.reader.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.UserRecord;
import com.zaldavia.reader.bean.UserRecordEntity;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.activity.SubRecordDetailActivity;
import com.zaldavia.reader.ui.adapter.SubscribeRecordAdapter;
import com.zaldavia.reader.ui.contract.UserRecordContract;
import com.zaldavia.reader.ui.presenter.UserRecordPresenter;
import com.zaldavia.reader.view.recyclerview.MyRecyclerView;
import com.zaldavia.reader.view.recyclerview.decoration.DividerDecoration;

import java.util.List;
import java.util.Map;

/**
 * Paged subscription records of a period (recordType), 40 per page, with pull-up load more.
 */
public class MonthRecordFragment extends BaseFragment<UserRecordPresenter> implements UserRecordContract.View, OnLoadMoreListener {


    @BindView(R.id.swipe_target)
    MyRecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.error_view)
    View errorView;
    /**
     * Rebuilt by getData on every request.
     */
    private Map<String, String> map;
    private SubscribeRecordAdapter subscribeRecordAdapter;
    /**
     * The page most recently requested; onSuccess clears the adapter only when it is 1.
     */
    private int pageIndex; // 当前页
    /**
     * Record count from the latest response, held as a double so total / 40 is not truncated
     * before Math.ceil.
     */
    private double total;
    private Unbinder unbind;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_week_record;
    }

    @Override
    public void configViews() {
        initPresenter(new UserRecordPresenter(this));
        subscribeRecordAdapter = new SubscribeRecordAdapter(getActivity(), R.layout.item_sub_record_list);
        DividerDecoration itemDecoration = new DividerDecoration(ContextCompat.getColor(getActivity(), R.color.common_divider_narrow), 1, UIHelper.dip2px
                (getActivity(), 15f), UIHelper.dip2px(getActivity(), 15f));

        swipeTarget.setAdapter(subscribeRecordAdapter);
        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeTarget.addItemDecoration(itemDecoration);
        swipeTarget.setHasFixedSize(true);
        swipeTarget.setSwipeToLoadLayout(swipeToLoadLayout);
        swipeTarget.setErrorView(errorView);
        TextView emptyTv = emptyView.findViewById(R.id.empty_tv);
        TextView errorTv = errorView.findViewById(R.id.tvStartView);
        emptyTv.setText(R.string.none_sub_record);
        // Resetting to page 1 makes onSuccess clear the old rows before adding the new ones.
        errorTv.setOnClickListener(v -> {
            pageIndex = 1;
            getData(1);
        });
    }

    /**
     * The period asked for: 1 this month (WeekRecordFragment: 0 this week).
     */
    String recordType() {
        return "1";
    }

    /**
     * Builds the request for page i with the current recordType and a page size of 40.
     */
    private void getData(int i) {
        map = AbsHashParams.getMap();
        map.put("type", recordType());
        map.put("pageSize", "40");
        map.put("pageIndex", String.valueOf(i));
        mPresenter.getSubRecord(map);
    }

    @Override
    public void initData() {
        pageIndex = 1;
        getData(pageIndex);
    }

    @Override
    public void bindEvent() {
        swipeToLoadLayout.setOnLoadMoreListener(this);
        subscribeRecordAdapter.setOnItemClickListener(position -> {
            Bundle bundle = new Bundle();
            // The clicked row's book id and title go to the detail screen together with the same
            // period type used for the list.
            bundle.putString("BookId", subscribeRecordAdapter.getItem(position).getBid());
            bundle.putString("title", subscribeRecordAdapter.getItem(position).getBookTitle());
            bundle.putString("type", recordType());
            mContext.baseStartActivity(SubRecordDetailActivity.class, bundle);
            // The hosting activity's result is set to RESULT_OK once any record has been opened.
            getActivity().setResult(Activity.RESULT_OK);
        });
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
    public <T> void onSuccess(T t, int requestCode) {
        // The cast expects a UserRecordEntity; requestCode is not checked.
        UserRecordEntity userRecordEntity = (UserRecordEntity) t;
        total = userRecordEntity.getTotal();
        List<UserRecord> data = userRecordEntity.getData();
        // Page 1 replaces the list, and later pages append to it.
        if (pageIndex == 1) subscribeRecordAdapter.clear();
        subscribeRecordAdapter.addAll(data);
        swipeTarget.setEmptyView(emptyView);
        // Stops the load-more indicator after each page arrives.
        swipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //绑定到butterknife
        unbind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onLoadMore() {
        // Example: total 81 gives 81/40 = 2.025, rounded up to 3 pages. From page 2 this requests
        // page 3, and from page 3 it shows the none_more toast.
        if (pageIndex < Math.ceil(total / 40)) {
            getData(++pageIndex);
        } else {
            ToastUtils.showToast(R.string.none_more);
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears a load-more indicator left running when the fragment is paused.
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //解除绑定
        unbind.unbind();
    }
}
