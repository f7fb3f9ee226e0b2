/*
 * Renders a module of recommended books in two lists: a vertical list holding the lead item and a
 * two-column grid for the next ones. setChoiceData splits the module's item list between the two
 * adapters. Tapping an item in either list opens BookDetailActivity with an id chosen from that
 * item's fields. Both adapters are kept as fields so the click listeners and setChoiceData can
 * reach them.
 */
package com.zaldavia.reader.ui.view.member;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.ChoiceInfo;
import com.zaldavia.reader.bean.ChoiceModulesInfo;
import com.zaldavia.reader.ui.activity.BookDetailActivity;
import com.zaldavia.reader.ui.adapter.VipRecommendBottomAdapter;
import com.zaldavia.reader.ui.adapter.VipTodayRecommendAdapter;
import com.zaldavia.reader.ui.view.homepage.HomePageBaseView;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class VipTodayRecommendView extends HomePageBaseView {

    private VipTodayRecommendAdapter todayRecommendAdapter;

    private VipRecommendBottomAdapter vipRecommendBottomAdapter;

    public VipTodayRecommendView(Context context) {
        super(context);
        init();
    }

    private void init() {
        super.init(R.layout.vip_toady_recommend_layout);
        RecyclerView topRecycler = findViewById(R.id.top_recycler_view);
        todayRecommendAdapter = new VipTodayRecommendAdapter(mContext);
        todayRecommendAdapter.setOnItemClickListener(onTodayItemClickListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        topRecycler.setAdapter(todayRecommendAdapter);
        topRecycler.setLayoutManager(linearLayoutManager);
        topRecycler.setHasFixedSize(true);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        vipRecommendBottomAdapter = new VipRecommendBottomAdapter(mContext);
        vipRecommendBottomAdapter.setOnItemClickListener(onRecommendItemClickListener);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setAdapter(vipRecommendBottomAdapter);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
    }

    /**
     * Field initializers run after super(context) returns and before the constructor calls init(),
     * so this listener already exists when init registers it. It reads todayRecommendAdapter only
     * at click time.
     */
    private final RecyclerArrayAdapter.OnItemClickListener onTodayItemClickListener = (position) -> {
        ChoiceInfo choiceInfo = todayRecommendAdapter.getItem(position);
        Intent intent = new Intent(mContext, BookDetailActivity.class);
        // The id comes from bid, then id, then extendData, taking the first non-empty one. With
        // bid empty and id "42", the result is "42". extendData is passed as is, even when empty.
        String bookId = !TextUtils.isEmpty(choiceInfo.getBid()) ? choiceInfo.getBid() : !TextUtils.isEmpty(choiceInfo.getId()) ? choiceInfo.getId() : choiceInfo.getExtendData();
        intent.putExtra("BookId", bookId);
        mContext.startActivity(intent);
    };

    /**
     * This does the same lookup as the top listener, but against the grid adapter's positions, so
     * position 0 here is the module's second item.
     */
    private final RecyclerArrayAdapter.OnItemClickListener onRecommendItemClickListener = (position) -> {
        ChoiceInfo choiceInfo = vipRecommendBottomAdapter.getItem(position);
        Intent intent = new Intent(mContext, BookDetailActivity.class);
        String bookId = !TextUtils.isEmpty(choiceInfo.getBid()) ? choiceInfo.getBid() : !TextUtils.isEmpty(choiceInfo.getId()) ? choiceInfo.getId() : choiceInfo.getExtendData();
        intent.putExtra("BookId", bookId);
        mContext.startActivity(intent);
    };

    @Override
    public void setChoiceData(ChoiceModulesInfo choiceData) {
        if (choiceData == null) {
            return;
        }
        super.setChoiceData(choiceData);
        vipImage.setVisibility(VISIBLE);
        moreText.setVisibility(GONE);
        List<ChoiceInfo> choiceInfos = choiceData.getItems();
        // A null or empty item list skips both clears, so the lists keep whatever they showed
        // before.
        if (choiceInfos != null && choiceInfos.size() > 0) {
            todayRecommendAdapter.clear();
            todayRecommendAdapter.add(choiceInfos.get(0));
            // The subList end is capped at the list size. With one item the call is subList(1, 1)
            // and the grid stays empty; with five items only indexes 1 and 2 are shown.
            vipRecommendBottomAdapter.clear();
            // first item goes on top, up to two more below
            vipRecommendBottomAdapter.addAll(choiceInfos.subList(1, Math.min(3, choiceInfos.size())));
        }
    }
}
