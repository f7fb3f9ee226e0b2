/*
 * Shows a ranking block with a title bar, four tab labels and a single-column list of three books.
 * setData stores the module, takes its ranking groups and fills the list from group 0. Each tab
 * tap then swaps in the first three books of the matching group and recolours the tabs so only the
 * chosen one stands out. The more link opens the full ranking page for the module, and tapping a
 * row opens that book's detail page. setData must run before a tab is tapped, because the tab
 * handler reads the groups it stores.
 */
package com.zaldavia.reader.ui.view.homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class HomePageRankView extends RelativeLayout {
    private NormalTitleView normalTitleView;
    /**
     * The four tab labels, in the order that maps them to group indexes 0 to 3 in mDatas.
     */
    private TextView cxText, rqText, scText, dsText;
    private TodayRecommendAdapter todayRecommendAdapter;
    private ChoiceModulesInfo choiceModulesInfo;
    /**
     * Ranking groups from the module, one per tab; each group's getData() holds the books for that
     * tab.
     */
    private List<ChoiceInfo> mDatas;
    private Context context;
    /**
     * Set by the first setData call so that later calls return without touching the view.
     */
    private boolean mHasInit;

    public HomePageRankView(Context context) {
        super(context);
        init(context);
    }

    public HomePageRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomePageRankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_homepage_rank, this);

        normalTitleView = findViewById(R.id.normal_title_view);
        normalTitleView.getMoreText().setOnClickListener(onClickListener);

        cxText = findViewById(R.id.tv_cx);
        rqText = findViewById(R.id.tv_rq);
        scText = findViewById(R.id.tv_sc);
        dsText = findViewById(R.id.tv_ds);
        cxText.setOnClickListener(onClickListener);
        rqText.setOnClickListener(onClickListener);
        scText.setOnClickListener(onClickListener);
        dsText.setOnClickListener(onClickListener);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // One span in vertical orientation lays the rows out as a plain single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        todayRecommendAdapter = new TodayRecommendAdapter(context);
        todayRecommendAdapter.setOnItemClickListener(onItemClickListener);
        recyclerView.setAdapter(todayRecommendAdapter);
        recyclerView.setHasFixedSize(true);
    }

    /**
     * The more link and the four tabs share this listener and are told apart by view id; any id
     * other than the more link and the first three tabs falls through to index 3.
     */
    private final OnClickListener onClickListener = v -> {
        if (v.getId() == R.id.text_more) {
            Intent intent = new Intent(getContext(), RecommondBookActivity.class);
            intent.putExtra(RecommondBookActivity.INTENT_BEAN, choiceModulesInfo.getTitle());
            // extendData is sent as an int id, with null sent as 0, so a non-null value must parse
            // as an integer.
            intent.putExtra(RecommondBookActivity.INTENT_BEAN_ID, Integer.parseInt(choiceModulesInfo.getExtendData() == null ? "0" : choiceModulesInfo.getExtendData()));
            context.startActivity(intent);
        } else if (v.getId() == R.id.tv_cx) {
            showChildrenList(0);
        } else if (v.getId() == R.id.tv_rq) {
            showChildrenList(1);
        } else if (v.getId() == R.id.tv_sc) {
            showChildrenList(2);
        } else {
            showChildrenList(3);
        }
    };

    /**
     * Replaces the list with the first three books of group index and highlights the tab at that
     * index. For example, index 2 shows the first three books of mDatas.get(2) and colours only
     * scText. The chosen group must hold at least three books for subList(0, 3).
     */
    private void showChildrenList(int index) {
        todayRecommendAdapter.clear();
        todayRecommendAdapter.addAll(mDatas.get(index).getData().subList(0, 3));

        // Each case sets all four labels, so the previously highlighted tab is reset to the dimmed
        // colour.
        switch (index) {
            case 0:
                cxText.setTextColor(Color.parseColor("#ff7ca1"));
                rqText.setTextColor(Color.parseColor("#898A8D"));
                scText.setTextColor(Color.parseColor("#898A8D"));
                dsText.setTextColor(Color.parseColor("#898A8D"));
                break;
            case 1:
                cxText.setTextColor(Color.parseColor("#898A8D"));
                rqText.setTextColor(Color.parseColor("#ff7ca1"));
                scText.setTextColor(Color.parseColor("#898A8D"));
                dsText.setTextColor(Color.parseColor("#898A8D"));
                break;
            case 2:
                cxText.setTextColor(Color.parseColor("#898A8D"));
                rqText.setTextColor(Color.parseColor("#898A8D"));
                scText.setTextColor(Color.parseColor("#ff7ca1"));
                dsText.setTextColor(Color.parseColor("#898A8D"));
                break;
            case 3:
                cxText.setTextColor(Color.parseColor("#898A8D"));
                rqText.setTextColor(Color.parseColor("#898A8D"));
                scText.setTextColor(Color.parseColor("#898A8D"));
                dsText.setTextColor(Color.parseColor("#ff7ca1"));
                break;
        }
    }

    private final RecyclerArrayAdapter.OnItemClickListener onItemClickListener = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (null != todayRecommendAdapter) {
                // A position at or past the item count, or a missing adapter, ends the click
                // without opening anything.
                if (todayRecommendAdapter.getCount() <= position) {
                    return;
                }
            } else {
                return;
            }
            ChoiceInfo choiceInfo = todayRecommendAdapter.getItem(position);
            if (null != choiceInfo) {
                Intent intent = new Intent(context, BookDetailActivity.class);
                intent.putExtra("BookId", choiceInfo.getId());
                context.startActivity(intent);
            }
        }
    };

    /**
     * The body runs only once, because mHasInit is set before the null check, so even a first call
     * with null blocks later calls. A non-null module shows the first three books of group 0,
     * which matches the first tab, and sets the title.
     */
    public void setData(ChoiceModulesInfo choiceModulesInfo, boolean showTopView) {
        if (mHasInit) {
            return;
        }
        mHasInit = true;
        this.choiceModulesInfo = choiceModulesInfo;
        if (choiceModulesInfo != null) {
            todayRecommendAdapter.setShowTopView(showTopView);
            mDatas = this.choiceModulesInfo.getList();
            todayRecommendAdapter.clear();
            todayRecommendAdapter.addAll(mDatas.get(0).getData().subList(0, 3));

            normalTitleView.setTitleText(0, this.choiceModulesInfo.getTitle());
        }
    }
}
