/*
 * Member-page ranking module: a four-column grid of ranking tabs above a vertical list of books
 * for the selected tab. setChoiceData fills both lists only on its first call and selects tab 0.
 * Tapping a tab moves the enabled flag to it and swaps in that tab's books, and tapping a book
 * opens its details. The module's own "more" button opens the full ranking list for the selected
 * tab's channel and rank type.
 */
package com.zaldavia.reader.ui.view.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.ChoiceInfo;
import com.zaldavia.reader.bean.ChoiceModulesInfo;
import com.zaldavia.reader.ui.activity.BookDetailActivity;
import com.zaldavia.reader.ui.activity.RankListActivity;
import com.zaldavia.reader.ui.adapter.MemberRankAdapter;
import com.zaldavia.reader.ui.adapter.MemberRankDataAdapter;
import com.zaldavia.reader.ui.presenter.MemberPresenter;
import com.zaldavia.reader.ui.view.homepage.HomePageBaseView;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public final class MemberRankView extends HomePageBaseView {

    /**
     * Set on the first setChoiceData with non-null data; afterwards new data still reaches the
     * base view but never reloads the tabs or books.
     */
    private boolean mHasInit;

    /**
     * Index of the selected tab in choiceModulesInfo.getList(), kept in step with that tab's
     * enabled flag.
     */
    private int mSelRankType;

    private MemberRankAdapter memberRankAdapter;

    private MemberRankDataAdapter memberRankDataAdapter;
    private MemberPresenter memberPresenter;

    public MemberRankView(Context context) {
        super(context);
        init();
    }

    public void init() {
        super.init(R.layout.member_rank_layout);

        //榜单
        RecyclerView rankRecyclerView = findViewById(R.id.rank_recycler_view);
        memberRankAdapter = new MemberRankAdapter(mContext);
        memberRankAdapter.setOnItemClickListener(onRankItemClickListener);
        rankRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4, RecyclerView.VERTICAL, false));
        rankRecyclerView.setHasFixedSize(true);
        rankRecyclerView.setAdapter(memberRankAdapter);
        //排行数据
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        memberRankDataAdapter = new MemberRankDataAdapter(mContext);
        memberRankDataAdapter.setOnItemClickListener(onItemClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(memberRankDataAdapter);

        // A separate button looked up by its own id; the inherited moreText is hidden in
        // setChoiceData, so this one is the entry to the full list.
        TextView moreText = findViewById(R.id.view_member_head_ranking_more_btn);
        moreText.setOnClickListener(v -> {
            // With no tabs there is nothing to open.
            if (choiceModulesInfo.getList().isEmpty()) return;
            Bundle bundle = new Bundle();
            // The module's sex string is parsed as the integer channel id, and the selected tab
            // supplies the rank type and title.
            bundle.putInt("ChannelId", Integer.parseInt(choiceModulesInfo.getSex()));//频道ID
            bundle.putInt("RankingType", choiceModulesInfo.getList().get(mSelRankType).getRankType());//排行ID
            bundle.putBoolean("isMemberRanking", true);
            bundle.putString("title", choiceModulesInfo.getList().get(mSelRankType).getTitle());
            Intent intent = new Intent();
            intent.setClass(mContext, RankListActivity.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        });
    }

    @Override
    public void setChoiceData(ChoiceModulesInfo data) {
        if (data == null) return;
        super.setChoiceData(data);
        // Shows the VIP badge and hides the inherited "more" text for this module.
        vipImage.setVisibility(VISIBLE);
        moreText.setVisibility(GONE);

        if (!mHasInit) {
            mHasInit = true;
            List<ChoiceInfo> list = data.getList();
            if (null != list && list.size() > 0) {
                int count = list.size();
                int maxCount = data.getShowCount();

                // Tab 0 starts as the only selected tab, and its books fill the list below.
                list.get(0).setEnabled(true);
                mSelRankType = 0;
                memberRankAdapter.clear();
                // showCount caps the tabs. For example, 6 tabs with showCount 4 show 4 tabs, a
                // single grid row.
                memberRankAdapter.addAll(list.subList(0, Math.min(count, maxCount)));

                List<ChoiceInfo> listData = list.get(0).getData();
                // If tab 0 has no books, the book list stays empty.
                if (null != listData && listData.size() > 0) {
                    memberRankDataAdapter.clear();
                    memberRankDataAdapter.addAll(listData);
                }
            }
        }
    }

    /**
     * Positions from the tab grid index the full list, because the adapter holds a prefix of it in
     * the same order.
     */
    private final RecyclerArrayAdapter.OnItemClickListener onRankItemClickListener = position -> {

        List<ChoiceInfo> list = choiceModulesInfo.getList();
        // Clears the old tab first and then marks the new one, refreshing only those two cells.
        // Tapping the selected tab clears it and marks it again, so it stays selected.
        list.get(mSelRankType).setEnabled(false);
        memberRankAdapter.notifyItemChanged(mSelRankType);

        list.get(position).setEnabled(true);
        memberRankAdapter.notifyItemChanged(position);
        mSelRankType = position;
        //数据
        List<ChoiceInfo> listData = list.get(position).getData();
        // A tab with no books leaves the previous tab's books on screen.
        if (null != listData && listData.size() > 0) {
            memberRankDataAdapter.clear();
            memberRankDataAdapter.addAll(listData);
        }
    };

    private final RecyclerArrayAdapter.OnItemClickListener onItemClickListener = position -> {
        ChoiceInfo bookInfo = memberRankDataAdapter.getItem(position);
        Intent intent = new Intent(mContext, BookDetailActivity.class);
        // The item's id is passed through String.valueOf under the "BookId" extra.
        intent.putExtra("BookId", String.valueOf(bookInfo.getId()));
        mContext.startActivity(intent);
    };

    @Override
    protected void onDetachedFromWindow() {
        if (memberPresenter != null) {
            memberPresenter.unSubscribe();
            memberPresenter = null;
        }
        super.onDetachedFromWindow();
    }
}
