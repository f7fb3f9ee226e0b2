/*
 * Binds ChoiceInfo recommendations into book_item_normal_list_layout rows. The constructor flag
 * showSimple decides, for the adapter's whole life, whether the info line is just the category or
 * also the author and word count. showTopView can change later and is read on every bind. Rows
 * also show a badge when the site id is 0, and a halved score that is hidden at zero.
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

public class TodayRecommendAdapter extends RecyclerArrayAdapter<ChoiceInfo> {

    /**
     * Read at bind time, so a change shows only on rows bound after it.
     */
    private boolean showTopView;
    private final boolean showSimple;

    public TodayRecommendAdapter(Context context) {
        this(context, false);
    }

    public TodayRecommendAdapter(Context context, boolean showSimple) {
        super(context);
        this.showSimple = showSimple;
    }

    public void setShowTopView(boolean showTopView) {
        this.showTopView = showTopView;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, final int viewType) {
        return new BaseViewHolder<ChoiceInfo>(parent, R.layout.book_item_normal_list_layout) {
            @Override
            public void setData(ChoiceInfo bookBean, int position) {
                super.setData(bookBean, position);
                holder.setText(R.id.tv_book_title, bookBean.getBooktitle() == null ? "" : bookBean.getBooktitle());
                // The cover is always joined to the resource host, with yk_book_image as the
                // placeholder.
                holder.setImageUrl(R.id.iv_icon, "https://res.novel-app.example/" + bookBean.getCover(), R.mipmap.yk_book_image);
                String desc = bookBean.getIntroduction();
                if (desc != null) {
                    desc = desc.replaceAll("&nbsp;", "");
                }
                holder.setText(R.id.tv_book_desc, desc == null ? "" : desc);
                if (!showSimple) {
                    StringBuilder bookInfo = new StringBuilder();
                    if (bookBean.getAuthor() != null) {
                        bookInfo.append(bookBean.getAuthor()).append(" · ");
                    }
                    // For example, author "A" with a null category gives "A · 现代言情 · " followed by
                    // the word count from FormatUtils.formatWordCount.
                    bookInfo.append(bookBean.getTclass() == null ? "现代言情" : bookBean.getTclass())
                            .append(" · ")
                            .append(FormatUtils.formatWordCount(bookBean.getBooklength()));
                    holder.setText(R.id.book_info, bookInfo.toString());
                } else {
                    holder.setText(R.id.book_info, bookBean.getTclass() == null ? "现代言情" : bookBean.getTclass());
                }

                holder.setVisible(R.id.self_tv, bookBean.getSiteid() == 0 ? View.VISIBLE : View.GONE);

                // Hides tv_book_score itself, not a surrounding block; a grade of 9 shows as
                // "4.5".
                float score = bookBean.getGrade() / 2.0f;
                if (score == 0) {
                    holder.setVisible(R.id.tv_book_score, View.GONE);
                } else {
                    String scorestr = String.format(Locale.CHINESE, "%.1f", score);
                    holder.setVisible(R.id.tv_book_score, View.VISIBLE);
                    holder.setText(R.id.tv_book_score, scorestr);
                }

                // Only ever sets top_tv visible; when showTopView is false the view keeps the
                // visibility it got from the layout or an earlier bind.
                if (showTopView) {
                    holder.setVisible(R.id.top_tv, View.VISIBLE);
                }
            }
        };
    }
}
