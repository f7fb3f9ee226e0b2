/*
 * Shows ticket-count choices, each item an Integer count. It highlights the item whose count
 * equals mSelIndex with the selected background and white text. setIndex only stores the value, so
 * the caller must refresh the list for the highlight to move.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.zaldavia.reader.R;
import com.zaldavia.reader.view.recyclerview.adapter.BaseViewHolder;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

public class MonthTicketAdapter extends RecyclerArrayAdapter<Integer> {

    /**
     * Holds a count value, not a list position; it is public and is also set through setIndex.
     */
    public int mSelIndex;

    public void setIndex(int index) {
        this.mSelIndex = index;
    }

    public MonthTicketAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<Integer>(parent, R.layout.month_ticket_item_layout) {
            @Override
            public void setData(Integer data, int position) {
                // Unboxing the Integer means every item must be non-null.
                int selNumber = data;
                // The comparison is by count, e.g. items 1, 5 and 10 with mSelIndex 5 highlight
                // only the second item.
                holder.setBackgroundColorRes(
                        R.id.root_ll,
                        (selNumber == mSelIndex ? R.drawable.ticket_s : R.drawable.ticket)
                );
                // The count is formatted with the default locale.
                holder.setText(R.id.count_tv, String.format("投 %d 张月票", selNumber));
                holder.setTextColor(R.id.count_tv, (selNumber == mSelIndex ? Color.parseColor("#FFFFFF") : Color.parseColor("#FF7CA1")));
            }
        };
    }
}
