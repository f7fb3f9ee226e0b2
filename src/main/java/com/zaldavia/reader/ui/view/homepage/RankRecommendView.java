/*
 * Shows ranking entries in a horizontally scrolling row and opens the ranking list screen when one
 * is tapped. init binds the adapter and listener, and setRankRecommendData adds the entries only
 * on its first call. The tap handler never reads the tapped entry: the extras come from the
 * position alone.
 */
package com.zaldavia.reader.ui.view.homepage;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.ChoiceInfo;
import com.zaldavia.reader.ui.activity.RankListActivity;
import com.zaldavia.reader.ui.adapter.RankRecommendAdapter;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class RankRecommendView extends RelativeLayout {
    private RankRecommendAdapter rankRecommendAdapter;
    /**
     * Set by the first setRankRecommendData call; later lists are ignored, and the adapter is
     * never cleared before adding.
     */
    private boolean mHasInit;

    public RankRecommendView(Context context) {
        super(context);
        init(context);
    }

    public RankRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RankRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_rank_recommend, this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        rankRecommendAdapter = new RankRecommendAdapter(context);
        rankRecommendAdapter.setOnItemClickListener(onItemClickListener);
        recyclerView.setAdapter(rankRecommendAdapter);
        recyclerView.setHasFixedSize(true);
    }

    public void setRankRecommendData(List<ChoiceInfo> list) {
        if (mHasInit)
            return;
        mHasInit = true;
        rankRecommendAdapter.addAll(list);
    }

    /**
     * Position 0 gets the first title string and any other position gets the second. The position
     * itself goes out as "ChannelId", so a tap at 1 sends ChannelId 1 with the second title.
     * "RankingType" is 1 for every tap.
     */
    private final RecyclerArrayAdapter.OnItemClickListener onItemClickListener = position -> {
        Intent intent = new Intent(getContext(), RankListActivity.class);
        intent.putExtra("RankingType", 1);
        intent.putExtra("title", position == 0 ? "女频畅销榜" : "男频畅销榜");
        intent.putExtra("ChannelId", position);
        getContext().startActivity(intent);
    };
}
