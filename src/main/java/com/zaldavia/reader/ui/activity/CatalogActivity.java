/*
 * Two tabs share one screen: the catalog fragment with a sort toggle, and a bookmark list where
 * rows are deleted by swiping. The open reader, reached through ReadActivity.getInstance, is used
 * throughout. This screen registers with it, reads its in-memory marks when showing the same book,
 * and on a mark tap moves the reader there and closes its screens. Deleting a mark removes it from
 * storage and from the list, then posts an EventBus message for the reader.
 */
package com.zaldavia.reader.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.views.TitleLayout;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.RecommendBook;
import com.zaldavia.reader.bean.support.BookMark;
import com.zaldavia.reader.manager.SettingManager;
import com.zaldavia.reader.ui.adapter.BookMarkRecyclerViewMenuAdapter;
import com.zaldavia.reader.ui.fragment.CatalogFragment;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 目录与书签: the book's catalog (CatalogFragment) and, on the second tab, its bookmarks. Opened
 * from the reader or from the book detail with "BookId" and "RecommendBooksBean".
 */
public class CatalogActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.tvCatalogTab)
    TextView tvCatalogTab;
    @BindView(R.id.tvBookmarkTab)
    TextView tvBookmarkTab;
    @BindView(R.id.tvSort)
    TextView tvSort;
    @BindView(R.id.bookmark_recycler_view)
    SwipeMenuRecyclerView bookmarkRecyclerView;

    private CatalogFragment catalogFragment;
    private BookMarkRecyclerViewMenuAdapter bookMarkAdapter;
    private String bookId;
    /**
     * Starts false. Each sort tap flips it and passes the new value to the catalog fragment.
     */
    private boolean sortIsPositive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalog);
    }

    @Override
    public void configViews() {
        // initData calls equals on this value, so the BookId extra must be present.
        bookId = getIntent().getStringExtra("BookId");
        // Finished together with the reader's other screens after a jump.
        if (ReadActivity.getInstance() != null) {
            ReadActivity.getInstance().addActivity(this);
        }
        titleLayout.getTitleTv().setText(R.string.text_reader_catalog);
        catalogFragment = new CatalogFragment();
        catalogFragment.setBookId(bookId, (RecommendBook) getIntent().getSerializableExtra("RecommendBooksBean"));
        // commitNow attaches the fragment synchronously, so it already exists when a tab or sort
        // tap reaches it.
        getSupportFragmentManager().beginTransaction().add(R.id.catalog_container, catalogFragment).commitNow();

        bookMarkAdapter = new BookMarkRecyclerViewMenuAdapter(mContext);
        bookMarkAdapter.setOnItemClickListener(position -> {
            BookMark mark = bookMarkAdapter.getItem(position);
            // A tap does nothing when no reader is open. Otherwise the reader jumps to the mark
            // and finishAllActivity is called on it, which is why this screen registered with the
            // reader.
            if (mark != null && ReadActivity.getInstance() != null) {
                ReadActivity.getInstance().setPosition(mark);
                ReadActivity.getInstance().finishAllActivity();
            }
        });
        bookmarkRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        bookmarkRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        bookmarkRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        bookmarkRecyclerView.setAdapter(bookMarkAdapter);
    }

    @Override
    public void initData() {
        // The open reader's marks include those not yet written back; the adapter gets a copy, as
        // it reverses the list it is given.
        ReadActivity reader = ReadActivity.getInstance();
        // When the reader is showing this book, the SettingManager.bookMarks field is used;
        // otherwise the marks for bookId are loaded through SettingManager.
        List<BookMark> marks = reader != null && bookId.equals(reader.getBookId())
                ? SettingManager.bookMarks : SettingManager.getInstance().getBookMarks(bookId);
        bookMarkAdapter.setBookMarkList(marks == null ? null : new ArrayList<>(marks));
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(v -> finish());
        tvCatalogTab.setOnClickListener(this);
        tvBookmarkTab.setOnClickListener(this);
        tvSort.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCatalogTab:
            case R.id.tvBookmarkTab:
                // Both tab ids share one branch. catalog is true only for the catalog tab, and
                // every visibility and selection below follows from it, so the sort button shows
                // only with the catalog.
                boolean catalog = v.getId() == R.id.tvCatalogTab;
                findViewById(R.id.catalog_container).setVisibility(catalog ? View.VISIBLE : View.GONE);
                tvSort.setVisibility(catalog ? View.VISIBLE : View.GONE);
                bookmarkRecyclerView.setVisibility(catalog ? View.GONE : View.VISIBLE);
                tvCatalogTab.setSelected(catalog);
                tvBookmarkTab.setSelected(!catalog);
                break;
            case R.id.tvSort:
                // The flag starts false, so the first tap sets it true and shows the descending
                // label.
                sortIsPositive = !sortIsPositive;
                tvSort.setText(sortIsPositive ? R.string.text_reader_sort_desc : R.string.text_reader_sort_asc);
                catalogFragment.compareSort(sortIsPositive);
                break;
            default:
                break;
        }
    }

    /**
     * Each row gets one right-side item, a full-height delete button, whose taps are handled by
     * menuItemClickListener.
     */
    private final SwipeMenuCreator swipeMenuCreator = (swipeLeftMenu, swipeRightMenu, viewType) ->
            swipeRightMenu.addMenuItem(new SwipeMenuItem(mContext)
                    .setBackgroundColor(getResources().getColor(R.color.color_f25449))
                    .setText(R.string.text_reader_delete_mark)
                    .setTextColor(Color.WHITE)
                    .setWidth(getResources().getDimensionPixelSize(R.dimen.reader_swipe_menu_width))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));

    /**
     * menuPosition and direction are not read, because the menu has a single item.
     */
    private final OnSwipeMenuItemClickListener menuItemClickListener = (closeable, adapterPosition, menuPosition, direction) -> {
        closeable.smoothCloseMenu();
        // The mark is read before removeItem, while its adapter position still points at it. It is
        // removed from storage first and then from the list.
        BookMark mark = bookMarkAdapter.getItem(adapterPosition);
        if (mark != null) {
            SettingManager.getInstance().removeBookMark(mark);
            bookMarkAdapter.removeItem(adapterPosition);
            // The reader redraws its page so a removed mark's ribbon goes away.
            EventBus.getDefault().post(new MessageEvent("ReaderViewBookMark"));
        }
    };
}
