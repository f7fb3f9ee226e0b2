/*
 * Lists completed books in one scrolling page that is reloaded by pull-to-refresh. initData
 * creates the presenter and adapter, registers this activity as the refresh listener, and posts a
 * refresh start once the layout is attached. onRefresh asks the presenter for the page. The
 * presenter reports back through showLoading, hideLoading, showCompletePage and onCompleted. The
 * error view follows network availability when the page opens and each time retry is tapped.
 */
package com.zaldavia.reader.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.NetworkUtils;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.ChoiceData;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.adapter.NewChoiceCompleteAdapter;
import com.zaldavia.reader.ui.contract.AllCompletedBookContract;
import com.zaldavia.reader.ui.presenter.AllCompletedBookPresenter;

import java.util.Map;

/**
 *@Project：Reader
 *@Description：全部完结书籍
 */
public class AllCompletedBookActivity extends BaseActivity<AllCompletedBookPresenter> implements AllCompletedBookContract.View, OnRefreshListener {

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    ScrollView scrollView;
    @BindView(R.id.tool_bar_ll)
    LinearLayout toolBarLl;
    @BindView(R.id.top_line)
    View topLine;
    @BindView(R.id.btn_search)
    View btnSearch;
    @BindView(R.id.ivBack)
    View ivBack;
    @BindView(R.id.error_view)
    View errorView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private NewChoiceCompleteAdapter newChoiceCompleteAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_complete_book);
    }

    @Override
    public void configViews() {
        //设置状态栏高度
        setStatusBarHeight();
        // Network state is checked only once here; showCompletePage and the retry button hide the
        // view later.
        if (!NetworkUtils.isAvailable(mContext)) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        //添加p层
        initPresenter(new AllCompletedBookPresenter(this));
        newChoiceCompleteAdapter = new NewChoiceCompleteAdapter(mContext);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(newChoiceCompleteAdapter);
        //设置下拉刷新
        swipeToLoadLayout.setOnRefreshListener(this);
        //默认启动刷新
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtils.isAvailable(mContext)) {
                    // The check guards against the view being gone by the time the posted runnable
                    // runs.
                    if (swipeToLoadLayout != null) {
                        swipeToLoadLayout.setRefreshing(true);
                    }
                }
            }
        });

    }

    @Override
    public void bindEvent() {
        TextView tvStartView = errorView.findViewById(R.id.tvStartView);
        // Retry updates the error view, then requests data directly, even when still offline.
        tvStartView.setOnClickListener(view -> {
            if (!NetworkUtils.isAvailable(mContext)) {
                errorView.setVisibility(View.VISIBLE);
            } else {
                errorView.setVisibility(View.GONE);
            }
            onRefresh();
        });
        //搜索
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseStartActivity(SelectSearchActivity.class,new Bundle());
            }
        });
        //返回按钮
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the refresh animation when the page is no longer visible.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        //获取数据
        Map<String, String> map = AbsHashParams.getMap();
        mPresenter.getCompletePage(map);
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
    public void showCompletePage(ChoiceData data) {
        // A null result leaves the current list and the error view unchanged.
        if (data != null) {
            // Replaces the adapter's contents with the returned modules, so a refresh never
            // duplicates rows.
            newChoiceCompleteAdapter.addAllAndClear(data.getModules());
            //显示内容，隐藏错误页
            scrollView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        }
    }



    @Override
    public void onCompleted() {
        // Ends the pull-to-refresh state once the presenter reports the request is done.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }
}
