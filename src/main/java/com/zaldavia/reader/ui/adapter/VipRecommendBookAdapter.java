/*
 * Binds ChoiceInfo books into item_vip_recommend_book cards. setData loads the cover from a fixed
 * host prefix plus the cover path, with yk_book_image as placeholder. It shows the
 * portrait_layout_self_tv badge only when siteid is 0, turns a null title or class into an empty
 * string, and colors the card by position.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.ChoiceInfo;
import com.zaldavia.reader.view.recyclerview.adapter.BaseViewHolder;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

public class VipRecommendBookAdapter extends RecyclerArrayAdapter<ChoiceInfo> {

    /**
     * These backgrounds are cycled by position in setData, so a list of any length maps onto them.
     */
    private final int[] drawables = new int[]{R.drawable.vip_recommend_item_color_eff3f6, R.drawable.vip_recommend_item_color_edfbf5, R.drawable.vip_recommend_item_color_feebf1};

    public VipRecommendBookAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int type) {
        return new BaseViewHolder<ChoiceInfo>(parent, R.layout.item_vip_recommend_book) {
            @Override
            public void setData(ChoiceInfo data, int position) {
                //封面
                holder.setImageUrl(R.id.iv_icon, "https://res.novel.example/" + data.getCover(), R.mipmap.yk_book_image);
                //是否原创
                holder.setVisible(R.id.portrait_layout_self_tv, data.getSiteid() == 0 ? View.VISIBLE : View.GONE);

                //标题
                holder.setText(R.id.tv_book_title, data.getBooktitle() == null ? "" : data.getBooktitle());
                //其他
                holder.setText(R.id.tv_class, data.getTclass() != null ? data.getTclass() : "");

                // position % 3 repeats the three backgrounds and keeps every index in range:
                // position 4 uses index 1 and position 5 uses index 2.
                holder.setBackgroundColorRes(R.id.root_ll, drawables[position % 3]);

            }
        };
    }
}
