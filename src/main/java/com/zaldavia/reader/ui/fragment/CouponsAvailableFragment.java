/*
 * Shows a paged list of coupons of the kind given by the "type" argument, loaded through
 * CouponsListPresenter into a swipe-to-refresh RecyclerView. configViews reads the arguments and
 * builds the adapter, initData starts with onRefresh, and each request returns through
 * showCouponsList and then onCompleted. pageIndex, totalSize and pageSize are shared by the
 * refresh, load-more and result paths: a refresh resets to page 1, a page-1 result replaces the
 * list and later pages append to it. When a pay amount is given, coupons whose minimum use amount
 * fits it come before the rest.
 */
package com.zaldavia.reader.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.CouponsInfo;
import com.zaldavia.reader.bean.CouponsListEntity;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.adapter.CouponsListAdapter;
import com.zaldavia.reader.ui.contract.CouponsListContract;
import com.zaldavia.reader.ui.listener.CouponsListener;
import com.zaldavia.reader.ui.presenter.CouponsListPresenter;
import com.zaldavia.reader.view.recyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class CouponsAvailableFragment extends BaseFragment<CouponsListPresenter> implements CouponsListContract.View, OnRefreshListener, OnLoadMoreListener {
    private CouponsListAdapter couponsListAdapter;
    /**
     * Handed to the adapter in configViews, so it must be assigned before that runs; assigning it
     * later does not reach the adapter.
     */
    public CouponsListener couponsListener;
    @BindView(R.id.swipe_target)
    RecyclerView myRecyclerView;
    /**
     * Integer.MAX_VALUE means no pay amount was passed, and coupons then keep the order the server
     * sent.
     */
    private int payAmount;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.tvCouponsEmpty)
    TextView tvCouponsEmpty;
    /**
     * Coupon kind sent with every request; configViews sets it from the arguments, defaulting to
     * 1, and it also picks the empty-state message.
     */
    private int type = 0;
    private int totalSize = 0;
    private int pageIndex = 1;
    /**
     * Replaced by Integer.MAX_VALUE for type 1, so that type asks for all coupons in one request.
     */
    private int pageSize = 40;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_coupons_list;
    }

    @Override
    public void initData() {
        onRefresh();
    }

    @Override
    public void bindEvent() {
        this.swipeToLoadLayout.setOnRefreshListener(this);
        this.swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void configViews() {
        initPresenter(new CouponsListPresenter(this.mContext, this));
        // getArguments() is used without a null check, so the fragment must be created with an
        // arguments bundle.
        this.type = getArguments().getInt("type", 1);
        this.payAmount = getArguments().getInt("payAmount", Integer.MAX_VALUE);
        if (this.type == 1) {
            this.pageSize = Integer.MAX_VALUE;
        }
        this.couponsListAdapter = new CouponsListAdapter(this.mContext, new ArrayList<>(), this.type, this.payAmount, this.couponsListener);
        this.myRecyclerView.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        this.myRecyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this.activity, R.color.transparent), 0, 0, 0));
        this.myRecyclerView.setAdapter(this.couponsListAdapter);
        this.myRecyclerView.setHasFixedSize(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any running spinner so the layout is not left in a loading state while the
        // fragment is paused.
        if (this.swipeToLoadLayout.isLoadingMore()) {
            this.swipeToLoadLayout.setLoadingMore(false);
        }
        if (this.swipeToLoadLayout.isRefreshing()) {
            this.swipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // Load-more stays off during a refresh; only showCouponsList turns it back on, after page
        // 1 reports more results than one page holds.
        this.swipeToLoadLayout.setLoadMoreEnabled(false);
        this.pageIndex = 1;
        Map<String, String> map = AbsHashParams.getMap();
        map.put("type", "" + this.type);
        map.put("pageSize", "" + this.pageSize);
        map.put("pageIndex", String.valueOf(this.pageIndex));
        this.mPresenter.getCouponsList(map);
    }

    @Override
    public void onLoadMore() {
        // The page count uses a fixed 40 per page: a totalSize of 95 gives ceil(2.375) = 3, so
        // further pages are requested while pageIndex is 1 or 2. Type 2 never pages.
        if (this.pageIndex < Math.ceil(this.totalSize / 40.0) && this.type != 2) {
            this.swipeToLoadLayout.setLoadMoreEnabled(true);
            this.pageIndex++;
            Map<String, String> map = AbsHashParams.getMap();
            map.put("type", "" + this.type);
            map.put("pageSize", "" + this.pageSize);
            map.put("pageIndex", String.valueOf(this.pageIndex));
            this.mPresenter.getCouponsList(map);
            return;
        }
        // No page left, or type 2: the spinner is stopped and load-more switched off.
        this.swipeToLoadLayout.setLoadingMore(false);
        this.swipeToLoadLayout.setLoadMoreEnabled(false);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showCouponsList(CouponsListEntity couponsListEntity) {
        // A response with null data changes nothing here, and onCompleted then decides between the
        // list and the empty message.
        if (couponsListEntity.getData() != null) {
            this.totalSize = couponsListEntity.getTotal();
            if (this.pageIndex == 1) {
                this.couponsListAdapter.clear();
                ArrayList<CouponsInfo> arrayList = new ArrayList<>();
                // Each group keeps the server order: with payAmount 50 and minimums 80, 30, 50,
                // the list becomes 30, 50, 80.
                if (this.payAmount != Integer.MAX_VALUE) {
                    // coupons usable for the pay amount first, the rest after them
                    Iterator<CouponsInfo> usableIterator = couponsListEntity.getData().iterator();
                    while (usableIterator.hasNext()) {
                        CouponsInfo info = usableIterator.next();
                        if (info.getMin_use_amount() <= this.payAmount) {
                            arrayList.add(info);
                        }
                    }
                    Iterator<CouponsInfo> unusableIterator = couponsListEntity.getData().iterator();
                    while (unusableIterator.hasNext()) {
                        CouponsInfo info = unusableIterator.next();
                        if (info.getMin_use_amount() > this.payAmount) {
                            arrayList.add(info);
                        }
                    }
                } else {
                    arrayList = couponsListEntity.getData();
                }
                this.couponsListAdapter.addAll(arrayList);
                // A total of 55 with a page size of 40 enables load-more; type 2, or type 1 with
                // its Integer.MAX_VALUE page size, leaves it off.
                this.swipeToLoadLayout.setLoadMoreEnabled(this.type != 2 && this.totalSize > this.pageSize);
                return;
            }
            // Pages after the first are appended as received, without the pay-amount ordering.
            this.couponsListAdapter.addAll(couponsListEntity.getData());
        }
    }

    @Override
    public void onCompleted() {
        if (this.swipeToLoadLayout.isRefreshing()) {
            this.swipeToLoadLayout.setRefreshing(false);
        }
        if (this.swipeToLoadLayout.isLoadingMore()) {
            this.swipeToLoadLayout.setLoadingMore(false);
        }
        // When the adapter is still empty, the whole swipe layout is hidden and the empty text
        // takes its place; no code in this class shows the layout again.
        if (this.couponsListAdapter.getCount() > 0) {
            return;
        }
        this.tvCouponsEmpty.setVisibility(View.VISIBLE);
        this.swipeToLoadLayout.setVisibility(View.GONE);
        // Type 1 and type 3 each have their own message; every other type, 2 included, gets the
        // third.
        if (this.type == 1) {
            this.tvCouponsEmpty.setText("暂无可用优惠券~");
        } else if (this.type == 3) {
            this.tvCouponsEmpty.setText("暂无已使用优惠券~");
        } else {
            this.tvCouponsEmpty.setText("暂无过期优惠券~");
        }
    }
}
