/*
 * Renders payment method rows, each with an icon, a title in either a plain or a highlighted
 * layout, and a selected or unselected mark. Binding a checked row also records it as the pay type
 * on the host activity, but only when that activity is exactly RechargeActivity. The recorded
 * choice is therefore the checked row that was bound most recently.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.ReadPayTypes;
import com.zaldavia.reader.ui.activity.RechargeActivity;
import com.zaldavia.reader.view.recyclerview.adapter.BaseViewHolder;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

public class RechargePayTypeAdapter extends RecyclerArrayAdapter<ReadPayTypes> {
    /**
     * Held so that binding can publish the checked pay type back to the activity.
     */
    private final BaseActivity activity;

    public RechargePayTypeAdapter(Context context, BaseActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup p, int viewType) {
        return new BaseViewHolder<ReadPayTypes>(p,R.layout.view_recharge_pay_type){
            @Override
            public void setData(ReadPayTypes data, int position) {
                super.setData(data, position);
                Glide.with(AppUtils.getAppContext())
                        .load(data.getIcon())
                        .dontAnimate()
                        .into((ImageView) holder.getView(R.id.activity_recharge_pay_type_icon));
                // Recommended rows hide the plain title and show the hot block with a title and
                // subtitle; other rows do the reverse. Each branch sets both visibilities so
                // recycled views are reset.
                if (data.isRecommend()) {
                    holder.setVisible(R.id.activity_recharge_pay_type_title,View.GONE);
                    holder.setVisible(R.id.activity_recharge_pay_type_hot,View.VISIBLE);
                    holder.setText(R.id.activity_recharge_pay_type_hot_title,data.getTxt());
                    holder.setText(R.id.activity_recharge_pay_type_hot_subTitle,data.getSubTitle());
                } else {
                    holder.setVisible(R.id.activity_recharge_pay_type_title,View.VISIBLE);
                    holder.setVisible(R.id.activity_recharge_pay_type_hot,View.GONE);
                    holder.setText(R.id.activity_recharge_pay_type_title,data.getTxt());
                }
                if (data.isChecked()) {
                    // Compares exact classes, so a subclass of RechargeActivity would not receive
                    // the pay type. The field changes only when a checked row is bound, not when
                    // one is unchecked.
                    if (activity.getClass() == RechargeActivity.class) {
                        ((RechargeActivity)activity).payType = data;
                    }
                }

                // The first row gets no divider line.
                holder.setVisible(R.id.activity_recharge_pay_type_line,position == 0 ? View.GONE : View.VISIBLE);

                // The mark follows the checked flag on the data, so changing the selection means
                // updating the flags and rebinding.
                holder.setImageResource(R.id.activity_recharge_pay_type_select,data.isChecked() ? R.drawable.pay_icon_selected : R.drawable.pay_icon_unselected);
            }
        };
    }
}
