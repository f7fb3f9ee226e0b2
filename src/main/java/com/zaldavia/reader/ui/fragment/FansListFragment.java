/*
 * Lists fans for one book in a swipe-to-refresh RecyclerView, fetched through FansListPresenter.
 * initData reads the book id from the hosting activity's intent, and bindEvent registers the
 * listeners and posts setRefreshing(true); no code here calls onRefresh directly, so the first
 * request depends on the layout calling it. Results arrive in showMoreProp, and onCompleted stops
 * the spinners and toggles the empty message. Only one page is ever loaded, since load-more is
 * turned off on refresh and onLoadMore does nothing. FansRewardFragment reuses this flow with its
 * own adapter type and request type.
 */
package com.zaldavia.reader.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.FansInfoEntity;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.adapter.FansListAdapter;
import com.zaldavia.reader.ui.contract.FansListContract;
import com.zaldavia.reader.ui.presenter.FansListPresenter;
import com.zaldavia.reader.view.recyclerview.MyRecyclerView;
import com.zaldavia.reader.view.recyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.Map;

public class FansListFragment extends BaseFragment<FansListPresenter> implements FansListContract.View, OnRefreshListener, OnLoadMoreListener {
    /**
     * Package-private, like bookId, so FansRewardFragment can build its own adapter and reuse the
     * id.
     */
    FansListAdapter fansListAdapter;
    @BindView(R.id.swipe_target)
    MyRecyclerView myRecyclerView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Stays empty when the intent has no "BookId" extra, and the request is then sent with an
     * empty bid.
     */
    String bookId = "";
    @BindView(R.id.tvRewardEmpty)
    TextView tvRewardEmpty;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_fans_list;
    }

    @Override
    public void configViews() {
        initPresenter(new FansListPresenter(this.mContext, this));
        this.fansListAdapter = new FansListAdapter(this.mContext, new ArrayList<>(), FansListAdapter.FANS_TYPE_2);
        this.myRecyclerView.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        this.myRecyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this.activity, R.color.color_e5e5e5), 1, UIHelper.dip2px(getActivity(), 15.0f), UIHelper.dip2px(getActivity(), 15.0f)));
        this.myRecyclerView.setAdapter(this.fansListAdapter);
        this.myRecyclerView.setHasFixedSize(true);
        this.tvRewardEmpty.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        if (getActivity().getIntent().hasExtra("BookId")) {
            this.bookId = getActivity().getIntent().getStringExtra("BookId");
        }
    }

    @Override
    public void bindEvent() {
        this.swipeToLoadLayout.setOnRefreshListener(this);
        this.swipeToLoadLayout.setOnLoadMoreListener(this);
        // Posted to the view's message queue, so it runs after the current setup work instead of
        // during it.
        this.swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                FansListFragment.this.swipeToLoadLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        super.showDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.swipeToLoadLayout.isRefreshing()) {
            this.swipeToLoadLayout.setRefreshing(false);
        }
        if (this.swipeToLoadLayout.isLoadingMore()) {
            this.swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onRefresh() {
        this.swipeToLoadLayout.setLoadMoreEnabled(false);
        Map<String, String> map = AbsHashParams.getMap();
        map.put("bid", this.bookId);
        // iType 1 here; FansRewardFragment sends 0 with the same bid.
        map.put("iType", "1");
        this.mPresenter.getMoreProp(map);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void showMoreProp(FansInfoEntity fansInfoEntity) {
        // A null or empty result keeps whatever rows the adapter already holds.
        if (fansInfoEntity == null || fansInfoEntity.getData() == null || fansInfoEntity.getData().size() <= 0) {
            return;
        }
        this.fansListAdapter.clear();
        this.fansListAdapter.addAll(fansInfoEntity.getData());
    }

    @Override
    public void onCompleted() {
        if (this.swipeToLoadLayout.isRefreshing()) {
            this.swipeToLoadLayout.setRefreshing(false);
        }
        if (this.swipeToLoadLayout.isLoadingMore()) {
            this.swipeToLoadLayout.setLoadingMore(false);
        }
        // The empty text is shown only after a request finishes with no rows, and hidden again as
        // soon as any exist.
        if (this.fansListAdapter.getCount() > 0) {
            this.tvRewardEmpty.setVisibility(View.GONE);
            return;
        }
        this.tvRewardEmpty.setVisibility(View.VISIBLE);
    }
}
