/*
 * Shows a paged list of books found for one label, taken from the intent extra "tag". initData
 * puts the label in the title and calls onLoadMore for the first page. Each onLoadMore advances
 * pageIndex and sends a request through SearchPresenter. The presenter answers through
 * getSearchInfo, which replaces the list on page 1 and appends on later pages, and through
 * onComplete, which stops the swipe layout's load-more state. Row clicks open BookDetailActivity
 * with the clicked book's id.
 */
package com.zaldavia.reader.ui.activity;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.SearchDetail;
import com.zaldavia.reader.bean.SearchEntity;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.adapter.SearchAdapter;
import com.zaldavia.reader.ui.contract.SearchContract;
import com.zaldavia.reader.ui.presenter.SearchPresenter;
import com.zaldavia.reader.view.recyclerview.MyRecyclerView;
import com.zaldavia.reader.view.recyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BookLabelListActivity extends BaseActivity<SearchPresenter> implements SearchContract.View , OnLoadMoreListener {
    @BindView(R.id.searchTitle)
    TextView searchTitle;

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.swipe_target)
    MyRecyclerView mRecyclerview;
    private SearchAdapter mSearchAdapter;
    /**
     * pageIndex starts at 0 and onLoadMore pre-increments it, so the first request sends page 1
     * and the next sends page 2. getSearchInfo relies on this when it treats pageIndex <= 1 as the
     * first page. Each request asks for 20 items.
     */
    private int pageSize = 20 ,pageIndex = 0;
    /**
     * Holds the rows that getSearchInfo fills and that the click handler indexes by position. The
     * same list instance is handed to the adapter in configViews.
     */
    private List<SearchDetail> mSearch = new ArrayList<>();

    /**
     * Sent as "labels" on every page request. It is set only in initData, and only when the extra
     * is non-empty.
     */
    private String tags = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_label_list);
        ButterKnife.bind(this);
        // Registers with ReadActivity's instance when one exists; when there is none, the
        // registration is skipped.
        if (ReadActivity.getInstance() != null) {
            ReadActivity.getInstance().addActivity(this);
        }
    }

    @Override
    public void configViews() {
        initPresenter(new SearchPresenter(this));
        // The adapter is created here, and bindEvent attaches a click listener to it, so
        // configViews has to run before bindEvent.
        mSearchAdapter = new SearchAdapter(mContext, mSearch, "");
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.color_e5e5e5), 1, UIHelper.dip2px(this, 15), UIHelper.dip2px(this, 15)));
        mRecyclerview.setAdapter(mSearchAdapter);
        mRecyclerview.setHasFixedSize(true);
    }

    @Override
    public void initData() {
        String str = getIntent().getStringExtra("tag");
        // A missing or empty extra leaves the title unchanged and sends no request, so the list
        // stays empty until a swipe triggers onLoadMore.
        if (!TextUtils.isEmpty(str)) {
            // The assignment inside setText stores the label in tags and shows it in one
            // expression.
            searchTitle.setText(tags = str);
            onLoadMore();
        }
    }

    @Override
    public void bindEvent() {
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        mSearchAdapter.setOnItemClickListener(new SearchAdapter.MyItemClickListener() {
            @Override
            public void OnRefreshListener(View view, int tag) {
                Bundle bundle = new Bundle();
                // tag is the row position from the adapter, and it indexes mSearch. The size check
                // prevents a lookup on an empty list. The id is concatenated with "" to turn it
                // into a String.
                if (mSearch != null && mSearch.size() > 0) {
                    bundle.putString("BookId", "" + mSearch.get(tag).getId());
                    baseStartActivity(BookDetailActivity.class, bundle, false);
                }
            }
        });
        findViewById(R.id.back_iv).setOnClickListener(onClickListener);
        findViewById(R.id.search_iv).setOnClickListener(onClickListener);
    }

    @Override
    public void noData() {

    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.back_iv://返回
                    finish();
                    break;
                case R.id.search_iv://搜索
                    baseStartActivity(SelectSearchActivity.class);
                    break;
            }
        }
    };

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void onComplete() {
        // Resets only when the layout is in its loading-more state. The first load from initData
        // starts without a swipe, so it leaves the layout alone.
        if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onLoadMore() {
        Map<String, String> params = AbsHashParams.getMap();
        params.put("pageSize", "" + pageSize);
        // Pre-increment: a second swipe after the first page sends "2".
        params.put("pageIndex", "" + (++pageIndex));
        // type "0" and empty content go with every request, so results come from the label alone.
        params.put("type", "0");
        params.put("labels", tags);
        params.put("content", "");
        mPresenter.getSearchInfo(params);
    }

    @Override
    public void getSearchInfo(SearchEntity searchEntity) {
        // A null entity or null data changes nothing on screen.
        if (searchEntity != null && null != searchEntity.getData()) {
            // On the first page, both mSearch and the adapter's own data are cleared before the
            // new rows are added, so stale rows cannot remain.
            if (pageIndex <= 1) {
                mSearch.clear();
                if (mSearchAdapter != null) {
                    mSearchAdapter.clearData();
                }
                mSearch.addAll(searchEntity.getData());
            } else {
                mSearch.addAll(searchEntity.getData());
            }
            mSearchAdapter.notifyDataSetChanged();
        }
    }
}
