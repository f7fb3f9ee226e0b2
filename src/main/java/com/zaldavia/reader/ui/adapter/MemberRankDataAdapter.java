/*
 * Binds a ranked book list in which the first row uses a large layout with cover and introduction.
 * Later rows use a compact layout with a rank icon. getViewType returns the position, so
 * OnCreateViewHolder sees view type 0 only for the first row and builds the compact holder for
 * every other type. Both holders build the same info line of author, class, status and word count.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.FormatUtils;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.ChoiceInfo;
import com.zaldavia.reader.view.recyclerview.adapter.BaseViewHolder;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.zaldavia.reader.view.recyclerview.glide.GlideRoundTransform;

public class MemberRankDataAdapter extends RecyclerArrayAdapter<ChoiceInfo> {

    public MemberRankDataAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * Rank icons for the compact rows, indexed by position minus 1. Position 1 takes the first
     * entry and position 4 the last, so the four entries cover positions 1 to 4.
     */
    private final int[] sortImages = {
            R.drawable.fragment_member_head_vip_top2_icon,
            R.drawable.fragment_member_head_vip_top3_icon,
            R.drawable.fragment_member_head_vip_top4_icon,
            R.drawable.fragment_member_head_vip_top5_icon
    };

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new BaseViewHolder<ChoiceInfo>(parent, R.layout.member_rank_top_view) {
                @Override
                public void setData(ChoiceInfo data, int position) {
                    holder.setText(R.id.view_member_head_ranking_book_title, data.getBooktitle());
                    // The cover loads through the application context with corners rounded by 3 dp
                    // converted to pixels; no placeholder is set here.
                    Glide.with(AppUtils.getAppContext())
                            .load("https://res.bookcdn.example/" + data.getCover())
                            .transform(new GlideRoundTransform(mContext, ScreenUtils.dpToPxInt(3.0f)))
                            .into((ImageView) holder.getView(R.id.view_member_head_ranking_book_cover));
                    // The introduction text is set unchanged.
                    holder.setText(R.id.view_member_head_ranking_book_introduce,data.getIntroduction());
                    StringBuilder sb = new StringBuilder();
                    if (data.getAuthor() != null) {
                        sb.append(data.getAuthor()).append(" · ");
                    }
                    // A null class falls back to 现代言情, followed by a separator.
                    sb.append(data.getTclass() == null ? "现代言情" : data.getTclass()).append(" · ");

                    // The status is 完结 only for state "9"; any other value, including null, gives
                    // 连载.
                    if (data.getState() != null && data.getState().equals("9")) {
                        sb.append("完结");
                    } else {
                        sb.append("连载");
                    }
                    // A length of 0 is formatted as 10000.
                    sb.append(" · ").append(FormatUtils.formatWordCount((data.getBooklength() == 0) ? 10000 : data.getBooklength()));
                    holder.setText(R.id.view_member_head_ranking_book_author, sb.toString());
                }
            };
        } else {
            return new BaseViewHolder<ChoiceInfo>(parent, R.layout.member_rank_normal_view) {
                @Override
                public void setData(ChoiceInfo data, int position) {
                    // Position 1 maps to sortImages[0], the top2 icon.
                    holder.setImageResource(R.id.view_member_head_ranking_hot, sortImages[position - 1]);
                    holder.setText(R.id.view_member_head_ranking_book_title, data.getBooktitle());
                    StringBuilder sb = new StringBuilder();
                    if (data.getAuthor() != null) {
                        sb.append(data.getAuthor()).append(" · ");
                    }
                    sb.append(data.getTclass() == null ? "现代言情" : data.getTclass()).append(" · ");
                    if (data.getState() != null && data.getState().equals("9")) {
                        sb.append("完结");
                    } else {
                        sb.append("连载");
                    }
                    sb.append(" · ").append(FormatUtils.formatWordCount((data.getBooklength() == 0) ? 10000 : data.getBooklength()));
                    // The compact row puts the info line into the status view.
                    holder.setText(R.id.view_member_head_ranking_book_status, sb.toString());
                }
            };
        }
    }

    // Each position gets its own view type; only the first one uses the large top layout
    @Override
    public int getViewType(int position) {
        // Position 0 yields type 0 and the top layout; position 2, for example, yields type 2 and
        // the compact layout.
        return position;
    }
}
