/*
 * Binds recommended books into rows with a title, cover, introduction, class, badge and score.
 * Each row is filled in setData after the base holder's own setData runs. The introduction is
 * cleaned of "&nbsp;", and the grade is halved for display.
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

public class MainRecommendBottomAdapter extends RecyclerArrayAdapter<ChoiceInfo> {

    public MainRecommendBottomAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<ChoiceInfo>(parent, R.layout.main_rec_bottom_item) {
            @Override
            public void setData(ChoiceInfo data, int position) {
                super.setData(data, position);
                holder.setText(R.id.tv_book_title, data.getBooktitle() == null ? "" : data.getBooktitle());
                // The cover path is appended to the fixed image host, with the default book image
                // showing until it loads.
                holder.setImageUrl(R.id.iv_icon, "https://res.bookcdn.example/" + data.getCover(), R.mipmap.yk_book_image);

                String content = data.getIntroduction();
                if (content != null) {
                    // Removes "&nbsp;" entities; a null introduction shows as empty text.
                    content = content.replaceAll("&nbsp;", "");
                }

                // A null introduction shows as empty text.
                holder.setText(R.id.tv_book_desc, content != null ? content : "");
                // Shows the class label, or 现代言情 when the class is null.
                holder.setText(R.id.book_info, (data.getTclass() == null) ? "现代言情" : data.getTclass());
                // The self badge is visible only for site id 0.
                holder.setVisible(R.id.self_tv, data.getSiteid() == 0 ? View.VISIBLE : View.GONE);

                // The grade is halved to five points. A grade of 0 hides the score, and a grade of
                // 5 shows "2.5".
                float score = data.getGrade() / 2.0f;
                if (score == 0) {
                    holder.setVisible(R.id.tv_book_score, View.GONE);
                } else {
                    String formatString = String.format(Locale.CHINESE, "%.1f", score);
                    holder.setVisible(R.id.tv_book_score, View.VISIBLE);
                    holder.setText(R.id.tv_book_score, formatString);
                }
            }
        };
    }
}
