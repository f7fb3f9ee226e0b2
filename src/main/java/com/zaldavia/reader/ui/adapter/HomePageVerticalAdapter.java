/*
 * Binds books into a vertical list with a cover, title, cleaned introduction, info line, badge,
 * status label and score. A flag fixed at construction picks between a full info line and a short
 * one. The full line holds author, class and word count, and the short one holds only the class.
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

public class HomePageVerticalAdapter extends RecyclerArrayAdapter<ChoiceInfo> {

    /**
     * Set once in the constructor; true gives the short info line.
     */
    private final boolean showSimple;

    /**
     * Defaults to the full info line.
     */
    public HomePageVerticalAdapter(Context mContext) {
        this(mContext, false);
    }

    public HomePageVerticalAdapter(Context mContext, boolean isSimple) {
        super(mContext);
        this.showSimple = isSimple;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<ChoiceInfo>(parent, R.layout.home_page_vertical_item) {
            @Override
            public void setData(ChoiceInfo data, int position) {
                holder.setImageUrl(R.id.iv_book_cover, "https://res.bookcdn.example/" + data.getCover(),
                        R.mipmap.yk_book_image);
                holder.setText(R.id.tv_book_title, data.getBooktitle() == null ? "" : data.getBooktitle());
                String content = data.getIntroduction();
                if (content != null) {
                    // Strips literal "&nbsp;" entities from the introduction. A null introduction
                    // ends up as empty text.
                    content = content.replaceAll("&nbsp;", "");
                }
                holder.setText(R.id.tv_book_desc, content != null ? content : "");


                // The full line joins its parts with a middle dot, e.g. author, class, then the
                // formatted word count. A null author drops its part and separator, and a null
                // class uses the 现代言情 label.
                if (!showSimple) {
                    StringBuilder sb = new StringBuilder();
                    if (data.getAuthor() != null) {
                        sb.append(data.getAuthor()).append(" \u00b7 ");
                    }
                    sb.append(data.getTclass() != null ? data.getTclass() : "现代言情")
                            .append(" \u00b7 ")
                            .append(FormatUtils.formatWordCount((data.getBooklength() == 0) ? 10000 : data.getBooklength()));
                    holder.setText(R.id.book_info, sb.toString());
                } else {
                    // Short mode shows just the class, with the same default label.
                    String ShowInfo = data.getTclass() != null ? data.getTclass() : "现代言情";
                    holder.setText(R.id.book_info, ShowInfo);
                }
                holder.setVisible(R.id.self_tv, data.getSiteid() == 0 ? View.VISIBLE : View.GONE);
                // Only the state string "9" shows 完结, and any other value shows 连载. Calling equals
                // on the literal sends a null state to the 连载 branch.
                holder.setText(R.id.book_state, "9".equals(data.getState()) ? "完结" : "连载");

                // The grade is halved for a five-point display. A grade of 0 hides the score, and
                // a grade of 8 shows "4.0".
                float score = data.getGrade() / 2.0f;
                if (score == 0) {
                    holder.setVisible(R.id.tv_book_score, View.GONE);
                } else {
                    holder.setVisible(R.id.tv_book_score, View.VISIBLE);
                    String formatString = String.format(Locale.CHINESE, "%.1f", score);
                    holder.setText(R.id.tv_book_score, formatString);
                }
            }
        };
    }

}
