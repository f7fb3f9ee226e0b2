/*
 * Member-page module that lists books either as a three-column vertical grid or as a horizontal
 * row, depending on the constructor flag. setChoiceData fills the adapter with at most showCount
 * items from the module data. The inherited "more" text routes by module type and extendType to
 * the free page, the special offer list, a recommendation list keyed by extendData, or, for the
 * "like" module type, a presenter request. That request's result replaces the shown items with at
 * most three books. The presenter is created on the first such tap, reused afterwards and released
 * on detach.
 */
package com.zaldavia.reader.ui.view.member;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.ChoiceInfo;
import com.zaldavia.reader.bean.ChoiceModulesInfo;
import com.zaldavia.reader.bean.LikeBookEntity;
import com.zaldavia.reader.bean.UserInfo;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.activity.BookDetailActivity;
import com.zaldavia.reader.ui.activity.FreePageActivity;
import com.zaldavia.reader.ui.activity.RecommondBookActivity;
import com.zaldavia.reader.ui.activity.SpecialOfferBookListActivity;
import com.zaldavia.reader.ui.adapter.HomePageHorizontalAdapter;
import com.zaldavia.reader.ui.contract.ChoiceListViewContract;
import com.zaldavia.reader.ui.presenter.ChoiceListViewPresenter;
import com.zaldavia.reader.ui.view.homepage.HomePageBaseView;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public final class MemberLinearLayoutView extends HomePageBaseView {

    private HomePageHorizontalAdapter homePageHorizontalAdapter;
    private ChoiceListViewPresenter choiceListViewPresenter;

    /**
     * init reads this flag, so the constructor must assign it before calling init.
     */
    private final boolean isVertical;

    public MemberLinearLayoutView(Context context, boolean isVertical) {
        super(context);
        this.isVertical = isVertical;
        init();
    }

    public void init() {
        // Inflates the shared module layout; mContext and moreText used below are inherited from
        // HomePageBaseView.
        super.init(R.layout.home_page_item_normal_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        if (isVertical) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(gridLayoutManager);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));

        }
        homePageHorizontalAdapter = new HomePageHorizontalAdapter(mContext);
        homePageHorizontalAdapter.setOnItemClickListener(onItemClickListener);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(homePageHorizontalAdapter);
        // The same listener object handles every tap on the "more" text; its routing depends on
        // the module data present at tap time.
        moreText.setOnClickListener(onClickListener);
    }

    @Override
    public void setChoiceData(ChoiceModulesInfo data) {
        if (data == null) return;
        // The base view gets the module before the items are shown.
        super.setChoiceData(data);
        List<ChoiceInfo> list = data.getItems();
        if (list != null && list.size() > 0) {
            int count = list.size();
            // Caps the items at showCount. For example, 8 items with showCount 6 show the first 6,
            // and showCount 0 shows none. A null or empty item list leaves the previous items in
            // place.
            int topMaxCount = data.getShowCount();
            homePageHorizontalAdapter.clear();
            homePageHorizontalAdapter.addAll(list.subList(0, Math.min(count, topMaxCount)));
        }
    }

    /**
     * Presenter callback. Only showLikesBookList does anything; the other callbacks are
     * intentionally empty.
     */
    final ChoiceListViewContract.View view = new ChoiceListViewContract.View() {
        @Override
        public void showLoading() {

        }

        @Override
        public void hideLoading() {

        }

        @Override
        public void showUserInfo(UserInfo userInfo) {

        }

        @Override
        public void showBuySpecialOfferBook() {

        }

        @Override
        public void showLikesBookList(LikeBookEntity bookList) {
            if (bookList != null) {
                List<ChoiceInfo> list = bookList.getData();
                if (!list.isEmpty()) {
                    int count = list.size();
                    // Caps the result at three books. For example, 5 books returned show the first
                    // 3, replacing whatever setChoiceData put there.
                    int maxCount = 3;
                    homePageHorizontalAdapter.clear();
                    homePageHorizontalAdapter.addAll(list.subList(0, Math.min(count, maxCount)));
                }
            }
        }
    };

    /**
     * Creates the presenter lazily and keeps it until detach, so repeated taps reuse one instance.
     */
    private void initPresenter() {
        if (choiceListViewPresenter == null) {
            choiceListViewPresenter = new ChoiceListViewPresenter(view);
        }
    }

    final OnClickListener onClickListener = v -> {
        int type = choiceModulesInfo.getType();
        int extendType = choiceModulesInfo.getExtendType();
        // The checks run in order: type 1 with extendType 1 goes to the free page first, then
        // extendType 4 goes to the special offer list whatever the type, and only then is
        // extendData looked at.
        if (type == 1 && extendType == 1) {
            Intent intent = new Intent(mContext, FreePageActivity.class);
            mContext.startActivity(intent);
            return;
        }
        //限时折扣数据
        if (4 == extendType) {
            Intent intent = new Intent(mContext, SpecialOfferBookListActivity.class);
            intent.putExtra("title",choiceModulesInfo.getTitle());
            mContext.startActivity(intent);
            return;
        }
        if (!TextUtils.isEmpty(choiceModulesInfo.getExtendData())) {
            // extendData must hold a decimal integer here. It becomes the list id, and the module
            // title becomes the list name.
            int typeId = Integer.parseInt(choiceModulesInfo.getExtendData() == null ? "0" : choiceModulesInfo.getExtendData());
            String rankName = choiceModulesInfo.getTitle();
            Intent intent = new Intent(mContext, RecommondBookActivity.class);
            intent.putExtra(RecommondBookActivity.INTENT_BEAN, rankName);
            intent.putExtra(RecommondBookActivity.INTENT_BEAN_ID, typeId);
            mContext.startActivity(intent);
        } else {
            //请求为你推荐的数据
            if (Constant.CHOICE_MODULES_TYPE_LIKE == type) {
                initPresenter();
                choiceListViewPresenter.getLikesBookList(AbsHashParams.getMap());
            }
        }
    };

    /**
     * Picks the book id in a fixed order: bid first, then id, then extendData. For example, an
     * empty bid with id "42" passes "42".
     */
    private final RecyclerArrayAdapter.OnItemClickListener onItemClickListener = position -> {
        ChoiceInfo bookInfo = homePageHorizontalAdapter.getItem(position);
        Intent intent = new Intent(mContext, BookDetailActivity.class);
        String bookId;
        if (!TextUtils.isEmpty(bookInfo.getBid())) {
            bookId = bookInfo.getBid();
        } else if (!TextUtils.isEmpty(bookInfo.getId())) {
            bookId = bookInfo.getId();
        } else {
            bookId = bookInfo.getExtendData();
        }
        intent.putExtra("BookId", bookId);
        mContext.startActivity(intent);
    };


    @Override
    protected void onDetachedFromWindow() {
        // Unsubscribes and drops the presenter, so a later tap after re-attaching builds a fresh
        // one through initPresenter.
        if (choiceListViewPresenter != null) {
            choiceListViewPresenter.unSubscribe();
            choiceListViewPresenter = null;
        }
        super.onDetachedFromWindow();
    }
}
