/*
 * Holds rows in a list the adapter owns and leaves binding to subclasses. Each bind passes only
 * the position to convert, which reads its item through getItem. Both whole-list replacements
 * notify a full data change.
 */
package com.zaldavia.reader.view.recyclerview.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list whose rows are bound in convert(holder, position).
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    protected final List<T> mList = new ArrayList<>();

    /**
     * The context is not kept, so subclasses that need one must store their own.
     */
    public BaseRecyclerAdapter(Context context) {
    }

    public abstract void convert(BaseRecyclerViewHolder holder, int position);

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        convert(holder, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    /**
     * Replaces the whole list with items.
     */
    public void addAllAndClear(List<T> items) {
        mList.clear();
        // A null items argument leaves the list empty rather than failing.
        if (items != null) {
            mList.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clearItems() {
        mList.clear();
        notifyDataSetChanged();
    }
}
