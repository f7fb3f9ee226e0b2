/*
 * Shows one recommendation module as a titled single-column list of books. init inflates the
 * layout, wires the title's more link and builds the RecyclerView with its adapter. setData then
 * fills the adapter and the title from a ChoiceModulesInfo, but only on its first call. Tapping an
 * item opens BookDetailActivity with that item's id, and tapping the more link opens
 * RecommondBookActivity with the module's title and its extendData parsed as an id.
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
import com.zaldavia.reader.ui.adapter.AllReadRecommendAdapter;
import com.zaldavia.reader.ui.view.NormalTitleView;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class AllReadRecommendView extends RelativeLayout {
    private AllReadRecommendAdapter allReadRecommendAdapter;
    private NormalTitleView normalTitleView;
    private Context context;
    private ChoiceModulesInfo choiceModulesInfo;
    /**
     * Set by the first setData call, even one passed null, so every later call returns without
     * touching the list or title.
     */
    private boolean mHasInit;
    /**
     * Reads choiceModulesInfo, so it relies on setData having stored a non-null module before the
     * more link is tapped.
     */
    private final OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.text_more:
                    Intent intent = new Intent(getContext(), RecommondBookActivity.class);
                    intent.putExtra(RecommondBookActivity.INTENT_BEAN, choiceModulesInfo.getTitle());
                    // A null extendData becomes id 0, and "12" gives 12; a non-numeric string
                    // makes parseInt throw NumberFormatException.
                    intent.putExtra(RecommondBookActivity.INTENT_BEAN_ID,
                            Integer.parseInt(
                                    choiceModulesInfo.getExtendData() == null?
                                            "0":choiceModulesInfo.getExtendData()));
                    context.startActivity(intent);
                    break;
            }
        }
    };

    public AllReadRecommendView(Context context) {
        super(context);
        init(context);
    }

    public AllReadRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AllReadRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_all_read_recommend, this);

        normalTitleView = findViewById(R.id.normal_title_view);
        normalTitleView.getMoreText().setOnClickListener(onClickListener);

        RecyclerView recommendRecyclerView = findViewById(R.id.recycler_view);
        // A grid with span 1 lays the items out as a plain vertical list, one book per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recommendRecyclerView.setLayoutManager(gridLayoutManager);
        allReadRecommendAdapter = new AllReadRecommendAdapter(context);
        allReadRecommendAdapter.setOnItemClickListener(onItemClickListener);
        recommendRecyclerView.setAdapter(allReadRecommendAdapter);
        // Tells RecyclerView that adapter content changes do not alter its own size, so it can
        // skip relayout of this view when items change.
        recommendRecyclerView.setHasFixedSize(true);
    }

    public void setData(ChoiceModulesInfo choiceModulesInfo) {
        if (mHasInit) {
            return;
        }
        mHasInit = true;
        this.choiceModulesInfo = choiceModulesInfo;

        List<ChoiceInfo> list;
        if (choiceModulesInfo != null) {
            list = choiceModulesInfo.getItems();
            // Clearing first makes the adapter hold exactly this module's items instead of
            // appending them to earlier ones.
            allReadRecommendAdapter.clear();
            allReadRecommendAdapter.addAll(list);
            normalTitleView.setTitleText(0, this.choiceModulesInfo.getTitle());
        }
    }

    private final RecyclerArrayAdapter.OnItemClickListener onItemClickListener = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Ignores positions at or beyond the adapter's count, such as position 3 with 3 items,
            // and also null entries, so a stale tap launches nothing.
            if (allReadRecommendAdapter == null || allReadRecommendAdapter.getCount() <= position) {
                return;
            }
            ChoiceInfo info = allReadRecommendAdapter.getItem(position);
            if (info == null) {
                return;
            }

            Intent intent = new Intent(context, BookDetailActivity.class);
            intent.putExtra("BookId", info.getId());
            context.startActivity(intent);
        }
    };
}
