/*
 * Shows a list of ranking categories supplied by its caller and opens the full ranking for a
 * tapped category. newInstance stores the sex value in the arguments, configViews reads it back
 * and creates the adapter, and setData replaces the list contents. setData and bindEvent both use
 * the adapter, so configViews must run before either of them. initData loads nothing.
 */
package com.zaldavia.reader.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.BookRankGroupItem;
import com.zaldavia.reader.ui.activity.RankListActivity;
import com.zaldavia.reader.ui.adapter.RankTypeAdapter;

import java.util.List;

/**
 * <pre>
 *     desc   : 排行-列表
 * </pre>
 */
public class RankListFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerview;

    RankTypeAdapter rankTypeAdapter;

    /**
     * Sent as ChannelId when a category is opened.
     */
    private int mSex;

    public static RankListFragment newInstance(int sex) {
        RankListFragment fragment = new RankListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("sex", sex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_rank_list;
    }

    @Override
    public void configViews() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The default of 1 applies when the bundle lacks the key. With no bundle at all, mSex
            // stays 0.
            mSex = bundle.getInt("sex", 1);
        }
        rankTypeAdapter = new RankTypeAdapter(mContext);

        mRecyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        mRecyclerview.setAdapter(rankTypeAdapter);

        mRecyclerview.setHasFixedSize(true);
    }

    @Override
    public void initData() {
    }

    public void setData(List<BookRankGroupItem> list) {
        // A null list leaves the current items unchanged, while an empty list clears them.
        if (list == null) {
            return;
        }
        rankTypeAdapter.clear();
        rankTypeAdapter.addAll(list);
    }

    @Override
    public void bindEvent() {
        // Type and title are read from the tapped item at click time.
        rankTypeAdapter.setOnItemClickListener(position -> {
            Intent intent = new Intent(mContext, RankListActivity.class);
            intent.putExtra("RankingType", rankTypeAdapter.getItem(position).getType());
            intent.putExtra("title", rankTypeAdapter.getItem(position).getTitle());
            intent.putExtra("ChannelId", mSex);
            mContext.startActivity(intent);
        });
    }
}
