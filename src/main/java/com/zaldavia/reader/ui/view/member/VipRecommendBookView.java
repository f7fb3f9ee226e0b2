/*
 * Member-page VIP recommendation module showing books in a horizontal row. setChoiceData shows the
 * VIP badge, hides the inherited "more" text and fills the row with at most showCount items.
 * Tapping a book opens its detail screen with an id chosen by a fallback order.
 */
package com.zaldavia.reader.ui.view.member;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.ChoiceInfo;
import com.zaldavia.reader.bean.ChoiceModulesInfo;
import com.zaldavia.reader.ui.activity.BookDetailActivity;
import com.zaldavia.reader.ui.adapter.VipRecommendBookAdapter;
import com.zaldavia.reader.ui.view.homepage.HomePageBaseView;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class VipRecommendBookView extends HomePageBaseView {

    private VipRecommendBookAdapter recommendBookAdapter;

    public VipRecommendBookView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Inflates the VIP layout through the base view, which also provides mContext, vipImage
        // and moreText.
        super.init(R.layout.vip_recommend_right_layout);
        RecyclerView recyclerView = findViewById(R.id.top_recycler_view);
        recommendBookAdapter = new VipRecommendBookAdapter(mContext);
        recommendBookAdapter.setOnItemClickListener(onItemClickListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setAdapter(recommendBookAdapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The books scroll sideways in a single row.
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void setChoiceData(ChoiceModulesInfo data) {
        if (data == null) return;
        super.setChoiceData(data);
        // Marks this module with the VIP badge and drops the "more" entry.
        vipImage.setVisibility(VISIBLE);
        moreText.setVisibility(GONE);
        List<ChoiceInfo> list = data.getItems();
        // A null or empty item list leaves the previous books shown.
        if (list != null && list.size() > 0) {
            int count = list.size();
            // Caps the books at showCount. For example, 7 items with showCount 4 show the first 4,
            // and showCount 0 shows none.
            int maxCount = data.getShowCount();
            recommendBookAdapter.clear();
            recommendBookAdapter.addAll(list.subList(0, Math.min(count, maxCount)));
        }
    }

    /**
     * Picks the book id in a fixed order: bid first, then id, then extendData. For example, empty
     * bid and id values fall through to extendData.
     */
    private final RecyclerArrayAdapter.OnItemClickListener onItemClickListener = index -> {
        //跳转详情
        ChoiceInfo data = recommendBookAdapter.getItem(index);
        Intent intent = new Intent(mContext, BookDetailActivity.class);
        String bookId;
        if (!TextUtils.isEmpty(data.getBid())) {
            bookId = data.getBid();
        } else if (!TextUtils.isEmpty(data.getId())) {
            bookId = data.getId();
        } else {
            bookId = data.getExtendData();
        }
        intent.putExtra("BookId", bookId);
        mContext.startActivity(intent);
    };
}
