/*
 * Holds a copy of the option list. Rows are expected in groups that share a type, because a header
 * shows only where the type differs from the row above. A click reports the adapter position; the
 * caller looks up the option with getItem and passes it to setItemState, which moves the used mark
 * within that type and rebinds all rows.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldavia.dev.libs.listener.OnItemClickListener;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.MoreOption;

import java.util.ArrayList;
import java.util.List;

/**
 * Reading option rows grouped under a header per option type (page turn, font, theme); the row in
 * use is marked. Tags 2 and 3 on a row tell MoreOptionActivity's sticky header whether the row
 * starts a group, as in CatalogRecyclerViewMenuAdapter.
 */
public class MoreOptionRecyclerViewAdapter extends RecyclerView.Adapter<MoreOptionRecyclerViewAdapter.DefaultViewHolder> {

    private final List<MoreOption> moreOptionEntryList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public MoreOptionRecyclerViewAdapter(Context context) {
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Copies the entries, so later changes to the caller's list don't reach the rows until this is
     * called again.
     */
    public void setMoreOptionEntryList(List<MoreOption> list) {
        moreOptionEntryList.clear();
        moreOptionEntryList.addAll(list);
        notifyDataSetChanged();
    }

    public MoreOption getItem(int position) {
        // Out-of-range positions, such as -1 from a click on a row being removed, return null
        // instead of throwing.
        return position >= 0 && position < moreOptionEntryList.size() ? moreOptionEntryList.get(position) : null;
    }

    /**
     * Marks the chosen row in use and the other rows of its type unused. Returns false when it was
     * already in use, so nothing needs applying.
     */
    public boolean setItemState(MoreOption moreOption) {
        // The passed option's own state is read, so it should be the same object held here.
        // Options of other types are left unchanged.
        if (moreOption.getState() == MoreOption.MORE_OPTION_STATE_USED) return false;
        for (MoreOption option : moreOptionEntryList) {
            if (option.getType() == moreOption.getType()) {
                // The chosen option is matched by reference. For example, with three font options,
                // the tapped one becomes used and the other two unused.
                option.setState(option == moreOption ? MoreOption.MORE_OPTION_STATE_USED : MoreOption.MORE_OPTION_STATE_UN_USE);
            }
        }
        notifyDataSetChanged();
        return true;
    }

    @Override
    public DefaultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_option_recycler_view, parent, false);
        DefaultViewHolder holder = new DefaultViewHolder(view);
        // Set once per holder. The position is read at click time, so it stays correct after the
        // holder is rebound to another row.
        view.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        MoreOption option = moreOptionEntryList.get(position);
        // For example, with types [1, 1, 2], rows 0 and 2 start groups and row 1 does not.
        boolean first = position == 0 || option.getType() != moreOptionEntryList.get(position - 1).getType();
        holder.headView.setVisibility(first ? View.VISIBLE : View.GONE);
        holder.tvHeaderView.setText(option.getTitle());
        holder.tvName.setText(option.getName());
        holder.ivImage.setVisibility(option.getImage() != 0 ? View.VISIBLE : View.GONE);
        if (option.getImage() != 0) {
            holder.ivImage.setImageResource(option.getImage());
        }
        // INVISIBLE keeps the mark's space, so the row text stays aligned whether the option is
        // used or not.
        holder.ivState.setVisibility(option.getState() == MoreOption.MORE_OPTION_STATE_USED ? View.VISIBLE : View.INVISIBLE);
        // Row 0 gets NONE_STICKY_VIEW even though it starts a group; in the example above, only
        // row 2 gets HAS_STICKY_VIEW.
        holder.itemView.setTag(first && position > 0 ? CatalogRecyclerViewMenuAdapter.HAS_STICKY_VIEW : CatalogRecyclerViewMenuAdapter.NONE_STICKY_VIEW);
        holder.itemView.setContentDescription(option.getTitle());
    }

    @Override
    public int getItemCount() {
        return moreOptionEntryList.size();
    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder {
        View headView;
        TextView tvHeaderView, tvName;
        ImageView ivImage, ivState;

        DefaultViewHolder(View itemView) {
            super(itemView);
            headView = itemView.findViewById(R.id.head_view_ll);
            tvHeaderView = itemView.findViewById(R.id.tv_header_view);
            tvName = itemView.findViewById(R.id.tvOptionName);
            ivImage = itemView.findViewById(R.id.ivOptionImage);
            ivState = itemView.findViewById(R.id.ivOptionState);
        }
    }
}
