/*
 * Binds SameBook items into same_book_item_layout rows: title, cover, introduction, an
 * author/state/category line and a halved score. Each text falls back to an empty or default
 * string when its field is null, and the score block is hidden when the score is zero.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.SameBook;
import com.zaldavia.reader.view.recyclerview.adapter.BaseViewHolder;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.Locale;

public class SameBookAdapter extends RecyclerArrayAdapter<SameBook> {


    public SameBookAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, final int viewType) {
        return new BaseViewHolder<SameBook>(parent, R.layout.same_book_item_layout) {
            @Override
            public void setData(SameBook bookBean, int position) {
                super.setData(bookBean, position);
                holder.setText(R.id.tv_book_title, bookBean.getBooktitle() == null ? "" : bookBean.getBooktitle());
                // A cover that already starts with "http" is used as it is; any other value is
                // treated as a path under the resource host, with yk_book_image as the
                // placeholder.
                if (null != bookBean.getCover() && bookBean.getCover().startsWith("http")) {
                    holder.setImageUrl(R.id.iv_icon, bookBean.getCover(), R.mipmap.yk_book_image);
                } else {
                    holder.setImageUrl(R.id.iv_icon, "https://res.novel-app.example/" + bookBean.getCover(), R.mipmap.yk_book_image);
                }

                String desc = bookBean.getIntroduction();
                if (desc != null) {
                    desc = desc.replaceAll("&nbsp;", "");
                }

                holder.setText(R.id.tv_book_desc, desc == null ? "" : desc);


                StringBuilder bookInfo = new StringBuilder();
                if (bookBean.getAuthor() != null) {
                    bookInfo.append(bookBean.getAuthor()).append(" · ");
                }
                // State 9 gets the finished label and any other state the ongoing one, and a null
                // category falls back to a fixed label; for example author "A", state 9 and
                // category "X" give "A · 完结 · X".
                bookInfo.append(bookBean.getState() == 9 ? "完结" : "连载").append(" · ").append(bookBean.getTclass() == null ? "现代言情" : bookBean.getTclass());

                holder.setText(R.id.book_info, bookInfo.toString());

                // The grade is halved for display: a grade of 17 gives 8.5, and a grade of 0 hides
                // the whole score_ll block.
                float score = bookBean.getGrade() / 2.0f;
                if (score == 0) {
                    holder.setVisible(R.id.score_ll, View.GONE);
                } else {
                    holder.setVisible(R.id.score_ll, View.VISIBLE);
                    // The fixed locale keeps "." as the decimal separator whatever the device
                    // locale is.
                    String scorestr = String.format(Locale.CHINESE, "%.1f", score);
                    holder.setText(R.id.tv_book_score, scorestr);
                }
            }
        };
    }
}
