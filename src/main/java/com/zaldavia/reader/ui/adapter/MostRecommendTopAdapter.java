/*
 * Binds ChoiceInfo items to the most-recommended header rows. Each bind sets the title, author,
 * description and cover, and picks a female or male background for right_ll from the female flag.
 * It shows self_tv only for site id 0 and shows a halved score only when that score is non-zero.
 * The flag is read on every bind, so setFemale must be called before rows are bound.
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

public class MostRecommendTopAdapter extends RecyclerArrayAdapter<ChoiceInfo> {

    private boolean female;

    public MostRecommendTopAdapter(Context context) {
        super(context);
    }

    /**
     * Rows already on screen are not refreshed; the new value applies when rows are next bound.
     */
    public void setFemale(boolean female) {
        this.female = female;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<ChoiceInfo>(parent, R.layout.item_homepage_most_recommend) {
            public void setData(ChoiceInfo data,int position) {
                holder.setText(R.id.tv_book_title, data.getBooktitle() == null ? "" : data.getBooktitle());
                holder.setText(R.id.tv_author, data.getAuthor());
                holder.setText(R.id.tv_desc, data.getIntroduction());
                holder.setImageUrl(R.id.iv_icon, "https://res.bookhost.example/" + data.getCover(), R.mipmap.yk_book_image);
                if (female) {
                    holder.setBackgroundColorRes(R.id.right_ll, R.drawable.most_rec_female_top_bg);
                } else {
                    holder.setBackgroundColorRes(R.id.right_ll, R.drawable.most_rec_male_top_bg);
                }
                holder.setVisible(R.id.self_tv, data.getSiteid() == 0 ? View.VISIBLE : View.GONE);
                // The grade is halved; for example, 17 becomes 8.5 and is shown as "8.5".
                float grade = data.getGrade() / 2.0F;
                // A grade of 0 hides the score view instead of showing "0.0".
                if (grade == 0) {
                    holder.setVisible(R.id.tv_book_score, View.GONE);
                } else {
                    // A fixed locale keeps the decimal separator independent of the device's
                    // language settings.
                    String gradeStr = String.format(Locale.CHINESE, "%.1f", grade);
                    holder.setVisible(R.id.tv_book_score, View.VISIBLE);
                    holder.setText(R.id.tv_book_score, gradeStr);
                }
            }
        };
    }
}
