/*
 * Binds membership price options (ReadPayMonthlys) into item_vip_price cards. setData picks the
 * card background from the title, then fills in the title, the formatted price and the checked-tip
 * text.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.ReadPayMonthlys;
import com.zaldavia.reader.view.recyclerview.adapter.BaseViewHolder;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.Locale;

public class VipItemAdapter extends RecyclerArrayAdapter<ReadPayMonthlys> {

    public VipItemAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int type) {
        return new BaseViewHolder<ReadPayMonthlys>(parent, R.layout.item_vip_price) {
            @Override
            public void setData(ReadPayMonthlys data, int position) {

                String title = data.getTitle();

                LinearLayout rootLl = holder.getView(R.id.root_ll);

                // A title containing 年 selects card_baonian, and a null title or any other title
                // falls to card_baoyue. Both branches set a background, so a reused holder never
                // keeps the previous card.
                if (title != null && title.contains("年")) {
                    rootLl.setBackgroundResource(R.drawable.card_baonian);
                } else {
                    rootLl.setBackgroundResource(R.drawable.card_baoyue);
                }

                holder.setText(R.id.tv_type, title);
                // The %d conversion needs an integral price, so a price of 30 renders as "¥30".
                holder.setText(R.id.tv_price, String.format(Locale.CHINESE, "¥%d", data.getPrice()));
                holder.setText(R.id.tv_desc, data.getCheckedTip());
            }
        };
    }
}
