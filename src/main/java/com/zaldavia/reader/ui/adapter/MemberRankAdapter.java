/*
 * Binds titled items into a strip. Each item's title goes into one view whose background and text
 * color depend on the item's position and its enabled flag. Position 0 gets the left background,
 * positions 1 and 2 get the middle background, and every later position gets the right background.
 * The item's title is then set the same way at every position.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.ChoiceInfo;
import com.zaldavia.reader.view.recyclerview.adapter.BaseViewHolder;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

public class MemberRankAdapter extends RecyclerArrayAdapter<ChoiceInfo> {

    public MemberRankAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<ChoiceInfo>(parent, R.layout.member_rank_item) {
            @Override
            public void setData(ChoiceInfo data, int position) {
                // In each branch an enabled item takes the "pre" drawable and the first color, and
                // a disabled item takes the "normal" drawable and the second color. Only the
                // drawable family changes between branches.
                if (position == 0) {
                    holder.setBackgroundColorRes(R.id.view_member_head_ranking,
                            data.isEnabled() ? R.drawable.view_member_ranking_left_pre_bg : R.drawable.view_member_ranking_left_normal_bg);
                    holder.setTextColor(R.id.view_member_head_ranking, data.isEnabled() ? Color.parseColor("#C78727") : Color.parseColor("#979A9D"));
                } else if (position == 1 || position == 2) {
                    holder.setBackgroundColorRes(R.id.view_member_head_ranking,
                            data.isEnabled() ? R.drawable.view_member_ranking_midd_pre_bg : R.drawable.view_member_ranking_midd_normal_bg);
                    holder.setTextColor(R.id.view_member_head_ranking, data.isEnabled() ? Color.parseColor("#C78727") : Color.parseColor("#979A9D"));
                } else {
                    holder.setBackgroundColorRes(R.id.view_member_head_ranking,
                            data.isEnabled() ? R.drawable.view_member_ranking_right_pre_bg : R.drawable.view_member_ranking_right_normal_bg);
                    holder.setTextColor(R.id.view_member_head_ranking, data.isEnabled() ? Color.parseColor("#C78727") : Color.parseColor("#979A9D"));
                }
                // The title is set after the styling, the same way for every position.
                holder.setText(R.id.view_member_head_ranking, data.getTitle());
            }
        };
    }
}
