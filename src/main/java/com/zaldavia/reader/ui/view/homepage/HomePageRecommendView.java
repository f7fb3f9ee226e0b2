/*
 * Shows a recommendation block made of a title bar and a four-column grid that holds at most four
 * books from one module. setData loads the module's items, decides whether the more link appears,
 * and for type 7 modules reads a countdown in seconds from extendData and starts the title bar's
 * timer. The more link opens either the free page or the full recommendation list, and tapping a
 * cell opens that book's detail page.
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
import com.zaldavia.reader.ui.activity.FreePageActivity;
import com.zaldavia.reader.ui.activity.RecommondBookActivity;
import com.zaldavia.reader.ui.adapter.HomePageRecommendAdapter;
import com.zaldavia.reader.ui.view.LimitedCountDownView;
import com.zaldavia.reader.ui.view.NormalTitleView;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class HomePageRecommendView extends RelativeLayout {
    private HomePageRecommendAdapter recommendAdapter;
    private ChoiceModulesInfo choiceModulesInfo;
    private NormalTitleView normalTitleView;
    private Context context;

    public HomePageRecommendView(Context context) {
        super(context);
        init(context);
    }


    public HomePageRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomePageRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.homepage_item_horizontal_layout, this);
        normalTitleView = findViewById(R.id.normal_title_view);
        normalTitleView.getMoreText().setOnClickListener(onClickListener);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // Four columns with at most four items means the grid shows a single row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recommendAdapter = new HomePageRecommendAdapter(context);
        recommendAdapter.setOnItemClickListener(onItemClickListener);
        recyclerView.setAdapter(recommendAdapter);
        recyclerView.setHasFixedSize(true);
        // With nested scrolling off, the grid takes no part in nested scrolling with an enclosing
        // scroll container.
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * This listener handles only the more link, and setData must have set the module before the
     * link is tapped.
     */
    private final OnClickListener onClickListener = v -> {
        if (v.getId() == R.id.text_more) {
            // Type 7 opens FreePageActivity with the title, without reading extendData. Other types
            // pass the title and extendData as an int, with null becoming 0.
            if (choiceModulesInfo.getType() == 7) {
                context.startActivity(new Intent(context, FreePageActivity.class).putExtra("title", choiceModulesInfo.getTitle()));
            }else{
                Intent intent = new Intent(context, RecommondBookActivity.class);
                intent.putExtra(RecommondBookActivity.INTENT_BEAN, choiceModulesInfo.getTitle());
                intent.putExtra(RecommondBookActivity.INTENT_BEAN_ID,Integer.parseInt(choiceModulesInfo.getExtendData() == null ? "0" : choiceModulesInfo.getExtendData()));
                context.startActivity(intent);
            }
        }
    };

    private final RecyclerArrayAdapter.OnItemClickListener onItemClickListener = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (null != recommendAdapter) {
                // A position at or past the item count, or a missing adapter, ends the click
                // without opening anything.
                if (recommendAdapter.getCount() <= position) {
                    return;
                }
            } else {
                return;
            }
            ChoiceInfo choiceInfo = recommendAdapter.getItem(position);
            if (null != choiceInfo) {
                Intent intent = new Intent(context, BookDetailActivity.class);
                intent.putExtra("BookId", choiceInfo.getId());
                context.startActivity(intent);
            }
        }
    };

    /**
     * There is no once-only guard, so each call clears and refills the grid. For example, six
     * items show the link and the first four books. Three items hide the link for any type but 7
     * and show all three, since Math.min(4, 3) is 3.
     */
    public void setData(ChoiceModulesInfo choiceModulesInfo) {
        this.choiceModulesInfo = choiceModulesInfo;
        if (choiceModulesInfo != null) {
            recommendAdapter.clear();
            List<ChoiceInfo> list = this.choiceModulesInfo.getItems();
            // With four books or fewer there is nothing more to open, so the link is hidden. Type
            // 7 is the exception because it always links to the free page. Otherwise the link is
            // shown.
            if(list.size() <= 4 && this.choiceModulesInfo.getType() != 7) {
                findViewById(R.id.text_more).setVisibility(GONE);
            } else {
                findViewById(R.id.text_more).setVisibility(VISIBLE);
            }
            recommendAdapter.addAll(list.subList(0, Math.min(4, list.size())));
            normalTitleView.setTitleText(0,this.choiceModulesInfo.getTitle());
            if(this.choiceModulesInfo.getType() == 7){
                // For type 7, extendData holds the countdown in seconds and must parse as an
                // integer here; zero or a negative value leaves the timer untouched.
                int seconds = Integer.parseInt(this.choiceModulesInfo.getExtendData());
                if(seconds > 0) {
                    setLimitedCountDown(seconds);
                }
            }
        }
    }

    /**
     * Shows the title bar's countdown view, sets it to the given seconds and starts it; when the
     * title bar has no countdown view, nothing happens.
     */
    public void setLimitedCountDown(int seconds){
        LimitedCountDownView limitedCountDownView = normalTitleView.getLimitedCountDownView();
        if(limitedCountDownView != null) {
            limitedCountDownView.setVisibility(VISIBLE);
            limitedCountDownView.setCountDown(seconds);
            limitedCountDownView.start();
        }
    }

}
