/*
 * Binds NormalCreateData items into item_vip_three_right rows that alternate between two
 * backgrounds and two title colors. The title and description are copied from the item.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.NormalCreateData;
import com.zaldavia.reader.view.recyclerview.adapter.BaseViewHolder;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

public class VipRightAdapter extends RecyclerArrayAdapter<NormalCreateData> {

    private final int[] drawables = new int[]{R.drawable.vip_recommend_item_color_f9f4ed, R.drawable.vip_recommend_item_color_eff3f6};

    public VipRightAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int type) {
        return new BaseViewHolder<NormalCreateData>(parent, R.layout.item_vip_three_right) {
            @Override
            public void setData(NormalCreateData data, int position) {
                //标题
                holder.setText(R.id.tv_tq_title, data.getTitle());
                //描述
                holder.setText(R.id.tv_tq_desc, data.getDesc());

                // position % 2 alternates the two backgrounds, so every index stays within the
                // two-entry array for any list length.
                holder.setBackgroundColorRes(R.id.root_ll, drawables[position % 2]);

                // Even positions pair the first background with the first title color, and odd
                // positions pair the second background with the second color. Both branches set a
                // color, so a reused holder never keeps the other one.
                if (position % 2 == 0) {
                    holder.setTextColor(R.id.tv_tq_title, Color.parseColor("#B2895C"));
                } else {
                    holder.setTextColor(R.id.tv_tq_title, Color.parseColor("#353538"));
                }
            }
        };
    }
}
