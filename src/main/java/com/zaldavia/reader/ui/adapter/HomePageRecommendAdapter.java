/*
 * Binds recommended books to items with a title, author, cover, badge and score. A limit flag set
 * from outside switches between a variant that reveals the free label and one that hides the
 * author. The flag is read at bind time, so a change applies only to items bound afterwards.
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

public class HomePageRecommendAdapter extends RecyclerArrayAdapter<ChoiceInfo> {

    /**
     * Read in every setData call; false until setLimit is called.
     */
    private boolean mHasLimit;

    public void setLimit(boolean hasLimit) {
        this.mHasLimit = hasLimit;
    }

    public HomePageRecommendAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<ChoiceInfo>(parent, R.layout.item_homepage_recommend) {
            @Override
            public void setData(ChoiceInfo data, int position) {
                // Runs the base holder's setData before filling the views.
                super.setData(data, position);
                holder.setText(R.id.tv_book_title, data.getBooktitle() == null ? "" : data.getBooktitle());
                holder.setText(R.id.tv_author, data.getAuthor());
                holder.setImageUrl(R.id.iv_icon, "https://res.bookcdn.example/" + data.getCover(),
                        R.mipmap.yk_book_image);
                // Only one view is touched in each branch: limited mode reveals the free label,
                // and otherwise the author line is hidden.
                if (mHasLimit) {
                    holder.setVisible(R.id.tv_free, View.VISIBLE);
                } else {
                    holder.setVisible(R.id.tv_author, View.GONE);
                }
                // The self badge shows only when the site id is 0.
                holder.setVisible(R.id.self_tv, data.getSiteid() == 0 ? View.VISIBLE : View.GONE);

                // The grade is halved to a five-point score. A grade of 0 hides the score, and a
                // grade of 9 shows "4.5".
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
