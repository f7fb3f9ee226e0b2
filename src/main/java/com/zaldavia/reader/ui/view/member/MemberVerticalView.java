/*
 * Member-page module that lists books in a vertical scrolling list. setChoiceData hides the
 * inherited "more" text and shows at most showCount items from the module data. Tapping a row
 * opens the book detail screen with an id chosen by a fallback order.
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
import com.zaldavia.reader.ui.adapter.HomePageVerticalAdapter;
import com.zaldavia.reader.ui.view.homepage.HomePageBaseView;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public final class MemberVerticalView extends HomePageBaseView {

    private HomePageVerticalAdapter homePageVerticalAdapter;

    public MemberVerticalView(Context context) {
        super(context);
        init();
    }

    public void init() {
        super.init(R.layout.home_page_item_normal_layout);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        //上下滑动
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        homePageVerticalAdapter = new HomePageVerticalAdapter(mContext);
        homePageVerticalAdapter.setOnItemClickListener(onItemClickListener);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // The adapter already carries the click listener when it is attached.
        recyclerView.setAdapter(homePageVerticalAdapter);
    }

    @Override
    public void setChoiceData(ChoiceModulesInfo data) {
        if (data == null)  return;
        super.setChoiceData(data);
        // This module offers no "more" entry.
        moreText.setVisibility(GONE);

        //加载数据
        List<ChoiceInfo> list = data.getItems();
        // A null or empty item list leaves the previous rows in place.
        if (list != null && list.size() > 0) {
            int count = list.size();
            // Caps the rows at showCount. For example, 10 items with showCount 5 show the first 5.
            int maxCount = data.getShowCount();
            homePageVerticalAdapter.clear();
            homePageVerticalAdapter.addAll(list.subList(0, Math.min(count, maxCount)));
        }
    }

    /**
     * Picks the book id in a fixed order: bid first, then id, then extendData. The last is passed
     * as is, even when it is empty too.
     */
    private final RecyclerArrayAdapter.OnItemClickListener onItemClickListener = index -> {
        //跳转详情
        ChoiceInfo data = homePageVerticalAdapter.getItem(index);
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
