/*
 * Serves operation entries to an AdapterView as one centred TextView per cell, with the entry's
 * icon as the top compound drawable. setList swaps the list reference and asks the view to redraw.
 * Positions double as item ids.
 */
package com.zaldavia.reader.view.recyclerview.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldavia.reader.bean.DialogBookOperateBean;

import java.util.List;

/**
 * Grid adapter of a bottom dialog's entries: each cell is the entry's icon over its name.
 */
public class DialogBottomAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Held by reference, not copied; setList replaces it rather than adding to it.
     */
    private List<DialogBookOperateBean> list;

    public DialogBottomAdapter(Context context, List<DialogBookOperateBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<DialogBookOperateBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public DialogBookOperateBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is always a TextView made by this method, so the cast holds. Gravity and
        // padding (24 pixels above and below) are set only on new cells. Text and icon are set on
        // every call because a reused cell still shows its previous entry.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, 24, 0, 24);
        }
        DialogBookOperateBean bean = getItem(position);
        view.setText(bean.getName());
        view.setCompoundDrawablesWithIntrinsicBounds(0, bean.getIcon(), 0, 0);
        return view;
    }
}
