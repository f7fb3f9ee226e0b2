/*
 * Shows a recommendation module as two top items in a two-column grid above up to four more in a
 * four-column grid. init inflates the layout, wires the more link and builds both RecyclerViews,
 * each with its own adapter and item listener. setData takes effect only on its first call. It
 * passes the isWoman flag to the top adapter, sets the title and slices the items using the
 * module's show count. Item taps open BookDetailActivity with the item's id, and the more link
 * opens RecommondBookActivity with the title and extendData parsed as an id.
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
import com.zaldavia.reader.ui.adapter.HomePageRecommendAdapter;
import com.zaldavia.reader.ui.adapter.MostRecommendTopAdapter;
import com.zaldavia.reader.ui.view.NormalTitleView;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class HomePageMostRecommendView extends RelativeLayout {

    private NormalTitleView normalTitleView;
    private MostRecommendTopAdapter mostRecommendTopAdapter;
    private HomePageRecommendAdapter recommendAdapter;
    private Context context;
    private ChoiceModulesInfo choiceModulesInfo;
    /**
     * Set on the first setData call even when the module is null, after which setData always
     * returns at once.
     */
    private boolean mHasInit;

    /**
     * Depends on setData having stored a non-null module before the more link is tapped.
     */
    private final OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.text_more:
                    Intent intent = new Intent(context, RecommondBookActivity.class);
                    intent.putExtra(RecommondBookActivity.INTENT_BEAN, choiceModulesInfo.getTitle());
                    // Null extendData becomes 0; a non-numeric string makes parseInt throw
                    // NumberFormatException.
                    intent.putExtra(RecommondBookActivity.INTENT_BEAN_ID,
                            Integer.parseInt(
                                    choiceModulesInfo.getExtendData() == null ?
                                            "0" : choiceModulesInfo.getExtendData()));
                    context.startActivity(intent);
                    break;
            }
        }
    };

    public HomePageMostRecommendView(Context context) {
        super(context);
        init(context);
    }

    public HomePageMostRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomePageMostRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.homepage_most_recommend_layout, this);

        normalTitleView = findViewById(R.id.normal_title_view);
        normalTitleView.getMoreText().setOnClickListener(onClickListener);

        RecyclerView topRecyclerView = findViewById(R.id.top_recycler_view);
        // Two columns place the two top items side by side in one row.
        GridLayoutManager topLayoutManager = new GridLayoutManager(context, 2);
        topLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        topRecyclerView.setLayoutManager(topLayoutManager);
        mostRecommendTopAdapter = new MostRecommendTopAdapter(context);
        mostRecommendTopAdapter.setOnItemClickListener(onItemMostClickListener);
        topRecyclerView.setAdapter(mostRecommendTopAdapter);
        topRecyclerView.setHasFixedSize(true);

        RecyclerView mostRecommendRecyclerView = findViewById(R.id.recycler_view);
        // Four columns fit the at most four items, indexes 2 to 5, that setData can place in this
        // grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mostRecommendRecyclerView.setLayoutManager(gridLayoutManager);
        recommendAdapter = new HomePageRecommendAdapter(context);
        recommendAdapter.setOnItemClickListener(onItemClickListener);
        mostRecommendRecyclerView.setAdapter(recommendAdapter);
        mostRecommendRecyclerView.setHasFixedSize(true);
    }

    public void setData(ChoiceModulesInfo choiceModulesInfo, boolean isWoman) {
        if (mHasInit) {
            return;
        }
        mHasInit = true;

        this.choiceModulesInfo = choiceModulesInfo;

        List<ChoiceInfo> list = null;
        if (this.choiceModulesInfo != null) {
            // The flag goes only to the top adapter; the grid adapter receives none.
            mostRecommendTopAdapter.setFemale(isWoman);
            normalTitleView.setTitleText(0, this.choiceModulesInfo.getTitle());
            list = choiceModulesInfo.getItems();
        }
        int limitCount;
        // A null module, or a module whose items are null, leaves list null and skips both
        // adapters.
        if (list != null) {
            mostRecommendTopAdapter.clear();
            // Needs at least two items, or subList(0, 2) throws IndexOutOfBoundsException.
            mostRecommendTopAdapter.addAll(list.subList(0, 2));
            // The show count caps the grid's end index at 6: show count 10 gives 6, so items 2-5
            // fill the grid, and show count 4 gives items 2-3. Show count 2 leaves the grid empty.
            // The list must hold at least limitCount items, and a show count below 2 makes subList
            // throw.
            limitCount = Math.min(choiceModulesInfo.getShowCount(), 6);
            recommendAdapter.clear();
            recommendAdapter.addAll(list.subList(2, limitCount));
        }
    }

    private final RecyclerArrayAdapter.OnItemClickListener onItemClickListener = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Positions index the grid adapter's own items, which are module items 2 onward;
            // out-of-range positions and null entries launch nothing.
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

    private final RecyclerArrayAdapter.OnItemClickListener onItemMostClickListener = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Same guard for the two top items, read from mostRecommendTopAdapter.
            if (mostRecommendTopAdapter == null || mostRecommendTopAdapter.getCount() <= position) {
                return;
            }
            ChoiceInfo info = mostRecommendTopAdapter.getItem(position);
            if (info == null) {
                return;
            }

            Intent intent = new Intent(context, BookDetailActivity.class);
            intent.putExtra("BookId", info.getId());
            context.startActivity(intent);
        }
    };
}
