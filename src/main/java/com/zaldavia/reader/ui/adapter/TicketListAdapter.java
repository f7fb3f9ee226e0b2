/*
 * Binds TicketDataItem entries into view_ticket_item rows, styled by the list type fixed at
 * construction: 1 for obtained, 3 for used, and any other value treated as expired. The amount,
 * expiry time and remark are always set, and the switch picks the background, text colours and
 * stamp image. The step after it decides whether tv_info shows the gap between the remaining and
 * the original amount, and it restyles a used ticket with a non-zero remainder as partly used.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.TicketDataItem;
import com.zaldavia.reader.view.recyclerview.adapter.BaseViewHolder;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.Locale;

/**
 * 书券列表的适配器
 */

public class TicketListAdapter extends RecyclerArrayAdapter<TicketDataItem> {

    /**
     * The same for every row; read on each bind to choose the styling branch.
     */
    private int type;

    public TicketListAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int i) {
        return new BaseViewHolder<TicketDataItem>(parent, R.layout.view_ticket_item) {
            @Override
            public void setData(TicketDataItem bean, int position) {
                holder.setText(R.id.tv_ticket, String.format(Locale.CHINESE, "%d书券", bean.getAmount()));
                holder.setText(R.id.tv_limit_time, String.format("%s 过期", bean.getExpired_time()));
                holder.setText(R.id.tv_type, bean.getRemark());
                LinearLayout rootLL = holder.getView(R.id.root_ll);
                // Each branch sets the background, colours and stamp on every bind, so a recycled
                // row picks up this list's styling; case 1 does not colour tv_info because it
                // hides it.
                switch (type) {
                    case 1://已获得
                        holder.setVisible(R.id.tv_info, View.GONE);
                        rootLL.setBackgroundResource(R.mipmap.sq_yhd);
                        holder.setTextColor(R.id.tv_ticket, Color.parseColor("#333333"));
                        holder.setTextColor(R.id.tv_limit_time, Color.parseColor("#FF9C32"));
                        holder.setTextColor(R.id.tv_type, Color.parseColor("#AAAAAA"));
                        holder.setImageResource(R.id.iv_ticket, R.mipmap.yihuode);
                        break;
                    case 3://已使用
                        rootLL.setBackgroundResource(R.mipmap.sq_ysy);
                        holder.setTextColor(R.id.tv_ticket, Color.parseColor("#666666"));
                        holder.setTextColor(R.id.tv_limit_time, Color.parseColor("#666666"));
                        holder.setTextColor(R.id.tv_type, Color.parseColor("#666666"));
                        holder.setTextColor(R.id.tv_info, Color.parseColor("#666666"));
                        holder.setImageResource(R.id.iv_ticket, R.mipmap.yishiyong);
                        break;
                    default: //已过期
                        rootLL.setBackgroundResource(R.mipmap.sq_ygq);
                        holder.setTextColor(R.id.tv_ticket, Color.parseColor("#DDDDDD"));
                        holder.setTextColor(R.id.tv_limit_time, Color.parseColor("#DDDDDD"));
                        holder.setTextColor(R.id.tv_type, Color.parseColor("#DDDDDD"));
                        holder.setTextColor(R.id.tv_info, Color.parseColor("#DDDDDD"));
                        holder.setImageResource(R.id.iv_ticket, R.mipmap.yiguoqi);
                        break;

                }
                // Worked example: amount 10 with remain_amount 10 gives 0, so tv_info is hidden;
                // amount 10 with remain_amount 4 gives -6, shown as "-6书券".
                int amount = bean.getRemain_amount() - bean.getAmount();
                // For the obtained list, tv_info stays hidden whatever the amounts are.
                if (type == 1) { // 已获得
                    holder.setVisible(R.id.tv_info, View.GONE);
                } else {
                    if (amount == 0) {
                        holder.setVisible(R.id.tv_info, View.GONE);
                    } else {
                        holder.setVisible(R.id.tv_info, View.VISIBLE);
                        // A used-list ticket with some amount remaining is drawn in the obtained
                        // colours with the yellow used stamp, overriding what the switch set.
                        if (bean.getRemain_amount() != 0 && type == 3) {
                            //部分使用
                            holder.setImageResource(R.id.iv_ticket, R.mipmap.yishiyong_yellow);
                            rootLL.setBackgroundResource(R.mipmap.sq_yhd);
                            holder.setTextColor(R.id.tv_ticket, Color.parseColor("#333333"));
                            holder.setTextColor(R.id.tv_limit_time, Color.parseColor("#FF9C32"));
                            holder.setTextColor(R.id.tv_type, Color.parseColor("#AAAAAA"));
                        }
                        holder.setText(R.id.tv_info, String.format(Locale.CHINESE, "%d书券", amount));
                    }
                }
            }
        };
    }
}
