/*
 * Shows a list of coupons in one of three modes chosen at construction: usable, expired, or used.
 * onBindViewHolder styles each row by mode, and for usable coupons also by whether payAmount
 * reaches the coupon's minimum spend; it then fills the name, expiry, remark and amount. Clicks
 * reach the CouponsListener only in usable mode. The select button calls goRecharge when payAmount
 * equals Integer.MAX_VALUE and onCouponClick when the minimum is met. CouponsViewHolder captures
 * the select button's inflated defaults so a row can be restored after showing the muted styling.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.CouponsInfo;
import com.zaldavia.reader.ui.listener.CouponsListener;
import com.zaldavia.reader.view.recyclerview.adapter.BaseViewHolder;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class CouponsListAdapter extends RecyclerArrayAdapter<CouponsInfo> {

    /**
     * Set once in the constructor, so every row in one adapter shares the same mode.
     */
    private int couponsType = 0; //1可用 2已过期 其他已使用

    private Context context;
    private CouponsListener couponsListener;
    /**
     * Compared with each coupon's getMin_use_amount(). Integer.MAX_VALUE meets every minimum and
     * also switches the select button to the recharge callback.
     */
    private int payAmount;

    public CouponsListAdapter(Context context, List<CouponsInfo> data, int couponsType, int payAmount, CouponsListener couponsListener) {
        super(context, data);
        this.context = context;
        this.couponsType = couponsType;
        this.couponsListener = couponsListener;
        this.payAmount = payAmount;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the custom CouponsViewHolder so each view reference is looked up once per holder
        // rather than on every bind.
        return new CouponsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_coupons_list_view, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder base, int position) {
        final CouponsInfo item = getItem(position);
        CouponsViewHolder holder = (CouponsViewHolder) base;
        // The top view appears only above the first row.
        holder.topView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // Mode 2 greys out every text and shows the expired stamp.
        if (couponsType == 2) {
            //已过期
            holder.itemBg.setBackgroundResource(R.mipmap.yokong_coupons_item_gray_bg);
            holder.expiredIcon.setVisibility(View.VISIBLE);
            holder.expiredIcon.setBackgroundResource(R.mipmap.yokong_coupons_item_yiguoqi);
            holder.selectBtn.setTextColor(Color.parseColor("#DDDDDD"));
            holder.nameText.setTextColor(Color.parseColor("#DDDDDD"));
            holder.dateText.setTextColor(Color.parseColor("#DDDDDD"));
            holder.desText.setTextColor(Color.parseColor("#DDDDDD"));
            holder.amonutText.setTextColor(Color.parseColor("#DDDDDD"));
            holder.amonutUnitText.setTextColor(Color.parseColor("#DDDDDD"));

        } else if (couponsType == 1) {
            //可用
            holder.expiredIcon.setVisibility(View.GONE);
            // A usable coupon whose minimum exceeds payAmount is shown muted, with "满N可用" on the
            // button. For example, payAmount 50 and minimum 100 give "满100可用" next to the no-icon
            // drawable at its intrinsic size.
            if (payAmount < item.getMin_use_amount()) {
                holder.itemBg.setBackgroundResource(R.mipmap.yokong_coupons_item_available_bg_no);
                holder.newIcon.setVisibility(View.GONE);
                holder.selectBtn.setTextColor(Color.parseColor("#FF7CA1"));
                holder.selectBtn.setText("满" + item.getMin_use_amount() + "可用");
                Drawable drawable = context.getResources().getDrawable(R.mipmap.yokong_coupons_item_available_no_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight() );
                holder.selectBtn.setCompoundDrawables(drawable, null, null, null);
                holder.selectBtn.setCompoundDrawablePadding(4);
                holder.nameText.setTextColor(Color.parseColor("#AAAAAA"));
                holder.dateText.setTextColor(Color.parseColor("#AAAAAA"));
                holder.desText.setTextColor(Color.parseColor("#AAAAAA"));
                holder.amonutText.setTextColor(Color.parseColor("#AAAAAA"));
                holder.amonutUnitText.setTextColor(Color.parseColor("#AAAAAA"));
            } else {
                // Otherwise the row gets the active background, and the new icon appears only on
                // the first row.
                holder.itemBg.setBackgroundResource(R.mipmap.yokong_coupons_item_available_bg);
                if (position == 0) {
                    holder.newIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.newIcon.setVisibility(View.GONE);
                }
                holder.selectBtn.setTextColor(Color.parseColor("#3073EC"));
                // Restores the button text, drawables and padding captured when the holder was
                // created, undoing any muted state a recycled holder last showed.
                holder.selectBtn.setText(holder.selectBtnText);
                holder.selectBtn.setCompoundDrawables(holder.selectBtnDrawables[0], holder.selectBtnDrawables[1], holder.selectBtnDrawables[2], holder.selectBtnDrawables[3]);
                holder.selectBtn.setCompoundDrawablePadding(holder.selectBtnDrawablePadding);
                holder.nameText.setTextColor(Color.parseColor("#333333"));
                holder.dateText.setTextColor(Color.parseColor("#FF9C32"));
                holder.desText.setTextColor(Color.parseColor("#AAAAAA"));
                holder.amonutText.setTextColor(Color.parseColor("#FF7CA1"));
                holder.amonutUnitText.setTextColor(Color.parseColor("#FF7CA1"));
            }

        } else {
            //已使用
            holder.itemBg.setBackgroundResource(R.mipmap.yokong_coupons_item_yishiyong_bg);
            holder.expiredIcon.setVisibility(View.VISIBLE);
            holder.expiredIcon.setBackgroundResource(R.mipmap.yokong_coupons_item_yishiyong);
            holder.selectBtn.setTextColor(Color.parseColor("#666666"));
            holder.nameText.setTextColor(Color.parseColor("#666666"));
            holder.dateText.setTextColor(Color.parseColor("#666666"));
            holder.desText.setTextColor(Color.parseColor("#666666"));
            holder.amonutText.setTextColor(Color.parseColor("#666666"));
            holder.amonutUnitText.setTextColor(Color.parseColor("#666666"));
            holder.selectBtn.setCompoundDrawables(null, null, null, null);
            holder.selectBtn.setText("满" + item.getMin_use_amount() + "可用");
        }
        // For example, minimum 100 and amount 10 give "充100抵扣10元".
        holder.nameText.setText("充" + item.getMin_use_amount() + "抵扣" + item.getAmount() + "元");
        // Expiry strings longer than 16 characters are cut to their first 16 before " 过期" is
        // added; shorter ones are shown whole.
        if (item.getExpire_time().length() > 16) {
            holder.dateText.setText(item.getExpire_time().substring(0, 16) + " 过期");
        } else {
            holder.dateText.setText(item.getExpire_time() + " 过期");
        }

        holder.desText.setText(item.getRemark());
        holder.amonutText.setText("" + item.getAmount());

        // Tapping the row selects the coupon only in usable mode when payAmount meets the minimum;
        // expired, used or muted rows ignore the tap.
        holder.setOnClickListener(R.id.item_coupons_all_layout, view -> {
            if (couponsListener != null && couponsType == 1 && payAmount >= item.getMin_use_amount()) {
                couponsListener.onCouponClick(item);
            }
        });

        // In usable mode the button sends goRecharge when payAmount is Integer.MAX_VALUE, and
        // otherwise onCouponClick once the minimum is met; in the other modes it does nothing.
        holder.setOnClickListener(R.id.item_coupons_select_btn, view -> {
            if (couponsListener != null && couponsType == 1) {
                if (payAmount == Integer.MAX_VALUE) {
                    //去充值
                    couponsListener.goRecharge(item);
                } else if (payAmount >= item.getMin_use_amount()) {
                    couponsListener.onCouponClick(item);
                }
            }
        });
    }

    protected class CouponsViewHolder extends BaseViewHolder {
        ImageView itemBg;
        TextView selectBtn;
        /**
         * The button's text, drawables and padding as inflated, saved so the branch for applicable
         * coupons can put them back.
         */
        CharSequence selectBtnText;
        Drawable[] selectBtnDrawables;
        int selectBtnDrawablePadding;
        ImageView newIcon;
        ImageView expiredIcon;
        TextView nameText;
        TextView dateText;
        TextView desText;
        TextView amonutText;
        TextView amonutUnitText;
        View topView;

        public CouponsViewHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.item_coupons_top);
            selectBtn = itemView.findViewById(R.id.item_coupons_select_btn);
            selectBtnText = selectBtn.getText();
            selectBtnDrawables = selectBtn.getCompoundDrawables();
            selectBtnDrawablePadding = selectBtn.getCompoundDrawablePadding();
            itemBg = itemView.findViewById(R.id.item_coupons_bg);
            newIcon = itemView.findViewById(R.id.item_coupons_new_icon);
            expiredIcon = itemView.findViewById(R.id.item_coupons_yiguoqi_icon);
            nameText = itemView.findViewById(R.id.item_coupons_name);
            dateText = itemView.findViewById(R.id.item_coupons_date);
            desText = itemView.findViewById(R.id.item_coupons_des);
            amonutText = itemView.findViewById(R.id.item_coupons_amount);
            amonutUnitText = itemView.findViewById(R.id.item_coupons_amount_yuan);

        }
    }
}
