/*
 * Feeds bookmarks to a swipe-menu RecyclerView from one internal list, which getters, removal and
 * binding all share. Each row shows the chapter title, a whitespace-stripped excerpt and a
 * relative time, and stores the bookmark type as its content description. Clicks go to the
 * listener that was copied into each holder when it was created, so setOnItemClickListener must be
 * called before rows are first built.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldavia.dev.libs.listener.OnItemClickListener;
import com.zaldavia.dev.libs.utils.FormatUtils;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.support.BookMark;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BookMarkRecyclerViewMenuAdapter extends SwipeMenuAdapter<BookMarkRecyclerViewMenuAdapter.DefaultViewHolder> {

    private List<BookMark> bookMarkList;
    private OnItemClickListener mOnItemClickListener;

    /**
     * The context argument is not kept; inflation uses the parent view's context instead.
     */
    public BookMarkRecyclerViewMenuAdapter(Context context) {
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    /**
     * The internal list is created on the first call. A non-empty argument is reversed in place,
     * which also changes the caller's order, and then replaces the contents, so [A,B,C] shows as
     * C,B,A. Null or empty input keeps the current items but still triggers a full refresh.
     */
    public void setBookMarkList(List<BookMark> bookMarkList) {
        if (this.bookMarkList == null) {
            this.bookMarkList = new ArrayList<>();
        }
        if (bookMarkList != null && bookMarkList.size() > 0) {
            Collections.reverse(bookMarkList);
            this.bookMarkList.clear();
            this.bookMarkList.addAll(bookMarkList);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null for positions past the end instead of throwing.
     */
    public BookMark getItem(int position) {
        if (bookMarkList != null && bookMarkList.size() > position) {
            return bookMarkList.get(position);
        }
        return null;
    }

    /**
     * Returns the live internal list, so outside changes bypass the adapter's notifications. It is
     * null until setBookMarkList first runs.
     */
    public List<BookMark> getBookMarkList() {
        return bookMarkList;
    }

    /**
     * Positions past the end are ignored; a valid position is removed and its removal is animated
     * through notifyItemRemoved.
     */
    public void removeItem(int position) {
        if (bookMarkList != null && bookMarkList.size() > position) {
            bookMarkList.remove(position);
            notifyItemRemoved(position);
        }
    }


    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookmark_recycler_view, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        DefaultViewHolder viewHolder = new DefaultViewHolder(realContentView);
        // The listener is copied at creation time, so a later setOnItemClickListener reaches only
        // holders created after that call.
        viewHolder.mOnItemClickListener = this.mOnItemClickListener;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        BookMark bookMark = bookMarkList.get(position);
        holder.setTvChapter(bookMark.getTitle());
        // Full-width spaces, plain spaces and newlines are removed, so the excerpt renders as one
        // compact run of text.
        String desc = bookMark.getDesc().replaceAll("　", "")
                .replaceAll(" ", "")
                .replaceAll("\n", "");
        holder.setTvDesc(desc);
        holder.setTvTime(FormatUtils.getDescriptionTimeFromDate(bookMark.getCreateTime()));
        // Putting the bookmark type in the content description makes it readable from the row view
        // itself.
        holder.itemView.setContentDescription(bookMark.getType());
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until the first setBookMarkList call creates the list.
        return bookMarkList == null ? 0 : bookMarkList.size();
    }

    /**
     * Holds the row's three text views and forwards clicks on the whole row to the listener.
     */
    static class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvChapter;
        TextView tvDesc;
        TextView tvTime;

        OnItemClickListener mOnItemClickListener;

        public DefaultViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);

            tvChapter = itemView.findViewById(R.id.tvChapter);
            tvDesc = itemView.findViewById(R.id.tvDesc);
            tvTime = itemView.findViewById(R.id.tvTime);
        }

        public void setTvChapter(String chapter) {
            tvChapter.setText(chapter);
        }

        public void setTvDesc(String desc) {
            tvDesc.setText(desc);
        }

        public void setTvTime(String time) {
            tvTime.setText(time);
        }

        /**
         * getAdapterPosition() can be RecyclerView.NO_POSITION while a layout change is pending.
         * Nothing is sent when no listener was set.
         */
        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
