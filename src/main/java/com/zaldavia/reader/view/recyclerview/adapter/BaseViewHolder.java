package com.zaldavia.reader.view.recyclerview.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * Row holder of RecyclerArrayAdapter. Rows either subclass it with setData(item, position), which
 * the adapter calls on every bind, or bind it themselves in the adapter's onBindViewHolder.
 * Views are looked up by id once and kept.
 */
public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    /**
     * This holder itself, so setData bodies read holder.setText(...).
     */
    protected BaseViewHolder<M> holder;
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
        holder = this;
    }

    public BaseViewHolder(ViewGroup parent, int layoutRes) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    /**
     * Called on every bind with the row's item.
     */
    public void setData(M data, int position) {
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    public View getItemView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public BaseViewHolder<M> setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseViewHolder<M> setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public BaseViewHolder<M> setVisible(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    /**
     * Sets a drawable or colour resource as the view's background.
     */
    public BaseViewHolder<M> setBackgroundColorRes(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    public BaseViewHolder<M> setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public BaseViewHolder<M> setImageDrawableRes(int viewId, int resId) {
        return setImageResource(viewId, resId);
    }

    public BaseViewHolder<M> setImageUrl(int viewId, String url) {
        return setImageUrl(viewId, url, 0);
    }

    /**
     * Loads url into the image view, showing placeholderRes (none for 0) until it arrives or if it fails.
     */
    public BaseViewHolder<M> setImageUrl(int viewId, String url, int placeholderRes) {
        ImageView view = getView(viewId);
        Glide.with(getContext().getApplicationContext()).load(url).placeholder(placeholderRes).error(placeholderRes).into(view);
        return this;
    }

    public BaseViewHolder<M> setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
