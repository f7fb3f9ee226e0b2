/*
 * Each BookCaseCoverTypeItem is one row holding an array of up to three books; the screen builds
 * those rows and hands its list in through setAll. The header row uses BookShelfListAdapter's
 * TopViewHolder, and this adapter keeps the one it created so setSignData can refresh its sign-in
 * status. Clicks go to the CoverClickListener as the row's adapter position and the cell index 0
 * to 2, and the caller finds the book from them.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.BookCaseCoverTypeItem;
import com.zaldavia.reader.bean.RecommendBook;
import com.zaldavia.reader.view.recyclerview.adapter.BaseViewHolder;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.Collection;
import java.util.List;

/**
 * Books as covers, three to a row. With the top row (the shelf) row 0 is the header and the last
 * book is the cell that leads to the book store; on the manage screen (type "manage") a cover
 * shows whether it is selected. A tap on a cover reports its row and its place in the row.
 */
public class BookShelfCoverAdapter extends RecyclerArrayAdapter<BookCaseCoverTypeItem> {

    public interface CoverClickListener {
        void onClick(int row, int x);

        boolean onLongClick(int row, int x);
    }

    /**
     * Cell ids in row order. Their index is both the x passed to the listener and the index into a
     * row's book array.
     */
    private static final int[] CELLS = {R.id.cover_0, R.id.cover_1, R.id.cover_2};

    private final boolean showTop;
    private final CoverClickListener listener;
    private String type;
    private List<RecommendBook> recommendBooks;
    /**
     * Set when the header holder is created and null until then, so setSignData does nothing
     * before the header exists.
     */
    private BookShelfListAdapter.TopViewHolder topHolder;

    public BookShelfCoverAdapter(Context context, CoverClickListener listener) {
        this(context, true, listener);
    }

    public BookShelfCoverAdapter(Context context, boolean showTop, CoverClickListener listener) {
        super(context);
        this.showTop = showTop;
        this.listener = listener;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The books the header offers; shown the next time the header is bound.
     */
    public void addRecommendBooks(List<RecommendBook> books) {
        recommendBooks = books;
    }

    public void setSignData() {
        if (topHolder != null) {
            topHolder.topView.getSignData();
        }
    }

    /**
     * Takes the screen's list as its own: what the screen then does to that list is what the rows
     * show.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void setAll(Collection<? extends BookCaseCoverTypeItem> collection) {
        // The cast needs the collection to be a List, or it throws ClassCastException.
        mObjects = (List<BookCaseCoverTypeItem>) collection;
        notifyDataSetChanged();
    }

    @Override
    public int getViewType(int position) {
        // With showTop, only position 0 takes the header type; every other row, and every row when
        // showTop is false, is a cover row.
        return showTop && position == 0 ? BookShelfListAdapter.TYPE_TOP : 0;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Compared by reference, so only the most recently created header holder gets the
        // recommended books; any other holder takes the normal bind.
        if (holder == topHolder) {
            topHolder.topView.setRecommendBook(recommendBooks);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == BookShelfListAdapter.TYPE_TOP) {
            topHolder = new BookShelfListAdapter.TopViewHolder(parent);
            return topHolder;
        }
        return new BaseViewHolder<BookCaseCoverTypeItem>(parent, R.layout.item_bookshelf_cover) {
            @Override
            public void setData(BookCaseCoverTypeItem item, int position) {
                // The array needs at least three entries, one per cell. A null entry makes its
                // cell invisible while keeping its space.
                RecommendBook[] books = item.getList();
                for (int x = 0; x < CELLS.length; x++) {
                    View cell = getView(CELLS[x]);
                    RecommendBook book = books[x];
                    cell.setVisibility(book == null ? View.INVISIBLE : View.VISIBLE);
                    if (book == null) continue;
                    // The store cell is the last book of the last row, either in slot 2 or just
                    // before an empty slot. For example, with last row {A, B, null}, books[2] is
                    // null at x=1, so B's cell shows the add image. x == 2 is tested first, so
                    // books[3] is never read.
                    boolean add = showTop && position == getCount() - 1 && (x == 2 || books[x + 1] == null);
                    ImageView cover = cell.findViewById(R.id.book_iv);
                    if (add) {
                        cover.setImageResource(R.mipmap.bookshelf_add);
                        ((TextView) cell.findViewById(R.id.book_name_tv)).setText(R.string.text_add_book);
                    } else {
                        Glide.with(getContext().getApplicationContext()).load(BookShelfListAdapter.coverUrl(book.getCover()))
                                .placeholder(R.mipmap.yk_book_image).into(cover);
                        ((TextView) cell.findViewById(R.id.book_name_tv)).setText(book.getBooktitle());
                    }
                    // The pinned mark shows only on the shelf and never on the store cell.
                    cell.findViewById(R.id.top_tv).setVisibility(book.isTop() && !add && showTop ? View.VISIBLE : View.GONE);
                    View sel = cell.findViewById(R.id.sel_iv);
                    sel.setVisibility("manage".equals(type) ? View.VISIBLE : View.GONE);
                    sel.setSelected(book.isSel());
                    int slot = x;
                    // slot copies x because the lambda needs an effectively final value. The row
                    // position is read at click time.
                    cell.setOnClickListener(v -> listener.onClick(getAdapterPosition(), slot));
                    cell.setOnLongClickListener(v -> listener.onLongClick(getAdapterPosition(), slot));
                }
            }
        };
    }
}
