/*
 * Lists push messages, filling each row's title, time and content from a PushInfo. Any null field
 * is shown as an empty string, so a recycled row never keeps the previous message's text.
 */
package com.zaldavia.reader.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.PushInfo;
import com.zaldavia.reader.view.recyclerview.adapter.BaseViewHolder;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

public class PushMsgAdapter extends RecyclerArrayAdapter<PushInfo> {

    private Activity context;
    public PushMsgAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<PushInfo>(parent, R.layout.item_push_msg_list) {
            public void setData(PushInfo data, int position) {
                super.setData(data,position);
                // Each field is checked separately; for example, a message with only a title shows
                // a blank time and a blank content.
                holder.setText(R.id.title_tv,data.getTitle() == null ? "" : data.getTitle());
                holder.setText(R.id.time_tv,data.getTime() == null ? "" : data.getTime());
                holder.setText(R.id.content_tv,data.getContent() == null ? "" : data.getContent());
            }
        };
    }
}
