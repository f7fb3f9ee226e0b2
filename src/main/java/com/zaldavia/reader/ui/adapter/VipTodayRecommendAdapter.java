/*
 * Binds ChoiceInfo books into vip_item_normal_list_layout rows. setData fills in the title, a
 * host-prefixed cover with placeholder, a cleaned introduction and an author · class · word-count
 * line. It also sets the origin badge, an optional score and a fixed popularity text.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zaldavia.dev.libs.utils.FormatUtils;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.ChoiceInfo;
import com.zaldavia.reader.view.recyclerview.adapter.BaseViewHolder;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.Locale;

public class VipTodayRecommendAdapter extends RecyclerArrayAdapter<ChoiceInfo> {

    public VipTodayRecommendAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int type) {
        return new BaseViewHolder<ChoiceInfo>(parent, R.layout.vip_item_normal_list_layout) {
            @Override
            public void setData(ChoiceInfo data, int position) {
                //标题
                holder.setText(R.id.tv_book_title, data.getBooktitle() == null ? "" : data.getBooktitle());
                //封面
                holder.setImageUrl(R.id.iv_icon, "https://res.novel.example/" + data.getCover(), R.mipmap.yk_book_image);
                //描述
                String desc = data.getIntroduction();

                // Literal &nbsp; markup is removed from the introduction. A null introduction is
                // shown as an empty string.
                if (desc != null) {
                    // replaceAll takes a regular expression, but "&nbsp;" contains no special
                    // characters, so each literal occurrence is removed.
                    desc = desc.replaceAll("&nbsp;", "");
                }

                holder.setText(R.id.tv_book_desc, desc != null ? desc : "");
                //作者 · 分类 · 字数
                StringBuilder stringBuilder = new StringBuilder();
                // A null author drops both the name and its separator, so the line then starts
                // with the class. For example, author "A" with a null class gives "A · 现代言情 · "
                // followed by the formatted length.
                if (data.getAuthor() != null) {
                    stringBuilder.append(data.getAuthor()).append(" · ");
                }

                // booklength goes through FormatUtils.formatWordCount, and that result becomes the
                // last segment of the line.
                stringBuilder.append(data.getTclass() == null ? "现代言情" : data.getTclass()).append(" · ").append(FormatUtils.formatWordCount(data.getBooklength()));

                holder.setText(R.id.book_info, stringBuilder.toString());

                holder.setVisible(R.id.portrait_layout_self_tv, data.getSiteid() == 0 ? View.VISIBLE : View.GONE);

                //评分
                float score = data.getGrade() / 2f;

                // The score is the grade divided by 2: grade 9 shows "4.5", and grade 0 hides
                // score_ll. Both branches set visibility, so a recycled row never keeps the
                // previous state.
                if (score == 0) {
                    holder.setVisible(R.id.score_ll, View.GONE);
                } else {
                    holder.setVisible(R.id.score_ll, View.VISIBLE);
                    String scoreStr = String.format(Locale.CHINESE, "%.1f", score);
                    holder.setText(R.id.tv_book_score, scoreStr);
                }

                //人气
                holder.setText(R.id.book_state, "人气1.6万");
            }
        };
    }
}
