/*
 * Builds a home-page section for one module of books. The first item shows alone in a vertical
 * list and the rest in a four-column grid, under a title bar whose "more" text opens the
 * recommendation screen. init inflates the layout and binds each list to its adapter and click
 * listener. setData fills both adapters once and keeps the module. The "more" listener later reads
 * that module for its title and for an id parsed from its extend data, and item taps open the
 * detail screen for the tapped book.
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
import com.zaldavia.reader.ui.adapter.HomePageRecommendAdapter;
import com.zaldavia.reader.ui.adapter.TodayRecommendAdapter;
import com.zaldavia.reader.ui.view.NormalTitleView;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class MostSaleView extends RelativeLayout {

    private Context context;
    private ChoiceModulesInfo choiceModulesInfo;
    private TodayRecommendAdapter todayRecommendAdapter;
    private HomePageRecommendAdapter recommendAdapter;
    private NormalTitleView normalTitleView;

    /**
     * Turns true on the first setData call, including one with a null module, after which setData
     * does nothing.
     */
    private boolean mHasInit;

    public MostSaleView(Context context) {
        super(context);
        init(context);
    }

    public MostSaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MostSaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called from every constructor after the field initializers have run, so all three listener
     * fields are non-null when they are registered below.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_most_sale, this);
        normalTitleView = findViewById(R.id.normal_title_view);
        normalTitleView.getMoreText().setOnClickListener(onClickListener);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        todayRecommendAdapter = new TodayRecommendAdapter(context);
        todayRecommendAdapter.setOnItemClickListener(onItemClickListener);
        recyclerView.setAdapter(todayRecommendAdapter);
        recyclerView.setHasFixedSize(true);

        RecyclerView bottomRecyclerView = findViewById(R.id.bottom_recycler_view);
        // Four spans per row: a nine-item module leaves eight items for this grid, filling two
        // rows of four.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        bottomRecyclerView.setLayoutManager(gridLayoutManager);
        recommendAdapter = new HomePageRecommendAdapter(context);
        recommendAdapter.setOnItemClickListener(onItemRecommendClickListener);
        bottomRecyclerView.setAdapter(recommendAdapter);
        bottomRecyclerView.setHasFixedSize(true);
    }

    /**
     * Only the first call counts. subList(0, 1) puts exactly the first item in the top list and
     * subList(1, size) the rest in the grid; for five items the grid shows items 1 to 4. An empty
     * item list makes subList(0, 1) throw, so the module must carry at least one item.
     */
    public void setData(ChoiceModulesInfo choiceModulesInfo) {
        if (mHasInit)
            return;
        mHasInit = true;
        this.choiceModulesInfo = choiceModulesInfo;
        if (choiceModulesInfo != null) {
            List<ChoiceInfo> tmpList = choiceModulesInfo.getItems();
            todayRecommendAdapter.clear();
            todayRecommendAdapter.addAll(tmpList.subList(0, 1));

            recommendAdapter.clear();
            recommendAdapter.addAll(tmpList.subList(1, tmpList.size()));
            normalTitleView.setTitleText(0, this.choiceModulesInfo.getTitle());
        }
    }

    private final OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.text_more) {
                Intent intent = new Intent(getContext(), RecommondBookActivity.class);
                intent.putExtra(RecommondBookActivity.INTENT_BEAN, choiceModulesInfo.getTitle());
                // The extend data is parsed as a decimal integer, so "12" is sent as 12. Null is
                // sent as 0, and any non-numeric text makes parseInt throw NumberFormatException.
                intent.putExtra(RecommondBookActivity.INTENT_BEAN_ID, Integer.parseInt(choiceModulesInfo.getExtendData() == null ? "0" : choiceModulesInfo.getExtendData()));
                context.startActivity(intent);
            }
        }
    };

    /**
     * Positions past the adapter's count and null items are skipped before the item's id is sent
     * under "BookId"; the top list holds one item, so only position 0 passes.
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
     * Grid taps use the grid adapter, so position 0 here is the module's second item.
     */
    private final RecyclerArrayAdapter.OnItemClickListener onItemRecommendClickListener = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (recommendAdapter != null && recommendAdapter.getCount() > position) {
                ChoiceInfo info = recommendAdapter.getItem(position);
                if (null != info) {
                    Intent intent = new Intent(context, BookDetailActivity.class);
                    intent.putExtra("BookId", info.getId());
                    context.startActivity(intent);
                }
            }
        }
    };
}
