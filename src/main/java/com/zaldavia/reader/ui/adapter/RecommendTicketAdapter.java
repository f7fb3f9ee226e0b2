/*
 * Lists ticket counts as selectable entries. The entry whose value equals mSelIndex is drawn with
 * the selected background and white text.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.zaldavia.reader.R;
import com.zaldavia.reader.view.recyclerview.adapter.BaseViewHolder;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

public class RecommendTicketAdapter extends RecyclerArrayAdapter<Integer> {
    /**
     * Holds a ticket count, not a row index, because it is compared with each item's value.
     * setIndex does not rebind the list, so callers must refresh it.
     */
    public int mSelIndex;
    public void setIndex(int index){
        mSelIndex = index;
    }
    public RecommendTicketAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        return new BaseViewHolder<Integer>(parent, R.layout.month_ticket_item_layout) {

            @Override
            public void setData(Integer data, int position) {
                // The Integer is unboxed for the comparison; with items 1, 5, 10 and mSelIndex 5,
                // only the second row is highlighted.
                holder.setBackgroundColorRes(R.id.root_ll, data==mSelIndex?R.drawable.ticket_s:R.drawable.ticket);
                holder.setText(R.id.count_tv,String.format("投 %d 张推荐票",data));
                holder.setTextColor(R.id.count_tv,data==mSelIndex?Color.parseColor("#FFFFFF"):Color.parseColor("#FF7CA1"));
            }

        };
    }
}
