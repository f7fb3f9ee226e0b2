/*
 * Shows one book's chapter list in a swipe-menu recycler with a fast scroller and a floating
 * header, and sends a tapped chapter to the reader. setBookId must run before configViews and
 * initData, because both read bookId to find the saved chapter and the table of contents. initData
 * fills the list from the shared BookChaptersCache when it holds this book. Otherwise it asks the
 * presenter, whose answer arrives in showBookToc, is cached and fills the list the same way.
 * Tapping a row stores that chapter in SettingManager before handing off to ReadActivity.
 */
package com.zaldavia.reader.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.listener.OnItemClickListener;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.BookChapters;
import com.zaldavia.reader.bean.BookDetail;
import com.zaldavia.reader.bean.ChapterRead;
import com.zaldavia.reader.bean.Chapters;
import com.zaldavia.reader.bean.RecommendBook;
import com.zaldavia.reader.bean.UserInfo;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.manager.SettingManager;
import com.zaldavia.reader.ui.activity.ReadActivity;
import com.zaldavia.reader.ui.adapter.CatalogRecyclerViewMenuAdapter;
import com.zaldavia.reader.ui.contract.BookReadContract;
import com.zaldavia.reader.ui.presenter.BookReadPresenter;
import com.zaldavia.reader.utils.BookChaptersCache;
import com.zaldavia.reader.view.CatalogScrollerViewProvider;
import com.zaldavia.reader.view.recyclerview.ListViewDecoration;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.Map;

/**
 * Serves as the presenter's view; of the contract callbacks, only showBookToc, showLoading and
 * hideLoading do anything here.
 */
