/*
 * Binds ChoiceInfo books into vip_rec_bottom_item cards. Each card shows the title, a
 * host-prefixed cover with placeholder and an origin badge when siteid is 0. It also shows a
 * class-and-status line, a fixed popularity text, and a score row that is hidden when the score is
 * zero.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.ChoiceInfo;
import com.zaldavia.reader.view.recyclerview.adapter.BaseViewHolder;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.Locale;

public class VipRecommendBottomAdapter extends RecyclerArrayAdapter<ChoiceInfo> {

    public VipRecommendBottomAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int type) {
        return new BaseViewHolder<ChoiceInfo>(parent, R.layout.vip_rec_bottom_item) {
            @Override
            public void setData(ChoiceInfo data, int position) {
                //标题
                holder.setText(R.id.tv_book_title, data.getBooktitle() == null ? "" : data.getBooktitle());
                //封面
                holder.setImageUrl(R.id.iv_icon, "https://res.novel.example/" + data.getCover(), R.mipmap.yk_book_image);
                //是否原创
                holder.setVisible(R.id.portrait_layout_self_tv, data.getSiteid() == 0 ? View.VISIBLE : View.GONE);

                holder.setText(R.id.book_info, data.getTclass() == null ? "现代言情" : data.getTclass());

                //分类 · 连载状态
                String info = (data.getTclass() != null ? data.getTclass() : "现代言情") + " · " + (data.getState() != null && data.getState().equals("9") ? "完结" : "连载");
                // book_info shows the class, a separator, then the status. A state of exactly "9"
                // reads 完结 and anything else, null included, reads 连载. A null class falls back to
                // 现代言情, giving for example "现代言情 · 完结".
                holder.setText(R.id.book_info, info);
                //人气
                holder.setText(R.id.book_state, "人气1.2万");
                //评分
                float score = data.getGrade() / 2f;

                // The grade is halved into a float: a grade of 7 gives 3.5, shown with one decimal
                // as "3.5", and a grade of 0 hides score_ll. Visibility is set in both branches,
                // so a recycled holder never keeps the previous state.
                if (score == 0) {
                    holder.setVisible(R.id.score_ll, View.GONE);
                } else {
                    holder.setVisible(R.id.score_ll, View.VISIBLE);
                    String scoreStr = String.format(Locale.CHINESE, "%.1f", score);
                    holder.setText(R.id.tv_book_score, scoreStr);
                }
            }
        };
    }
}
