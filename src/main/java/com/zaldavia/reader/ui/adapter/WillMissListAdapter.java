/*
 * Binds WillMissTempData entries into view_will_miss_item rows showing a ticket amount and the
 * number of days until it expires.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.WillMissTempData;
import com.zaldavia.reader.view.recyclerview.adapter.BaseViewHolder;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

public class WillMissListAdapter extends RecyclerArrayAdapter<WillMissTempData> {

    public WillMissListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int type) {
        return new BaseViewHolder<WillMissTempData>(parent, R.layout.view_will_miss_item) {
            @Override
            public void setData(WillMissTempData data, int position) {
                // Both formats use %d, so amount and limit days must be integral: an amount of 5
                // and 3 days render as "5书券" and "3日后过期". No Locale is passed, so the device's
                // default locale formats the digits.
                holder.setText(R.id.tv_ticket, String.format("%d书券", data.getAmount()));
                holder.setText(R.id.tv_limit_time, String.format("%d日后过期", data.getLimitDays()));
            }
        };
    }
}
