/*
 * Shows payment records. Each row prints the payment type and the order number after their
 * string-resource labels, the add time, the amount with a yuan sign, and a success or failure
 * status. Successful rows colour the amount color_5CCC76 and failed ones color_f25449; the amount
 * text itself is built the same way in both cases.
 */
package com.zaldavia.reader.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.UserRecord;
import com.zaldavia.reader.view.recyclerview.adapter.BaseViewHolder;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

public class PayRecordAdapter extends RecyclerArrayAdapter<UserRecord> {


    /**
     * Kept so that string and colour resources can be read while binding.
     */
    private Activity context;

    public PayRecordAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<UserRecord>(parent, R.layout.item_pay_record_list) {
            public void setData(final UserRecord data,int position) {
                // Runs the base binding before the row's own fields are filled.
                super.setData(data,position);
                holder.setText(R.id.pay_type_tv, context.getString(R.string.text_pay_type) + data.getpType());
                holder.setText(R.id.order_code_tv, context.getString(R.string.text_order_code) + data.getOrderNumber());
                holder.setText(R.id.time_tv, data.getAddtime());
                TextView tvMoney = holder.getView(R.id.pay_money_tv);
                // The two branches differ only in the colour and the status text; the amount
                // string is identical.
                if (data.isSuccess()) {
                    tvMoney.setText("￥"+data.getPayAmount());
                    tvMoney.setTextColor(context.getResources().getColor(R.color.color_5CCC76));
                    holder.setText(R.id.pay_status_tv, context.getString(R.string.text_deal_success));
                } else {
                    tvMoney.setText("￥"+data.getPayAmount());
                    tvMoney.setTextColor(context.getResources().getColor(R.color.color_f25449));
                    holder.setText(R.id.pay_status_tv, context.getString(R.string.text_deal_fail));
                }
            }
        };
    }
}
