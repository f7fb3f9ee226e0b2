/*
 * Lists recommended books page by page. configViews reads a title and an optional numeric id from
 * the Intent, and initData builds the request parameters and asks MoreRecommondPresenter for page
 * 1. Each reply passed to getMoreRecommondInfo is appended to the shared mDataBeanList that the
 * adapter displays. Pulling up to load more increments pageIndex and reuses the same parameter
 * map. Tapping a row opens BookDetailActivity for that book, and the search icon opens
 * SelectSearchActivity.
 */
package com.zaldavia.reader.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.MoreRecommondInfoEntity;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.adapter.MoreRecommondAdapter;
import com.zaldavia.reader.ui.contract.MoreRecommondContract;
import com.zaldavia.reader.ui.presenter.MoreRecommondPresenter;
import com.zaldavia.reader.view.recyclerview.MyRecyclerView;
import com.zaldavia.reader.view.recyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecommondBookActivity extends BaseActivity<MoreRecommondPresenter> implements MoreRecommondContract.View, OnLoadMoreListener {

    @BindView(R.id.recommondbook_iv)
    ImageView mRecommondbookIv;
    @BindView(R.id.tvStartView)
    TextView mTvStartView;
    @BindView(R.id.tvEmptyView)
    TextView mTvEmptyView;
    @BindView(R.id.ivEmptyView)
    ImageView mIvEmptyView;
    @BindView(R.id.ivBack)
    ImageView mIvBack;
    @BindView(R.id.textView)
    TextView mTextView;
    @BindView(R.id.swipe_target)
    MyRecyclerView mSwipeTarget;
    @BindView(R.id.nonet_view)
    RelativeLayout mRlNonetView;
    @BindView(R.id.empty_view3)
    RelativeLayout mRlNodataView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    /**
     * Intent extra keys for the screen title string and the optional integer id.
     */
    public static String INTENT_BEAN = "RecommondBookActivity";
    public static String INTENT_BEAN_ID = "RecommondBookActivity_ID";
    /**
     * One parameter map is kept for the whole screen and changed in place, so later requests
     * inherit pageSize and mids and only pageIndex changes.
     */
    private Map<String, String> maps;
    /**
     * Page length sent to the server, and also the threshold that decides whether more pages
     * exist.
     */
    private final int pageSize = 20;
    private int pageIndex = 1;
    private String mids;
    private MoreRecommondAdapter moreRecommondAdapter;
    /**
     * Backing list handed to the adapter by reference; responses are appended to it and never
     * cleared here.
     */
    private final List<MoreRecommondInfoEntity.DataBean> mDataBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommondbookactivity);
        ButterKnife.bind(this);
    }

    @Override
    public void configViews() {
        String title = getIntent().getStringExtra(INTENT_BEAN);
        int id = getIntent().getIntExtra(INTENT_BEAN_ID, 0);
        mTextView.setText(title);
        // An id of 0, which is also the default when the extra is absent, falls back to a fixed
        // comma-separated list of ids; any other id is sent as text, so 42 becomes "42".
        if (id != 0) {
            mids = id + "";
        } else {
            mids = "150,151,152,153,154,155,156,157";
        }
    }

    @Override
    public void initData() {
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        maps = AbsHashParams.getMap();
        // initData creates the presenter itself before it issues the first request.
        initPresenter(new MoreRecommondPresenter(this));
        maps.put("pageSize", pageSize + "");
        // The page counter restarts at 1 each time initData runs.
        pageIndex = 1;
        maps.put("pageIndex", pageIndex + "");
        maps.put("mids", mids);
        mPresenter.getMoreRecommondInfo(maps);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A load-more spinner that is still running when the screen pauses is stopped so that it
        // is not left showing.
        if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void bindEvent() {
        mSwipeTarget.setNestedScrollingEnabled(false);
        moreRecommondAdapter = new MoreRecommondAdapter(mContext, mDataBeanList);
        mSwipeTarget.setLayoutManager(new LinearLayoutManager(mContext));
        mSwipeTarget.addItemDecoration(new DividerDecoration(ContextCompat.getColor(mContext, R.color.common_divider_narrow2), 1, 0, UIHelper.dip2px(mContext, 15)));
        mSwipeTarget.setAdapter(moreRecommondAdapter);
        mSwipeTarget.setHasFixedSize(true);
        // The position indexes straight into mDataBeanList, so the list and the adapter must stay
        // in step; the book id is passed as a string under "BookId".
        moreRecommondAdapter.setOnItemClickListener((view, position) -> {
            Bundle mbundle = new Bundle();
            mbundle.putString("BookId", mDataBeanList.get(position).getId() + "");
            baseStartActivity(BookDetailActivity.class, mbundle, true);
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

    @OnClick({R.id.tvStartView, R.id.ivBack, R.id.tvEmptyView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvStartView:
                // Retry resends the current map, so it repeats the request for whatever page
                // pageIndex last pointed at.
                mPresenter.getMoreRecommondInfo(maps);
                break;
            case R.id.ivBack:
                finish();
                break;
            default:
        }
    }

    @Override
    public void getMoreRecommondInfo(MoreRecommondInfoEntity moreRecommondInfoEntity) {
        // Each reply ends any load-more in progress and hides both the no-network and the no-data
        // views before rows are added.
        mSwipeToLoadLayout.setLoadingMore(false);
        mRlNonetView.setVisibility(View.GONE);
        mRlNodataView.setVisibility(View.GONE);
        // Fewer than pageSize items marks the last page and turns off load-more.
        if (moreRecommondInfoEntity.getData().size() < pageSize) {
            // With pageSize 20, a reply of 20 items keeps load-more on, while a reply of 7 items
            // turns it off.
            mSwipeToLoadLayout.setLoadMoreEnabled(false);
        } else {
            mSwipeToLoadLayout.setLoadMoreEnabled(true);
        }
        // New items are appended, so page 2 follows page 1 in the same list.
        mDataBeanList.addAll(moreRecommondInfoEntity.getData());
        moreRecommondAdapter.notifyDataSetChanged();
    }

    @Override
    public <T> void onSuccess(T t, int actionType) {

    }

    @OnClick({R.id.mIvSearch})
    public void onClick() {
        Bundle bundle = new Bundle();
        baseStartActivity(SelectSearchActivity.class, bundle);
    }

    @Override
    public void onLoadMore() {
        // The counter moves forward before the request, for example from 1 to 2 on the first pull,
        // and nothing here moves it back if that page does not arrive.
        pageIndex++;
        maps.put("pageIndex", String.valueOf(pageIndex));
        mPresenter.getMoreRecommondInfo(maps);
    }
}
