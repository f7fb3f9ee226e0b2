/*
 * Holds the records behind a swipe-menu list and, apart from them, the subset selected for
 * deletion. Each change to either list is followed by a notify call so the rows rebind. Rows read
 * type at bind time, so a setType change shows after the next rebind. Selection is matched by
 * UserRecord equality in remove, contains and removeAll.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.zaldavia.dev.libs.listener.OnItemClickListener;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.UserRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The books with auto-subscription on. In type "manage" each row shows whether it is selected;
 * the selection is kept here for the batch delete.
 */
public class AutoSubRecordAdapter extends SwipeMenuAdapter<AutoSubRecordAdapter.ViewHolder> {

    private final List<UserRecord> list = new ArrayList<>();
    /**
     * Within this class, entries come only from list, and clear, remove and deleteSelectedItem
     * drop them here when they leave list.
     */
    private final List<UserRecord> selectedItems = new ArrayList<>();
    private String type;
    private OnItemClickListener onItemClickListener;

    public AutoSubRecordAdapter(Context context) {
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Returns the live list, not a copy; changes made through it skip the notify calls.
     */
    public List<UserRecord> getList() {
        return list;
    }

    public UserRecord getItem(int position) {
        return list.get(position);
    }

    public void addAll(List<UserRecord> records) {
        if (records != null) {
            list.addAll(records);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        list.clear();
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // list.remove(position) returns the removed record, which is then also taken out of the
        // selection, so a deleted row cannot stay selected.
        selectedItems.remove(list.remove(position));
        notifyItemRemoved(position);
    }

    public List<UserRecord> getSelectedItems() {
        return selectedItems;
    }

    public void switchSelectedState(int position) {
        UserRecord record = list.get(position);
        // Toggles the row: remove returns true when the record was selected, so it is deselected;
        // otherwise it is added. Tapping the same row twice leaves the selection as it was.
        if (!selectedItems.remove(record)) {
            selectedItems.add(record);
        }
        notifyItemChanged(position);
    }

    public void selectAllItems() {
        selectedItems.clear();
        selectedItems.addAll(list);
        notifyDataSetChanged();
    }

    public void clearSelectedState() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public void deleteSelectedItem() {
        // removeAll drops every list entry equal to a selected one. The selection is then emptied,
        // since none of it remains in the list.
        list.removeAll(selectedItems);
        selectedItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_auto_sub_record_list, parent, false);
    }

    @Override
    public ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new ViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserRecord record = list.get(position);
        holder.bookNameTv.setText(record.getBookTitle());
        // Outside type "manage" the mark is gone, though the selection itself is kept.
        holder.selectIv.setVisibility("manage".equals(type) ? View.VISIBLE : View.GONE);
        holder.selectIv.setImageResource(selectedItems.contains(record) ? R.mipmap.login_gou : R.mipmap.login_quan);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView bookNameTv;
        ImageView selectIv;

        ViewHolder(View itemView) {
            super(itemView);
            bookNameTv = itemView.findViewById(R.id.book_name_tv);
            selectIv = itemView.findViewById(R.id.select_iv);
            itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    // The position is read at tap time, so it stays correct after removals. It can
                    // be RecyclerView.NO_POSITION (-1) while the row is being removed.
                    onItemClickListener.onItemClick(getAdapterPosition());
                }
            });
        }
    }
}
