/*
 * Binds UserRecord entries into rows built from a layout id given at construction, filling in the
 * book title, chapter title and time, each falling back to "" when null.
 */
package com.zaldavia.reader.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.UserRecord;
import com.zaldavia.reader.view.recyclerview.adapter.BaseViewHolder;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

public class SubscribeRecordAdapter extends RecyclerArrayAdapter<UserRecord> {

    private int resourceId;
    private String type;
    private Activity context;

    /**
     * resourceId must name a layout that holds book_name_tv, chapter_tv and time_tv, since every
     * bind writes to those three ids.
     */
    public SubscribeRecordAdapter(Activity context, int resourceId) {
        super(context);
        this.context = context;
        this.resourceId = resourceId;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int i) {
        // Every row uses the same layout, whatever view type is passed in.
        return new BaseViewHolder<UserRecord>(parent, resourceId) {
            @Override
            public void setData(UserRecord record, int pos) {
                super.setData(record, pos);
                holder.setText(R.id.book_name_tv, record.getBookTitle() == null ? "" : record.getBookTitle());
                holder.setText(R.id.chapter_tv, record.getChapterTitle() == null ? "" : record.getChapterTitle());
                holder.setText(R.id.time_tv, record.getAddTime() == null ? "" : record.getAddTime());
            }
        };
    }
}
