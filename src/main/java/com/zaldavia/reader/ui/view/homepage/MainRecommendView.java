/*
 * Builds a home-page section for one module of recommended books. The first item shows in a
 * vertical list at the top, the rest in a two-column grid, and a title bar's "more" text opens a
 * full recommendation screen. The constructors inflate the layout and bind each list to its
 * adapter and listener. setData fills both adapters once and stores the module; the "more"
 * listener reads that stored module, so setData with a non-null module must come before that tap.
 */
package com.zaldavia.reader.ui.view.homepage;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.ChoiceInfo;
import com.zaldavia.reader.bean.ChoiceModulesInfo;
import com.zaldavia.reader.ui.activity.BookDetailActivity;
import com.zaldavia.reader.ui.activity.RecommondBookActivity;
import com.zaldavia.reader.ui.adapter.MainRecommendBottomAdapter;
import com.zaldavia.reader.ui.adapter.TodayRecommendAdapter;
import com.zaldavia.reader.ui.view.NormalTitleView;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class MainRecommendView extends RelativeLayout {

    /**
     * Saved in init so the listeners can start activities; it is the same context the constructors
     * hand to the superclass.
     */
    private Context context;
    private ChoiceModulesInfo choiceModulesInfo;
    private TodayRecommendAdapter todayRecommendAdapter;
    private MainRecommendBottomAdapter mainRecommendBottomAdapter;
    private NormalTitleView normalTitleView;

    /**
     * Set by the first setData call even when that call passes null, so every later call returns
     * without touching either list.
     */
    private boolean mHasInit;

    public MainRecommendView(Context context) {
        super(context);
        init(context);
    }

    public MainRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MainRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs from each constructor after the superclass constructor and the field initializers, so
     * the listener fields declared further down are already non-null when they are attached here.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.homepage_main_recommend_layout, this);
        normalTitleView = findViewById(R.id.normal_title_view);
        normalTitleView.getMoreText().setOnClickListener(onClickListener);
        RecyclerView topRecyclerView = findViewById(R.id.top_recycler_view);
        todayRecommendAdapter = new TodayRecommendAdapter(context, true);
        todayRecommendAdapter.setOnItemClickListener(onItemClickListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        topRecyclerView.setAdapter(todayRecommendAdapter);
        topRecyclerView.setLayoutManager(layoutManager);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring itself on updates.
        topRecyclerView.setHasFixedSize(true);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        mainRecommendBottomAdapter = new MainRecommendBottomAdapter(context);
        mainRecommendBottomAdapter.setOnItemClickListener(onBottomItemClickListener);
        // Two spans per row: four bottom items are laid out as two rows of two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setAdapter(mainRecommendBottomAdapter);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
    }

    /**
     * Only the first call has effect. For items [a, b, c, d, e] the top list gets a and the grid
     * gets b to e; a one-item list gives subList(1, 1), an empty grid. The module needs at least
     * one item, since get(0) runs with no size check.
     */
    public void setData(ChoiceModulesInfo choiceModulesInfo) {
        if (mHasInit)
            return;
        mHasInit = true;
        this.choiceModulesInfo = choiceModulesInfo;
        if (choiceModulesInfo != null) {
            List<ChoiceInfo> tmpList = choiceModulesInfo.getItems();
            todayRecommendAdapter.clear();
            todayRecommendAdapter.add(tmpList.get(0));

            mainRecommendBottomAdapter.clear();
            mainRecommendBottomAdapter.addAll(tmpList.subList(1, tmpList.size()));
            normalTitleView.setTitleText(0, this.choiceModulesInfo.getTitle());
        }
    }

    private final OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.text_more) {
                Intent intent = new Intent(context, RecommondBookActivity.class);
                intent.putExtra(RecommondBookActivity.INTENT_BEAN, choiceModulesInfo.getTitle());
                context.startActivity(intent);
            }
        }
    };

    /**
     * Positions at or beyond the adapter's current count are dropped and null items ignored;
     * otherwise the item's id goes to the detail screen under the "BookId" key.
     */
    private final RecyclerArrayAdapter.OnItemClickListener onItemClickListener = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (todayRecommendAdapter != null && todayRecommendAdapter.getCount() > position) {
                ChoiceInfo info = todayRecommendAdapter.getItem(position);
                if (null != info) {
                    Intent intent = new Intent(context, BookDetailActivity.class);
                    intent.putExtra("BookId", info.getId());
                    context.startActivity(intent);
                }
            }
        }
    };

    /**
     * Same handling applied to the grid adapter, whose position 0 holds the module's second item
     * because the grid's list starts at index 1.
     */
    private final RecyclerArrayAdapter.OnItemClickListener onBottomItemClickListener = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (mainRecommendBottomAdapter != null && mainRecommendBottomAdapter.getCount() > position) {
                ChoiceInfo info = mainRecommendBottomAdapter.getItem(position);
                if (null != info) {
                    Intent intent = new Intent(context, BookDetailActivity.class);
                    intent.putExtra("BookId", info.getId());
                    context.startActivity(intent);
                }
            }
        }
    };
}
