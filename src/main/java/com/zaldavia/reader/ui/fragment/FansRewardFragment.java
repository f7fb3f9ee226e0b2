/*
 * Reuses the whole refresh, result and empty-state flow of FansListFragment but builds its adapter
 * with FANS_TYPE_1 and sends iType 0 instead of 1. The adapter, book id and views come from the
 * parent's package-private fields, so this class changes only how the list is set up and which
 * list is requested.
 */
package com.zaldavia.reader.ui.fragment;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zaldavia.dev.libs.utils.UIHelper;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.adapter.FansListAdapter;
import com.zaldavia.reader.ui.presenter.FansListPresenter;
import com.zaldavia.reader.view.recyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.Map;

public class FansRewardFragment extends FansListFragment {
    @Override
    public void configViews() {
        // Mirrors the parent's setup step by step; only the adapter type differs, so any change to
        // the list setup has to be made in both places.
        initPresenter(new FansListPresenter(this.mContext, this));
        this.fansListAdapter = new FansListAdapter(this.mContext, new ArrayList<>(), FansListAdapter.FANS_TYPE_1);
        this.myRecyclerView.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        this.myRecyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this.activity, R.color.color_e5e5e5), 1, UIHelper.dip2px(getActivity(), 15.0f), UIHelper.dip2px(getActivity(), 15.0f)));
        this.myRecyclerView.setAdapter(this.fansListAdapter);
        this.myRecyclerView.setHasFixedSize(true);
        this.tvRewardEmpty.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        this.swipeToLoadLayout.setLoadMoreEnabled(false);
        Map<String, String> map = AbsHashParams.getMap();
        map.put("bid", this.bookId);
        // The only difference from the parent request; the bid comes from the intent read in the
        // parent's initData.
        map.put("iType", "0");
        this.mPresenter.getMoreProp(map);
    }
}