public class CatalogFragment extends BaseFragment<BookReadPresenter> implements
        OnRefreshListener, OnItemClickListener, BookReadContract.View {

    @BindView(R.id.recycler_view)
    protected SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.fastScroller)
    protected FastScroller fastScroller;
    @BindView(R.id.tv_header_view)
    protected TextView tvHeaderView;
    private CatalogRecyclerViewMenuAdapter catalogRecyclerViewMenuAdapter;
    /**
     * Passed unchanged to ReadActivity when a chapter is tapped; nothing else here reads it.
     */
    private RecommendBook recommendBook;
    /**
     * Set through setBookId; it keys the chapter cache and the saved reading position, and is sent
     * as the bid request parameter.
     */
    protected String bookId;


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_catalog;
    }

    @Override
    public void configViews() {
        initPresenter(new BookReadPresenter(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new ListViewDecoration(UIHelper.dip2px(mContext, 15), UIHelper.dip2px(mContext, 15)));
        recyclerView.addOnScrollListener(onScrollListener);
        catalogRecyclerViewMenuAdapter = new CatalogRecyclerViewMenuAdapter(mContext);
        catalogRecyclerViewMenuAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(catalogRecyclerViewMenuAdapter);
        fastScroller.setRecyclerView(recyclerView);
        fastScroller.setViewProvider(new CatalogScrollerViewProvider());
        // Marks the saved chapter before any chapters are loaded; initData and showBookToc call
        // setChapterId again once the list is filled, and only there is its returned position
        // used.
        catalogRecyclerViewMenuAdapter.setBookId(bookId);
        int chapterId = SettingManager.getInstance().getChapter(bookId);
        catalogRecyclerViewMenuAdapter.setChapterId(chapterId);
    }

    // Keeps the floating header text in sync with the list and shifts it by the item tagged below it
    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Samples the row under the header's horizontal middle, 5px below the list top; a row
            // with no content description leaves the header text as it was.
            View topRow = recyclerView.findChildViewUnder(tvHeaderView.getMeasuredWidth() / 2, 5);
            if (topRow != null && topRow.getContentDescription() != null) {
                tvHeaderView.setText(String.valueOf(topRow.getContentDescription()));
            }
            // Probes one pixel below the header's bottom. A row tagged HAS_STICKY_VIEW pushes the
            // header up so its bottom meets that row's top: header 40px and row top 25 give
            // translation -15. NONE_STICKY_VIEW resets it; other tags leave it unchanged.
            View child = recyclerView.findChildViewUnder(tvHeaderView.getMeasuredWidth() / 2, tvHeaderView.getMeasuredHeight() + 1);
            if (child != null && child.getTag() != null) {
                int stickyTag = (int) child.getTag();
                if (stickyTag == CatalogRecyclerViewMenuAdapter.HAS_STICKY_VIEW) {
                    // Once the tagged row reaches or passes the list top, the header goes back to
                    // its resting place instead of moving further up.
                    if (child.getTop() > 0) {
                        tvHeaderView.setTranslationY(child.getTop() - tvHeaderView.getMeasuredHeight());
                    } else {
                        tvHeaderView.setTranslationY(0);
                    }
                } else if (stickyTag == CatalogRecyclerViewMenuAdapter.NONE_STICKY_VIEW) {
                    tvHeaderView.setTranslationY(0);
                }
            }
        }
    };

    @Override
    public void initData() {
        // A non-null cache entry for this book means its table of contents was already fetched, so
        // no request is made.
        if (BookChaptersCache.bookChaptersCache != null && BookChaptersCache.bookChaptersCache.get(bookId) != null) {
            BookChapters bookChapters = BookChaptersCache.bookChaptersCache.get(bookId);
            catalogRecyclerViewMenuAdapter.setChaptersList(bookChapters.getChapters());
            int chapterId = SettingManager.getInstance().getChapter(bookId);
            int position = catalogRecyclerViewMenuAdapter.setChapterId(chapterId);
            // Scrolls five rows short of the current chapter: a chapter at position 12 scrolls to
            // 7, while positions 0 to 5 are kept as they are, so the value never drops below zero.
            if (position > 5) {
                position = position - 5;
            }
            recyclerView.scrollToPosition(position);
        } else {
            // Request parameters start from the shared base map plus the book id as bid; the reply
            // comes back through showBookToc.
            Map<String, String> params = AbsHashParams.getMap();

            params.put("bid", bookId);
            mPresenter.getBookToc(params);

        }
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onItemClick(int position) {
        // When getItem gives null for the position, the tap does nothing.
        Chapters chapters = catalogRecyclerViewMenuAdapter.getItem(position);
        if (chapters != null) {
            // The intent below carries no chapter id, so this saved setting is how the chosen
            // chapter reaches the reader.
            SettingManager.getInstance().setChapter(bookId, chapters.getId());
            // A running reader is reused: for the same book it jumps straight to the chapter, for
            // another book it gets this fragment's RecommendBook, and both paths then call
            // finishAllActivity.
            if (ReadActivity.getInstance() != null) {
                if (ReadActivity.getInstance().getBookId().equals(bookId)) {
                    ReadActivity.getInstance().jumpToChapter(chapters.getId());
                } else {
                    ReadActivity.getInstance().setRecommendBook(recommendBook);
                }
                ReadActivity.getInstance().finishAllActivity();
            } else {
                // With no reader instance, a new ReadActivity gets the RecommendBook as the
                // RecommendBooksBean extra; REORDER_TO_FRONT brings an existing one in the task
                // forward instead of stacking another.
                Intent intent = new Intent(getContext(), ReadActivity.class);
                intent.putExtra("RecommendBooksBean", recommendBook);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        }
    }

    public void setBookId(String bookId, RecommendBook recommendBook) {
        this.bookId = bookId;
        this.recommendBook = recommendBook;
    }

    /**
     * The null check lets callers change the sort order before configViews has built the adapter;
     * such a call is ignored.
     */
    public void compareSort(boolean sortIsPositive) {
        if (catalogRecyclerViewMenuAdapter != null) {
            catalogRecyclerViewMenuAdapter.compareSort(sortIsPositive);
        }
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {

    }

    @Override
    public void showBookToc(BookChapters bookChapters) {
        if (bookChapters != null) {
            // Cached before display so that a later initData for the same book skips the request.
            BookChaptersCache.bookChaptersCache.put(bookId, bookChapters);
            catalogRecyclerViewMenuAdapter.setChaptersList(bookChapters.getChapters());
            int chapterId = SettingManager.getInstance().getChapter(bookId);
            int position = catalogRecyclerViewMenuAdapter.setChapterId(chapterId);
            if (position > 5) {
                position = position - 5;
            }
            recyclerView.scrollToPosition(position);
        }
    }

    @Override
    public void showBookDetail(BookDetail bookDetailBean) {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showChapterRead(ChapterRead chapterRead, boolean isRefreshChapter) {

    }

    @Override
    public void showBuyChapter() {

    }

    @Override
    public void showBuyChapterRead(ChapterRead chapterRead) {

    }

    @Override
    public void showBuySpecialOfferBook() {

    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }
}
