/*
 * Builds a home-page section of category shortcuts from a SimpleData list: the first two entries
 * fill a two-column top grid and the rest a four-column grid, under a title bar. setData fills
 * both grids once. An item tap builds a ClassifyBean whose id and channel are fixed per position,
 * takes its title from the tapped entry, and opens the category list screen with it. The "more"
 * text changes the main activity's current page to index 3 instead of starting a new screen.
 */
package com.zaldavia.reader.ui.view.homepage;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldavia.reader.MainActivity;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.ClassifyBean;
import com.zaldavia.reader.bean.SimpleData;
import com.zaldavia.reader.ui.activity.ClassifyListActivity;
import com.zaldavia.reader.ui.adapter.TopTypeRecommendAdapter;
import com.zaldavia.reader.ui.adapter.TypeRecommendAdapter;
import com.zaldavia.reader.ui.view.NormalTitleView;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class RecommendTypeView extends RelativeLayout {

    private TopTypeRecommendAdapter topTypeRecommendAdapter;
    private TypeRecommendAdapter typeRecommendAdapter;
    private NormalTitleView normalTitleView;

    /**
     * Set by the first setData call, after which setData returns at once, so the grids keep their
     * first contents.
     */
    private boolean mHasInit;

    public RecommendTypeView(Context context) {
        super(context);
        init(context);
    }

    public RecommendTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecommendTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called from each constructor after the field initializers, so the click listener and both
     * item listeners exist when they are registered here.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_recommend_type, this);
        normalTitleView = findViewById(R.id.normal_title_view);
        normalTitleView.getMoreText().setOnClickListener(onClickListener);
        RecyclerView topRecyclerView = findViewById(R.id.top_recycler_view);
        GridLayoutManager topGridLayoutManager = new GridLayoutManager(context, 2);
        topGridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        topRecyclerView.setLayoutManager(topGridLayoutManager);
        topTypeRecommendAdapter = new TopTypeRecommendAdapter(context);
        topRecyclerView.setAdapter(topTypeRecommendAdapter);
        topTypeRecommendAdapter.setOnItemClickListener(onItemClickListener);
        topRecyclerView.setHasFixedSize(true);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        typeRecommendAdapter = new TypeRecommendAdapter(context);
        recyclerView.setAdapter(typeRecommendAdapter);
        typeRecommendAdapter.setOnItemClickListener(onTypeItemClickListener);
        recyclerView.setHasFixedSize(true);
    }

    /**
     * The list needs at least two entries, since subList(0, 2) throws otherwise. For six entries,
     * entries 0 and 1 fill the top grid and entries 2 to 5 make one full row in the four-column
     * grid; with exactly two, the bottom grid is empty.
     */
    public void setData(List<SimpleData> list, String title) {
        if (mHasInit)
            return;
        mHasInit = true;
        topTypeRecommendAdapter.clear();
        topTypeRecommendAdapter.addAll(list.subList(0, 2));
        typeRecommendAdapter.clear();
        typeRecommendAdapter.addAll(list.subList(2, list.size()));
        normalTitleView.setTitleText(0, title);
    }

    private final OnClickListener onClickListener = v -> {
        if (v.getId() == R.id.text_more) {
            // Goes through MainActivity's static instance, which must already be set when the tap
            // arrives.
            MainActivity.getInstance().setCurrentItem(3);
        }
    };


    /**
     * Only position 0 has its own id and channel; any other top position gets id 111 and channel
     * 1. The bean's title comes from the adapter item at the tapped position.
     */
    private final RecyclerArrayAdapter.OnItemClickListener onItemClickListener = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            ClassifyBean bean = new ClassifyBean();
            if (position == 0) {
                bean.setId(1);
                bean.setChannelId(2);
            } else {
                bean.setId(111);
                bean.setChannelId(1);
            }
            bean.setTitle(topTypeRecommendAdapter.getItem(position).getTitle());
            Intent intent = new Intent(getContext(), ClassifyListActivity.class);
            intent.putExtra("classifyBean", bean);
            getContext().startActivity(intent);
        }
    };

    /**
     * Positions 0 to 2 each map to their own id and channel, while every position from 3 upward
     * shares id 119 and channel 1. A tap at 5 therefore sends the same ids as one at 3, differing
     * only in the title read from the tapped entry.
     */
    private final RecyclerArrayAdapter.OnItemClickListener onTypeItemClickListener = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            ClassifyBean bean = new ClassifyBean();
            switch (position) {
                case 0:
                    bean.setId(10);
                    bean.setChannelId(2);
                    break;
                case 1:
                    bean.setId(9);
                    bean.setChannelId(2);
                    break;
                case 2:
                    bean.setId(113);
                    bean.setChannelId(1);
                    break;
                default:
                    bean.setId(119);
                    bean.setChannelId(1);
                    break;
            }
            bean.setTitle(typeRecommendAdapter.getItem(position).getTitle());
            Intent intent = new Intent(getContext(), ClassifyListActivity.class);
            intent.putExtra("classifyBean", bean);
            getContext().startActivity(intent);
        }
    };
}
