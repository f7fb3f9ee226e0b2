/*
 * Binds SimpleData items into type_recommend_top_layout cards, where the first card is styled
 * differently from every later one. OnCreateViewHolder builds an anonymous holder. Its setData
 * picks the style by position, then fills the title and description from the item.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.SimpleData;
import com.zaldavia.reader.view.recyclerview.adapter.BaseViewHolder;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

public class TopTypeRecommendAdapter extends RecyclerArrayAdapter<SimpleData> {

    public TopTypeRecommendAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int type) {
        return new BaseViewHolder<SimpleData>(parent, R.layout.type_recommend_top_layout) {
            @Override
            public void setData(SimpleData data, int position) {
                // Position 0 gets the first background pair, description color and label, and any
                // other position gets the second set. Both branches set the same four properties,
                // so a holder reused from another position is fully restyled instead of keeping
                // its old colors.
                if (position == 0) {
                    holder.setBackgroundColorRes(R.id.root_ll, R.drawable.type_item_color_f4d5dc_bg);
                    holder.setBackgroundColorRes(R.id.type_tv, R.drawable.type_item_pink_bg);
                    holder.setTextColor(R.id.type_desc_tv, Color.parseColor("#ce8596"));
                    holder.setText(R.id.type_tv, "女生最爱");
                } else {
                    holder.setBackgroundColorRes(R.id.root_ll, R.drawable.type_item_color_caddeb_bg);
                    holder.setBackgroundColorRes(R.id.type_tv, R.drawable.type_item_blue_bg);
                    holder.setTextColor(R.id.type_desc_tv, Color.parseColor("#709FC1"));
                    holder.setText(R.id.type_tv, "男生最爱");
                }
                holder.setText(R.id.type_title_tv, data.getTitle());
                holder.setText(R.id.type_desc_tv, data.getDesc());
            }
        };
    }
}
