/*
 * Binds SameBook records into rows of author_same_book_item_layout. The cover can be either an
 * absolute or a relative address. Author, status and genre are folded into one dot-separated info
 * line, and the score group is shown only when the score is non-zero.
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

public class AuthorSameBookAdapter extends RecyclerArrayAdapter<SameBook> {


    public AuthorSameBookAdapter(Context context) {
        super(context);

    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<SameBook>(parent, R.layout.author_same_book_item_layout) {
            @Override
            public void setData(SameBook book, int position) {
                super.setData(book, position);
                holder.setText(R.id.tv_book_title, book.getBooktitle() == null ? "" :
                        book.getBooktitle());
                // A cover that already begins with "http" is used as is; anything else, null
                // included, is appended to the fixed resource host.
                if (book.getCover() != null && book.getCover().startsWith("http")) {
                    holder.setImageUrl(R.id.iv_icon, book.getCover(), R.mipmap.yk_book_image);
                } else {
                    holder.setImageUrl(R.id.iv_icon, "https://res.bookstore.example/" +
                            book.getCover(), R.mipmap.yk_book_image);
                }

                String descStr = book.getIntroduction() == null ? "" :
                        book.getIntroduction().replaceAll("&nbsp;", "");
                holder.setText(R.id.tv_book_desc, descStr);

                // Builds a line such as "author · status · genre"; when the author is null, the
                // line starts directly with the status.
                StringBuilder builder = new StringBuilder();
                if(book.getAuthor() != null){
                    builder.append(book.getAuthor()).append(" · ");
                }

                // Here the state is numeric and only 9 selects the finished label; every other
                // value shows the ongoing label. A null genre falls back to a fixed default label.
                builder.append(book.getState() == 9 ? "完结": "连载").append(" · ")
                        .append(book.getTclass() == null ? "现代言情" : book.getTclass());


                holder.setText(R.id.book_info, builder.toString());
                // The grade is halved, so 8 becomes "4.0". A grade of 0 hides the whole score_ll
                // group, not just the text.
                float book_score = (float) book.getGrade() / 2;
                if (book_score == 0) {
                    holder.setVisible(R.id.score_ll, View.GONE);
                } else {
                    holder.setVisible(R.id.score_ll, View.VISIBLE);
                    String scorestr = String.format(Locale.CHINESE, "%.1f", book_score);
                    holder.setText(R.id.tv_book_score, scorestr);
                }
            }
        };
    }
}
