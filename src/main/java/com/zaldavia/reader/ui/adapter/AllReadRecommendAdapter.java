/*
 * Binds ChoiceInfo records into rows of book_item_all_read_layout. Each bind fills in the title,
 * cover, cleaned description, author, formatted word count, genre, a two-way status badge, a site
 * marker and an optional score. Null text fields fall back to empty text, and a null genre falls
 * back to a fixed default label.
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

public class AllReadRecommendAdapter extends RecyclerArrayAdapter<ChoiceInfo> {

    public AllReadRecommendAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<ChoiceInfo>(parent, R.layout.book_item_all_read_layout) {
            @Override
            public void setData(ChoiceInfo bookInfo, int position) {
                super.setData(bookInfo, position);
                holder.setText(R.id.tv_book_title, bookInfo.getBooktitle() == null ? "" :
                        bookInfo.getBooktitle());
                // The cover value is always appended to a fixed resource host, so it is expected
                // to be a relative path; a null cover becomes the text "null" after the host.
                holder.setImageUrl(R.id.iv_icon, "https://res.bookstore.example/" +
                        bookInfo.getCover(), R.mipmap.yk_book_image);
                // Every literal &nbsp; entity is stripped from the introduction, and any other
                // markup stays as plain text.
                String descStr = bookInfo.getIntroduction() == null ? "" :
                        bookInfo.getIntroduction().replaceAll("&nbsp;", "");
                holder.setText(R.id.tv_book_desc, descStr);
                holder.setText(R.id.book_author, bookInfo.getAuthor());
                holder.setText(R.id.book_count, FormatUtils.formatWordCount(bookInfo.getBooklength()));
                holder.setText(R.id.book_type, bookInfo.getTclass() == null ? "现代言情" : bookInfo.getTclass());
                // A null state counts as ongoing, the same as "0". Any other value, including an
                // empty string, selects the finished label and its badge shape.
                boolean isUpdating = bookInfo.getState() == null || bookInfo.getState().equals("0");
                if(isUpdating){
                    holder.setText(R.id.book_state, "连载");
                    holder.setBackgroundColorRes(R.id.book_state, R.drawable.shape_book_status_lz);
                } else {
                    holder.setText(R.id.book_state, "完结");
                    holder.setBackgroundColorRes(R.id.book_state, R.drawable.shape_book_status_wj);
                }
                // The self_tv marker shows only when getSiteid() is exactly 0.
                holder.setVisible(R.id.self_tv, bookInfo.getSiteid()== 0? View.VISIBLE : View.GONE);
                // The grade is halved as a float, so 7 gives 3.5 and is shown as "3.5". A grade of
                // 0 hides the score view. Locale.CHINESE keeps a dot as the decimal separator.
                float book_score = (float) bookInfo.getGrade() / 2;
                if (book_score == 0) {
                    holder.setVisible(R.id.tv_book_score, View.GONE);
                } else {
                    String scorestr = String.format(Locale.CHINESE, "%.1f", book_score);
                    holder.setVisible(R.id.tv_book_score, View.VISIBLE);
                    holder.setText(R.id.tv_book_score, scorestr);
                }
            }
        };
    }
}
