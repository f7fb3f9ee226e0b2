package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.RecommendBook;
import com.zaldavia.reader.ui.listener.ClickEvent;
import com.zaldavia.reader.view.bookcase.BookCaseTopView;
import com.zaldavia.reader.view.recyclerview.adapter.BaseViewHolder;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.Collection;
import java.util.List;

/**
 * Books as a list. On the shelf the first entry is the header (sign-in status and the hot books)
 * and the last one the row that leads to the book store; on the manage screen (type "manage") a
 * row shows whether it is selected; in the read history (record) a row has a delete button that
 * calls ClickEvent.onClick with its position.
 */
public class BookShelfListAdapter extends RecyclerArrayAdapter<RecommendBook> {
    static final int TYPE_TOP = 1;
    private static final int TYPE_ADD = 2;
    private static final String IMAGE_HOST = "https://res.example/";

    private final ClickEvent clickEvent;
    private final boolean record;
    private String type;
    private List<RecommendBook> recommendBooks;
    private TopViewHolder topHolder;

    public BookShelfListAdapter(Context context) {
        this(context, null, false);
    }

    public BookShelfListAdapter(Context context, boolean record) {
        this(context, null, record);
    }

    public BookShelfListAdapter(Context context, ClickEvent clickEvent, boolean record) {
        super(context);
        this.clickEvent = clickEvent;
        this.record = record;
    }

    /**
     * A cover given whole (starting with http) is loaded as is, a path from the image host.
     */
    static String coverUrl(String cover) {
        return cover != null && cover.startsWith("http") ? cover : IMAGE_HOST + cover;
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

    public void move(int from, int to) {
        mObjects.add(to, mObjects.remove(from));
        notifyItemMoved(from, to);
        notifyItemChanged(to);
    }

    private boolean isShelf() {
        return !record && !"manage".equals(type);
    }

    /**
     * Takes the screen's list as its own: what the screen then does to that list is what the rows
     * show.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void setAll(Collection<? extends RecommendBook> collection) {
        mObjects = (List<RecommendBook>) collection;
        notifyDataSetChanged();
    }

    @Override
    public int getViewType(int position) {
        if (isShelf()) {
            if (position == 0) return TYPE_TOP;
            if (position == getCount() - 1) return TYPE_ADD;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The header is no book: it takes no row clicks, only the hot books.
        if (holder instanceof TopViewHolder) {
            ((TopViewHolder) holder).topView.setRecommendBook(recommendBooks);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TOP) {
            topHolder = new TopViewHolder(parent);
            return topHolder;
        } else if (viewType == TYPE_ADD) {
            return new BaseViewHolder<RecommendBook>(parent, R.layout.item_bookshelf_add);
        }
        return new BaseViewHolder<RecommendBook>(parent, R.layout.item_bookshelf_list) {
            @Override
            public void setData(RecommendBook book, int position) {
                holder.setText(R.id.book_name_tv, book.getBooktitle());
                holder.setText(R.id.author_tv, book.getAuthor() + getContext().getString(R.string.text_book_zhu));
                holder.setText(R.id.info_tv, book.getLastUpdateTitle() == null ? "" : book.getLastUpdateTitle());
                holder.setImageUrl(R.id.book_iv, coverUrl(book.getCover()), R.mipmap.yk_book_image);
                holder.setVisible(R.id.top_tv, book.isTop() && isShelf() ? View.VISIBLE : View.GONE);
                holder.setVisible(R.id.sel_iv, "manage".equals(type) ? View.VISIBLE : View.GONE);
                holder.getView(R.id.sel_iv).setSelected(book.isSel());
                holder.setVisible(R.id.delete_record_tv, record ? View.VISIBLE : View.GONE);
                holder.setOnClickListener(R.id.delete_record_tv, v -> clickEvent.onClick(getAdapterPosition()));
            }
        };
    }

    /**
     * The shelf's header row: a BookCaseTopView over view_bookcase_top, showing the sign-in status
     * from the start.
     */
    static class TopViewHolder extends BaseViewHolder<Object> {
        final BookCaseTopView topView;

        TopViewHolder(ViewGroup parent) {
            super(parent, R.layout.view_bookcase_top);
            topView = new BookCaseTopView(parent.getContext());
            topView.init(itemView);
            topView.getSignData();
        }
    }
}
