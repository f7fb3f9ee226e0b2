/*
 * Lists the user's subscription records in pages of 40, sending type 2 with every request.
 * initData and the error view's retry button both reset to page 1 and call getData, which builds
 * the parameters for UserRecordPresenter. onSuccess stores the total, replaces the list on page 1
 * and appends to it on later pages. Pull-up load-more asks for the next page until ceil(total /
 * 40) pages are loaded. Tapping a row opens SubRecordDetailActivity with the book id, title and
 * type, and sets the host activity's result to OK.
 */
package com.zaldavia.reader.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.zaldavia.reader.view.recyclerview.decoration.DividerDecoration;

import java.util.List;
import java.util.Map;

/**
 * des:订阅记录页面
 */
public class YearRecordFragment extends BaseFragment<UserRecordPresenter> implements UserRecordContract.View, OnLoadMoreListener {

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    MyRecyclerView swipeTarget;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.error_view)
    View errorView;

    private SubscribeRecordAdapter subscribeRecordAdapter;
    /**
     * Rebuilt on each request, holding the last parameters sent.
     */
    private Map<String, String> map;
    /**
     * 1-based number of the page last requested; onSuccess checks it to decide whether to clear
     * the list.
     */
    private int pageIndex;
    /**
     * Total record count from the last response, kept as a double so total / 40 in onLoadMore
     * divides without truncation.
     */
    private double total;
    private Unbinder unbinder;

    @Override
    public void configViews() {
        initPresenter(new UserRecordPresenter(this));
        subscribeRecordAdapter = new SubscribeRecordAdapter(getActivity(), R.layout.item_sub_record_list);
        swipeTarget.setAdapter(subscribeRecordAdapter);
        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeTarget.addItemDecoration(new DividerDecoration(ContextCompat.getColor(getActivity(), R.color.common_divider_narrow), 1, UIHelper.dip2px(getActivity(), 15), UIHelper.dip2px(getActivity(), 15)));
        swipeTarget.setHasFixedSize(true);

        swipeTarget.setSwipeToLoadLayout(swipeToLoadLayout);
        swipeTarget.setErrorView(errorView);

        TextView empty_tv = emptyView.findViewById(R.id.empty_tv);
        TextView tvStartView = errorView.findViewById(R.id.tvStartView);
        empty_tv.setText(R.string.none_sub_record);
        // Retry restarts from page 1, so its response replaces whatever rows were shown.
        tvStartView.setOnClickListener(view -> {
            pageIndex = 1;
            getData(pageIndex);
        });
    }

    private void getData(int page) {
        // A fresh map for every request; the page size of 40 must match the divisor in onLoadMore.
        map = AbsHashParams.getMap();
        map.put("type", "2");
        map.put("pageSize", "40");
        map.put("pageIndex", String.valueOf(page));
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
        subscribeRecordAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("BookId", subscribeRecordAdapter.getItem(position).getBid());
                bundle.putString("title", subscribeRecordAdapter.getItem(position).getBookTitle());
                bundle.putString("type", "2");
                mContext.baseStartActivity(SubRecordDetailActivity.class, bundle);
                getActivity().setResult(Activity.RESULT_OK);
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_week_record;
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
    public <T> void onSuccess(T data, int tag) {
        // The data is cast without checking the tag, so every success delivered here must be a
        // UserRecordEntity.
        UserRecordEntity recordEntity = (UserRecordEntity) data;
        total = recordEntity.getTotal();
        List<UserRecord> records = recordEntity.getData();
        // pageIndex is raised before a load-more request is sent, so a value of 1 here means a
        // first load or a retry, and the old rows are dropped.
        if (pageIndex == 1) {
            subscribeRecordAdapter.clear();
        }
        subscribeRecordAdapter.addAll(records);
        swipeTarget.setEmptyView(emptyView);
        // Stops the load-more spinner after both first loads and next pages.
        swipeToLoadLayout.setLoadingMore(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife.bind fills the @BindView fields through YearRecordFragment_ViewBinding; the
        // returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onLoadMore() {
        // The page count is ceil(total / 40); e.g. total 95 gives 2.375, so 3 pages. From
        // pageIndex 1 or 2 the next page is requested; at 3 the "no more" toast shows and the
        // spinner stops. The pre-increment makes pageIndex name the page in flight.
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
        // Clears a pending load-more spinner when the screen pauses.
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view references; a second unbind would throw from the binding class.
        unbinder.unbind();
    }
}
