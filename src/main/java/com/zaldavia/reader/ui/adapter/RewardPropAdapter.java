/*
 * Binds each PropInfo into a reward_prop_item_layout row. The item's selection flag picks one of
 * two backgrounds, the image loads from its URL, and the title and price fill the text views.
 * Selection is read from the PropInfo items, so a change shows only after the row is bound again.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.PropInfo;
import com.zaldavia.reader.view.recyclerview.adapter.BaseViewHolder;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

public class RewardPropAdapter extends RecyclerArrayAdapter<PropInfo> {

    public RewardPropAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, final int viewType) {
        return new BaseViewHolder<PropInfo>(parent, R.layout.reward_prop_item_layout) {
            @Override
            public void setData(PropInfo bean, int position) {
                if (bean.isSelected()) {
                    holder.setBackgroundColorRes(R.id.root_ll, R.drawable.reward_sel_bg);
                } else {
                    holder.setBackgroundColorRes(R.id.root_ll, R.drawable.reward_unsel_bg);
                }
                ImageView imageView = holder.getView(R.id.image_view);
                // Glide is tied to the application context here, so the load is not paused or
                // cleared with an activity's lifecycle.
                Glide.with(AppUtils.getAppContext())
                        .load(bean.getImgsrc())
                        .into(imageView);
                holder.setText(R.id.tv_title, bean.getTitle());
                holder.setText(R.id.tv_price, String.format("%d书币", bean.getPrice()));
            }
        };
    }
}
