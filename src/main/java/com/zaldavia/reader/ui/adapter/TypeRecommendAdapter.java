/*
 * Binds SimpleData items into type_recommend_layout cards. Each card's background and description
 * color come from two parallel arrays indexed by list position, and the title and description come
 * from the item.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.SimpleData;
import com.zaldavia.reader.view.recyclerview.adapter.BaseViewHolder;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

public class TypeRecommendAdapter extends RecyclerArrayAdapter<SimpleData> {

    /**
     * Parallel to bgColors: entry i of each array styles the item at position i. These are color
     * resource ids, which are resolved to color values through the parent's resources at bind
     * time.
     */
    private final int[] textColors = new int[]{R.color.color_8787D5, R.color.color_43B3B5, R.color.color_B77F5A, R.color.color_78A775};
    private final int[] bgColors = new int[]{R.drawable.type_item_color_d7d7fb_bg, R.drawable.type_item_color_bfeeef_bg, R.drawable.type_item_color_fadcbe_bg, R.drawable.type_item_color_d1f1cf_bg};

    public TypeRecommendAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int type) {
        return new BaseViewHolder<SimpleData>(parent, R.layout.type_recommend_layout) {
            @Override
            public void setData(SimpleData data, int position) {
                // Both arrays are indexed directly by position with no modulo, so only positions 0
                // to 3 have entries.
                holder.setBackgroundColorRes(R.id.root_ll, bgColors[position]);
                holder.setTextColor(R.id.type_desc_tv, parent.getContext().getResources().getColor(textColors[position]));
                holder.setText(R.id.type_title_tv, data.getTitle());
                holder.setText(R.id.type_desc_tv, data.getDesc());
            }
        };
    }
}
