/*
 * Binds NormalCreateData items into item_vip_right rows, copying the title and description into
 * two text views with no styling by position.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.NormalCreateData;
import com.zaldavia.reader.view.recyclerview.adapter.BaseViewHolder;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

public class VipItemRightAdapter extends RecyclerArrayAdapter<NormalCreateData> {

    public VipItemRightAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int type) {
        return new BaseViewHolder<NormalCreateData>(parent, R.layout.item_vip_right) {
            @Override
            public void setData(NormalCreateData data, int position) {
                //标题
                holder.setText(R.id.tv_tq_title, data.getTitle());
                // Title and description are passed to setText exactly as returned, with no
                // empty-string substitution.
                holder.setText(R.id.tv_tq_desc, data.getDesc());
            }
        };
    }
}
