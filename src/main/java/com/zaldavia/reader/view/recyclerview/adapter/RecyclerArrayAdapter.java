/*
 * Keeps its items in mObjects, which may be a list the caller passes in and is then used as is.
 * RecyclerView's onCreateViewHolder and getItemViewType are final and forward to
 * OnCreateViewHolder and getViewType, so subclasses override those instead. Each mutator changes
 * the list first, then sends the narrowest matching notification so row animations line up with
 * the change.
 */
package com.zaldavia.reader.view.recyclerview.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of items. Subclasses create their rows in OnCreateViewHolder;
 * each bind hands the row its item through BaseViewHolder.setData and wires the item click and
 * long-click listeners to the row. Every change to the list notifies the RecyclerView.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position);
    }

    protected List<T> mObjects;
    protected Context mContext;
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;

    public RecyclerArrayAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public RecyclerArrayAdapter(Context context, List<T> objects) {
        mContext = context;
        mObjects = objects;
    }

    /**
     * Called for each new row; viewType is what getViewType returned for that row.
     */
    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return OnCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (mItemClickListener != null) {
            // Listeners are set again on each bind and read getAdapterPosition at click time, so a
            // row shifted by later inserts or removals reports its current position; during a
            // pending layout that can be NO_POSITION (-1).
            holder.itemView.setOnClickListener(v -> mItemClickListener.onItemClick(holder.getAdapterPosition()));
        }
        if (mItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(v -> mItemLongClickListener.onItemLongClick(holder.getAdapterPosition()));
        }
        // The holder is a raw type, hence the suppressed unchecked warning; setData gets the item
        // at the bound position.
        holder.setData(getItem(position), position);
    }

    @Override
    public final int getItemViewType(int position) {
        return getViewType(position);
    }

    /**
     * The view type OnCreateViewHolder is given for the row at position; 0 unless overridden.
     */
    public int getViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    public int getCount() {
        return mObjects.size();
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public Context getContext() {
        return mContext;
    }

    public void add(T object) {
        mObjects.add(object);
        // The new item is last, so its index is the size after the add minus one: three items
        // become four and row 3 is reported inserted.
        notifyItemInserted(mObjects.size() - 1);
    }

    public void add(int index, T object) {
        mObjects.add(index, object);
        notifyItemInserted(index);
    }

    public void addAll(Collection<? extends T> collection) {
        if (collection != null && !collection.isEmpty()) {
            // start is the old size: with 5 items and 3 added, rows 5 to 7 are reported. Null or
            // empty input changes nothing and sends no notification.
            int start = mObjects.size();
            mObjects.addAll(collection);
            notifyItemRangeInserted(start, collection.size());
        }
    }

    /**
     * Replaces the whole list with collection (an empty list for null).
     */
    public void setAll(Collection<? extends T> collection) {
        mObjects.clear();
        if (collection != null) {
            mObjects.addAll(collection);
        }
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // A position outside the list throws before any notification is sent.
        mObjects.remove(position);
        notifyItemRemoved(position);
    }

    public void clear() {
        mObjects.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }
}
