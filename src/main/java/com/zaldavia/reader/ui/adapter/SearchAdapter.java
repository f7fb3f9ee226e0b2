/*
 * Binds SearchDetail results into book_item_normal_list_layout rows and passes the title,
 * description and info line, with the current keywords, to MyTextView for tinting. The keyword
 * string is held by the adapter and read on each bind, so after setSearchKeywords the rows must be
 * bound again, for example through notifyDataSetChanged, to show the new tint. A row tap is
 * forwarded to MyItemClickListener with the row view and its adapter position.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zaldavia.dev.libs.utils.FormatUtils;
import com.zaldavia.reader.R;
import com.zaldavia.reader.ReaderApplication;
import com.zaldavia.reader.bean.SearchDetail;
import com.zaldavia.reader.ui.view.MyTextView;
import com.zaldavia.reader.view.recyclerview.adapter.BaseViewHolder;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;
import java.util.Locale;

public class SearchAdapter extends RecyclerArrayAdapter<SearchDetail> {

    /**
     * Starts empty, so an adapter built without keywords passes "" to the tint calls.
     */
    private String searchKeywords = "";

    /**
     * Set through the MyItemClickListener form of setOnItemClickListener; it hears the row view too.
     */
    private MyItemClickListener myItemClickListener;

    public SearchAdapter(Context context) {
        super(context);
    }

    /**
     * The rows are the given list itself: the caller may change it, then call notifyDataSetChanged.
     */
    public SearchAdapter(Context context, List<SearchDetail> list, String searchKeywords) {
        super(context, list);
        this.searchKeywords = searchKeywords;
    }

    public void clearData() {
        clear();
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        myItemClickListener = listener;
    }

    /**
     * Receives the tapped row view and the row's adapter position as read at tap time.
     */
    public interface MyItemClickListener {
        void OnRefreshListener(View view, int position);
    }

    public void setSearchKeywords(String searchKeywords) {
        this.searchKeywords = searchKeywords;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, final int viewType) {
        return new BaseViewHolder<SearchDetail>(parent, R.layout.book_item_normal_list_layout) {
            @Override
            public void setData(SearchDetail bookBean, int position) {
                super.setData(bookBean, position);
                // The click handler is attached at bind time only if a listener is already set, so
                // a listener set later reaches only rows bound after it. getAdapterPosition is
                // read when the tap happens, so the position follows inserts and removals made
                // since the bind.
                if (myItemClickListener != null) {
                    itemView.setOnClickListener(v -> myItemClickListener.OnRefreshListener(v, getAdapterPosition()));
                }
                holder.setText(R.id.tv_book_title, bookBean.getBooktitle() == null ?
                        "" :
                        bookBean.getBooktitle());
                // Covers starting with "http" load as they are; others are joined to the resource
                // host. Glide runs on the application instance, not the row's context.
                if (null != bookBean.getCover() && bookBean.getCover().startsWith("http")) {
                    Glide.with(ReaderApplication.getsInstance())
                            .load(bookBean.getCover())
                            .into((ImageView) holder.getView(R.id.iv_icon));

                } else {
                    Glide.with(ReaderApplication.getsInstance())
                            .load("https://res.novel-app.example/" + bookBean.getCover())
                            .into((ImageView) holder.getView(R.id.iv_icon));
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
                // Info line: an optional "author · ", then the category or its fixed fallback,
                // then the word count as formatted by FormatUtils.formatWordCount.
                bookInfo.append(bookBean.getTclass() == null ? "现代言情" : bookBean.getTclass())
                        .append(" · ")
                        .append(FormatUtils.formatWordCount(bookBean.getBooklength()));

                holder.setText(R.id.book_info, bookInfo.toString());

                // A grade of 17 shows as "8.5" and a zero score hides score_ll; Locale.CHINESE
                // keeps "." as the decimal separator.
                float score = bookBean.getGrade() / 2.0f;
                if (score == 0) {
                    holder.setVisible(R.id.score_ll, View.GONE);
                } else {
                    holder.setVisible(R.id.score_ll, View.VISIBLE);
                    String scorestr = String.format(Locale.CHINESE, "%.1f", score);
                    holder.setText(R.id.tv_book_score, scorestr);
                }

                // State 9 shows the finished label; any other value shows the ongoing one.
                holder.setText(R.id.book_state, bookBean.getState() == 9 ? "完结" : "连载");

                // 设置关键字颜色
                ((MyTextView)holder.getView(R.id.tv_book_desc)).setSpecifiedTextsColor(desc == null ? "" : desc, searchKeywords, Color.parseColor("#FF7CA1"));
                ((MyTextView)holder.getView(R.id.tv_book_title)).setSpecifiedTextsColor(bookBean.getBooktitle() == null ? "" : bookBean.getBooktitle(), searchKeywords, Color.parseColor("#FF7CA1"));
                ((MyTextView)holder.getView(R.id.book_info)).setSpecifiedTextsColor(bookInfo.toString(), searchKeywords, Color.parseColor("#FF7CA1"));

            }
        };
    }
}
