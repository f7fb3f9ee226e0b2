/*
 * Shows rank sections, each with its own nested two-column grid of books. For every bound section
 * it picks a background and tagline by position, builds a fresh RankItemRecommendAdapter and trims
 * the section's books to six. Tapping a book opens BookDetailActivity with that book's id.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.ChoiceInfo;
import com.zaldavia.reader.ui.activity.BookDetailActivity;
import com.zaldavia.reader.view.recyclerview.MeasureRecyclerView;
import com.zaldavia.reader.view.recyclerview.adapter.BaseViewHolder;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class RankRecommendAdapter extends RecyclerArrayAdapter<ChoiceInfo> {

    public RankRecommendAdapter(Context context) {
        super(context);
    }



    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<ChoiceInfo>(parent, R.layout.rank_recommend_layout) {
            public void setData(ChoiceInfo data,int position) {
                super.setData(data,position);
                // Position 0 gets one background and tagline; every later section shares the other
                // pair.
                holder.setBackgroundColorRes(R.id.root_ll,position == 0 ? R.drawable.rank_nvpin : R.drawable.rank_nanpin);
                holder.setText(R.id.rank_info_tv,position == 0 ? "热乎出炉，好看的停不下来" : "人气佳作，书友都在追的好书");

                MeasureRecyclerView recyclerView = getView(R.id.recycler_view);
                // A new layout manager and inner adapter are created on every bind, replacing
                // whatever the recycled holder had.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
                gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
                recyclerView.setLayoutManager(gridLayoutManager);
                RankItemRecommendAdapter recommendAdapter = new RankItemRecommendAdapter(mContext);
                recommendAdapter.setOnItemClickListener(position1 -> {
                    Intent intent = new Intent(mContext, BookDetailActivity.class);
                    // The id is read from the inner adapter, so position1 indexes the trimmed list
                    // shown in the grid.
                    intent.putExtra("BookId", recommendAdapter.getItem(position1).getId());
                    mContext.startActivity(intent);
                });
                
                List<ChoiceInfo> infos = data.getData();
                // Keeps at most six books, one per rank badge; subList is a view over the
                // section's list, not a copy. data.getData() must be non-null here.
                List<ChoiceInfo> newList = infos.size() > 6 ? infos.subList(0,6) : infos;

                recyclerView.setAdapter(recommendAdapter);
                recyclerView.setHasFixedSize(true);
                // The trimmed list is handed to the inner adapter after that adapter is attached
                // to the grid.
                recommendAdapter.addAll(newList);
            }
        };
    }
}
