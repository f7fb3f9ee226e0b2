/*
 * Shows a book's chapter catalog in a swipe-menu RecyclerView, grouping rows under volume headers.
 * setChaptersList copies chapters into a list the adapter owns, and compareSort reorders that list
 * in place by each chapter's order value. setChapterId records the current chapter, which
 * onBindViewHolder paints in a highlight color, and returns that chapter's row index. While
 * binding, each row compares its volume title with the row above to decide whether to show a
 * header and which sticky tag to put on its item view. Taps travel from the holder to the
 * OnItemClickListener as an adapter position.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldavia.dev.libs.listener.OnItemClickListener;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.Chapters;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CatalogRecyclerViewMenuAdapter extends SwipeMenuAdapter<CatalogRecyclerViewMenuAdapter.DefaultViewHolder> {
    /**
     * 第一个有Sticky的View
     */
    public final static int FIRST_STICKY_VIEW = 1;
    /**
     * 有Sticky的View
     */
    public final static int HAS_STICKY_VIEW = 2;
    /**
     * 不含Sticky的View
     */
    public final static int NONE_STICKY_VIEW = 3;

    private final Context mContext;
    /**
     * Created on the first setChaptersList call and null until then, which getItemCount reports as
     * zero rows.
     */
    private List<Chapters> chaptersList;
    protected String bookId;
    /**
     * Compared with each Chapters.getId() while binding; setChapterId does not redraw, so rows
     * already bound keep their color until they are bound again.
     */
    protected int chapterId;
    private OnItemClickListener mOnItemClickListener;

    public CatalogRecyclerViewMenuAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setChaptersList(List<Chapters> chaptersList) {
        // The caller's list is copied rather than kept, so compareSort reorders only this
        // adapter's copy.
        if (CatalogRecyclerViewMenuAdapter.this.chaptersList == null) {
            this.chaptersList = new ArrayList<>();
        }
        // A null or empty argument leaves the current chapters in place, but notifyDataSetChanged
        // still runs.
        if (chaptersList != null && chaptersList.size() > 0) {
            this.chaptersList.clear();
            this.chaptersList.addAll(chaptersList);
        }
        notifyDataSetChanged();
    }

    public Chapters getItem(int index) {
        // An index at or past the end yields null instead of an exception.
        if (chaptersList != null && chaptersList.size() > index) {
            return chaptersList.get(index);
        }
        return null;
    }

    public List<Chapters> getChaptersList() {
        return chaptersList;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    /**
     * Scans for the row whose chapter id matches, e.g. ids [10, 11, 12] with 12 give 2; no match
     * or no list also returns 0, the same as a match in the first row.
     */
    public int setChapterId(int chapterId) {
        this.chapterId = chapterId;
        if (chaptersList != null && chaptersList.size() > 0) {
            for (int i = 0; i < chaptersList.size(); i++) {
                int chapterId2 = chaptersList.get(i).getId();
                if (chapterId == chapterId2) {
                    return i;
                }
            }
        }
        return 0;
    }

    public void compareSort(final boolean descending) {
        if (chaptersList != null && chaptersList.size() > 0) {
            // Compares boxed order values, and descending swaps the operands, so orders 1, 2, 3
            // become 3, 2, 1; nothing is sorted or redrawn when the list is null or empty.
            Collections.sort(chaptersList, (chapters, t1) -> {
                Integer integer1 = chapters.getOrders();
                Integer integer2 = t1.getOrders();
                if (descending) {
                    return integer2.compareTo(integer1);
                }
                return integer1.compareTo(integer2);
            });
            notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catalog_recycler_view, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        DefaultViewHolder holder = new DefaultViewHolder(realContentView);
        // The listener is copied into each holder as it is created, so setOnItemClickListener must
        // run before rows are built; holders made earlier keep the listener they had.
        holder.mOnItemClickListener = this.mOnItemClickListener;
        return holder;
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, final int position) {
        Chapters chapters = chaptersList.get(position);
        holder.setTvCatalogTitle(chapters.getTitle());
        holder.ivLock.setVisibility(chapters.isVip() ? View.VISIBLE : View.GONE);
        // Only the row whose id equals the stored chapterId gets the highlight color; every other
        // row is reset to the normal color because holders are recycled.
        if (chapterId == chapters.getId()) {
            holder.setTvCatalogTitleColor(mContext.getResources().getColor(R.color.color_f25449));
        } else {
            holder.setTvCatalogTitleColor(mContext.getResources().getColor(R.color.gray_black));
        }
        // Row 0 always shows its header, since there is no row above to compare with.
        if (position == 0) {
            holder.getHeadViewLl().setVisibility(View.VISIBLE);
            holder.setTvHeaderView(chapters.getVolumeTitle());
            // The count is the size of the whole catalog, not of this volume: 12 chapters give "连载
            // 共12章".
            holder.setCatalogInfo(String.format("%s 共%d章", "连载", chaptersList.size()));
            //状态
            holder.itemView.setTag(FIRST_STICKY_VIEW);
        } else {
            //卷标和上一个的相等
            if (TextUtils.equals(chapters.getVolumeTitle(), chaptersList.get(position - 1).getVolumeTitle())) {
                // Headers follow volume changes: titles A, A, B show headers on rows 0 and 2 only.
                // TextUtils.equals also treats two null titles as equal.
                holder.getHeadViewLl().setVisibility(View.GONE);
                //状态
                holder.itemView.setTag(NONE_STICKY_VIEW);
            } else {
                holder.getHeadViewLl().setVisibility(View.VISIBLE);
                holder.setTvHeaderView(chapters.getVolumeTitle());
                holder.setCatalogInfo(String.format("%s 共%d章", "连载", chaptersList.size()));
                //状态
                holder.itemView.setTag(HAS_STICKY_VIEW);
            }
        }
        // Every row, headed or not, carries its volume title as content description.
        holder.itemView.setContentDescription(chapters.getVolumeTitle());
    }

    @Override
    public int getItemCount() {
        return chaptersList == null ? 0 : chaptersList.size();
    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        OnItemClickListener mOnItemClickListener;
        LinearLayout headViewLl;
        TextView tvHeaderView, tvCatalogInfo, tvCatalogTitle;
        ImageView ivLock;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            headViewLl = itemView.findViewById(R.id.head_view_ll);
            tvHeaderView = itemView.findViewById(R.id.tv_header_view);
            tvCatalogInfo = itemView.findViewById(R.id.tv_catalog_info);
            tvCatalogTitle = itemView.findViewById(R.id.tvCatalogTitle);
            ivLock = itemView.findViewById(R.id.ivLock);
        }

        public LinearLayout getHeadViewLl() {
            return headViewLl;
        }

        public void setTvHeaderView(String text) {
            tvHeaderView.setText(text);
        }

        public void setCatalogInfo(String text) {
            tvCatalogInfo.setText(text);
        }

        public void setTvCatalogTitle(String text) {
            tvCatalogTitle.setText(text);
        }

        public void setTvCatalogTitleColor(int color) {
            tvCatalogTitle.setTextColor(color);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION while the row is being
                // removed, and the listener receives that value as it is.
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
