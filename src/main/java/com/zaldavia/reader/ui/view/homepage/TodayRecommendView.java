/*
 * Builds a home-page section that lists a module's books in a single column, capped at the
 * module's show count, under a title bar whose "more" text opens the recommendation screen. init
 * inflates the layout and binds the list's adapter and listeners. setToadyRecommendData fills the
 * list once and stores the module. The "more" listener reads that module for its title and an id
 * parsed from the extend data, and tapping a book opens its detail screen.
 */
package com.zaldavia.reader.ui.view.homepage;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.ChoiceInfo;
import com.zaldavia.reader.bean.ChoiceModulesInfo;
import com.zaldavia.reader.ui.activity.BookDetailActivity;
import com.zaldavia.reader.ui.activity.RecommondBookActivity;
import com.zaldavia.reader.ui.adapter.TodayRecommendAdapter;
import com.zaldavia.reader.ui.view.NormalTitleView;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

/**
 * 今日推荐
 */

public class TodayRecommendView extends RelativeLayout {

    /**
     * Saved in init so the listeners start activities from the same context the view was built
     * with.
     */
    private Context context;
    private ChoiceModulesInfo choiceModulesInfo;
    private TodayRecommendAdapter todayRecommendAdapter;
    private NormalTitleView normalTitleView;

    /**
     * Set by the first data call even when it passes null; later calls return without changing the
     * list.
     */
    private boolean mHasInit;

    public TodayRecommendView(Context context) {
        super(context);
        init(context);
    }

    public TodayRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TodayRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_today_recommend, this);
        normalTitleView = findViewById(R.id.normal_title_view);
        normalTitleView.getMoreText().setOnClickListener(onClickListener);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // A grid with one span lays its items out as a single vertical column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        todayRecommendAdapter = new TodayRecommendAdapter(context);
        todayRecommendAdapter.setOnItemClickListener(onItemClickListener);
        recyclerView.setAdapter(todayRecommendAdapter);
        recyclerView.setHasFixedSize(true);
    }

    /**
     * Only the first call has effect, and a list longer than the show count is cut to its first
     * showCount items. With showCount 3 and five items, subList(0, 3) keeps three; with two items
     * both stay. A null item list skips the trim and is passed to addAll as null.
     */
    public void setToadyRecommendData(ChoiceModulesInfo choiceModulesInfo) {
        if(mHasInit)
            return;
        mHasInit = true;
        this.choiceModulesInfo = choiceModulesInfo;
        if(choiceModulesInfo != null) {
            List<ChoiceInfo> tmpList = choiceModulesInfo.getItems();
            int showCount = choiceModulesInfo.getShowCount();
            //过滤数据
            if(tmpList != null && tmpList.size() > showCount){
                tmpList = tmpList.subList(0, showCount);
            }
            todayRecommendAdapter.clear();
            todayRecommendAdapter.addAll(tmpList);
            normalTitleView.setTitleText(0, this.choiceModulesInfo.getTitle());
        }
    }

    /**
     * Taps do nothing until a non-null module is stored. Null extend data is sent as 0, and text
     * that is not a decimal integer makes parseInt throw.
     */
    private final OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.text_more && choiceModulesInfo != null) {
                Intent intent = new Intent(getContext(), RecommondBookActivity.class);
                intent.putExtra(RecommondBookActivity.INTENT_BEAN, choiceModulesInfo.getTitle());
                intent.putExtra(RecommondBookActivity.INTENT_BEAN_ID, Integer.parseInt(choiceModulesInfo.getExtendData() == null ? "0" : choiceModulesInfo.getExtendData()));
                context.startActivity(intent);
            }
        }
    };

    /**
     * Positions at or beyond the current item count and null items are ignored; otherwise the
     * item's id goes to the detail screen under "BookId".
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
}
