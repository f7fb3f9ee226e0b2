/*
 * Binds NormalCreateData items into item_vip_recommend_right cards. The title, description and
 * icon come from the item. The card background and circle background are picked from two parallel
 * arrays by position.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.NormalCreateData;
import com.zaldavia.reader.view.recyclerview.adapter.BaseViewHolder;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

public class VipRecommendRightAdapter extends RecyclerArrayAdapter<NormalCreateData> {

    /**
     * Parallel to circle_bg_res: index i of each four-entry array styles the item at position i.
     */
    private final int[] drawables = new int[]{R.drawable.vip_recommend_item_color_f9f4ed, R.drawable.vip_recommend_item_color_feebf1, R.drawable.vip_recommend_item_color_eff3f6, R.drawable.vip_recommend_item_color_edfbf5};
    private final int[] circle_bg_res = new int[]{R.drawable.vip_recommend_item_color_circle_fbc67d, R.drawable.vip_recommend_item_color_circle_f689ab, R.drawable.vip_recommend_item_color_circle_95c8ee, R.drawable.vip_recommend_item_color_circle_72ecbd};

    public VipRecommendRightAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int type) {
        return new BaseViewHolder<NormalCreateData>(parent, R.layout.item_vip_recommend_right) {
            @Override
            public void setData(NormalCreateData data, int position) {
                //标题
                holder.setText(R.id.tv_tq_title, data.getTitle());
                //描述
                holder.setText(R.id.tv_tq_desc, data.getDesc());

                // getImageRes supplies a drawable resource id, which is set directly with no
                // network load.
                holder.setImageResource(R.id.iv_image, data.getImageRes());

                // Both arrays are indexed directly by position without modulo, so only positions 0
                // to 3 have entries.
                holder.setBackgroundColorRes(R.id.root_ll, drawables[position]);
                holder.setBackgroundColorRes(R.id.circle_view, circle_bg_res[position]);
            }
        };
    }
}
