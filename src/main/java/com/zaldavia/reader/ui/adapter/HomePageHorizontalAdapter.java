/*
 * Binds book recommendations into cards of a horizontal strip, each showing a cover, title, class,
 * a badge and a score. The holder is built inline in OnCreateViewHolder and fills its views in
 * setData for each item, halving the grade for display.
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

public class HomePageHorizontalAdapter extends RecyclerArrayAdapter<ChoiceInfo> {

    public HomePageHorizontalAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<ChoiceInfo>(parent, R.layout.home_page_horizontal_item) {
            @Override
            public void setData(ChoiceInfo data, int position) {
                // The item's cover path is appended to a fixed image host, and the default book
                // image shows until it loads.
                holder.setImageUrl(R.id.book_icon, "https://res.bookcdn.example/" + data.getCover(),
                        R.mipmap.yk_book_image);
                // The badge shows only for items whose site id is 0.
                holder.setVisible(R.id.portrait_layout_self_tv, data.getSiteid() == 0 ? View.VISIBLE : View.GONE);
                // Null title and class fall back to empty text, which also clears the previous
                // book's value on a reused card.
                holder.setText(R.id.book_title, data.getBooktitle() == null ? "" : data.getBooktitle());

                holder.setText(R.id.book_classify, data.getTclass() != null ? data.getTclass() : "");

                // Grade is on a 10-point scale, shown out of 5
                float score = data.getGrade() / 2.0f;
                // A grade of 0 hides the whole score block. A grade of 7 gives 3.5 and is shown as
                // "3.5", formatted to one decimal.
                if (score == 0) {
                    holder.setVisible(R.id.score_ll, View.GONE);
                } else {
                    holder.setVisible(R.id.score_ll, View.VISIBLE);
                    String formatString = String.format(Locale.CHINESE, "%.1f", score);
                    holder.setText(R.id.tv_book_score, formatString);
                }
            }
        };
    }

}
