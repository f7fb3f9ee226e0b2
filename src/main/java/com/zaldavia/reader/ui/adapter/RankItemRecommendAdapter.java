/*
 * Binds ranked books into grid cells. Each cell shows the title, a cover loaded from a fixed host
 * plus the cover path, and a rank badge drawable chosen by the item's position.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.ChoiceInfo;
import com.zaldavia.reader.view.recyclerview.adapter.BaseViewHolder;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

public class RankItemRecommendAdapter extends RecyclerArrayAdapter<ChoiceInfo> {


    /**
     * Holds one badge per position, 0 to 5, so the bound list must have at most six items;
     * RankRecommendAdapter ensures this by trimming.
     */
    private final int[] images = new int[]{
            R.drawable.rank_pm_1,R.drawable.rank_pm_2,
            R.drawable.rank_pm_3,R.drawable.rank_pm_4,
            R.drawable.rank_pm_5,R.drawable.rank_pm_6,

    };

    public RankItemRecommendAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<ChoiceInfo>(parent, R.layout.rank_recommend_item_layout) {
            public void setData(ChoiceInfo data,int position) {
                holder.setText(R.id.tv_book_title, data.getBooktitle() == null ? "" : data.getBooktitle());
                holder.setImageUrl(R.id.iv_icon, "https://res.bookhost.example/" + data.getCover(), R.mipmap.yk_book_image);
                // The position indexes the badges directly, so position 0 shows the first badge.
                holder.setImageResource(R.id.rank_iv,images[position]);

            }
        };
    }

}
