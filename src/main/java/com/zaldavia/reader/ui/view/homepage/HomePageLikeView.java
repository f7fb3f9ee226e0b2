/*
 * Shows a recommendation module split into two lists: the first two items in a vertical list and
 * the next four in a four-column grid. init inflates the layout, wires the title's more link and
 * builds both RecyclerViews, each with its own adapter and click listener. setData then slices the
 * module's items between them and sets the title, with no first-call guard, so every call refills
 * both lists. Item taps open BookDetailActivity with the id looked up in the adapter that owns the
 * tapped list. The more link opens RecommondBookActivity with the title and extendData as an id.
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
import com.zaldavia.reader.ui.adapter.LikeRecommendAdapter;
import com.zaldavia.reader.ui.view.NormalTitleView;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class HomePageLikeView extends RelativeLayout {
    private NormalTitleView normalTitleView;
    /**
     * Feeds the vertical list, which holds module items 0 and 1.
     */
    private LikeRecommendAdapter likeRecommendAdapter;
    /**
     * Feeds the four-column grid; its positions index module items 2 to 5, not the full list.
     */
    private HomePageRecommendAdapter recommendAdapter;
    private ChoiceModulesInfo choiceModulesInfo;
    private Context context;
    /**
     * Uses choiceModulesInfo, so setData must have stored a non-null module before the more link
     * is tapped.
     */
    private final OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.text_more:
                    Intent intent = new Intent(context, RecommondBookActivity.class);
                    intent.putExtra(RecommondBookActivity.INTENT_BEAN, choiceModulesInfo.getTitle());
                    // Null extendData maps to id 0; any other value must be a decimal integer
                    // string, or parseInt throws NumberFormatException.
                    intent.putExtra(RecommondBookActivity.INTENT_BEAN_ID,
                            Integer.parseInt(
                                    choiceModulesInfo.getExtendData() == null ?
                                            "0" : choiceModulesInfo.getExtendData()));
                    context.startActivity(intent);
                    break;
            }
        }
    };

    public HomePageLikeView(Context context) {
        super(context);
        init(context);
    }

    public HomePageLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomePageLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.homepage_like_layout, this);

        normalTitleView = findViewById(R.id.normal_title_view);
        normalTitleView.getMoreText().setOnClickListener(onClickListener);

        RecyclerView topRecyclerView = findViewById(R.id.top_recycler_view);
        // Four columns match the four items sliced into this adapter, so they fill exactly one
        // row.
        GridLayoutManager topLayoutManager = new GridLayoutManager(context, 4);
        topLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        topRecyclerView.setLayoutManager(topLayoutManager);
        recommendAdapter = new HomePageRecommendAdapter(context);
        recommendAdapter.setOnItemClickListener(onItemClickListener);
        topRecyclerView.setAdapter(recommendAdapter);
        topRecyclerView.setHasFixedSize(true);

        RecyclerView mostRecommendRecyclerView = findViewById(R.id.recycler_view);
        // A vertical LinearLayoutManager, so the two liked items stack one per row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mostRecommendRecyclerView.setLayoutManager(linearLayoutManager);
        likeRecommendAdapter = new LikeRecommendAdapter(context);
        likeRecommendAdapter.setOnItemClickListener(onItemLikeClickListener);
        mostRecommendRecyclerView.setAdapter(likeRecommendAdapter);
        mostRecommendRecyclerView.setHasFixedSize(true);
    }

    /**
     * A null module leaves both lists and the title unchanged.
     */
    public void setData(ChoiceModulesInfo choiceModulesInfo) {
        this.choiceModulesInfo = choiceModulesInfo;

        List<ChoiceInfo> list;
        if (this.choiceModulesInfo != null) {
            list = choiceModulesInfo.getItems();
            likeRecommendAdapter.clear();
            // Requires at least six items, or subList(0, 2) or subList(2, 6) throws
            // IndexOutOfBoundsException; a null items list throws NullPointerException. With ten
            // items, 0-1 go to the liked list, 2-5 to the grid, and 6-9 are not shown.
            likeRecommendAdapter.addAll(list.subList(0, 2));

            recommendAdapter.clear();
            recommendAdapter.addAll(list.subList(2, 6));
            normalTitleView.setTitleText(0, this.choiceModulesInfo.getTitle());
        }
    }

    private final RecyclerArrayAdapter.OnItemClickListener onItemClickListener = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Positions come from the grid adapter only; out-of-range positions and null entries
            // are ignored so nothing is launched.
            if (recommendAdapter == null || recommendAdapter.getCount() <= position) {
                return;
            }
            ChoiceInfo info = recommendAdapter.getItem(position);
            if (info == null) {
                return;
            }

            Intent intent = new Intent(context, BookDetailActivity.class);
            intent.putExtra("BookId", info.getId());
            context.startActivity(intent);
        }
    };

    private final RecyclerArrayAdapter.OnItemClickListener onItemLikeClickListener = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Same guard for the liked list, looked up in likeRecommendAdapter so a position never
            // refers to the grid's items.
            if (likeRecommendAdapter == null || likeRecommendAdapter.getCount() <= position) {
                return;
            }
            ChoiceInfo info = likeRecommendAdapter.getItem(position);
            if (info == null) {
                return;
            }

            Intent intent = new Intent(context, BookDetailActivity.class);
            intent.putExtra("BookId", info.getId());
            context.startActivity(intent);
        }
    };
}
