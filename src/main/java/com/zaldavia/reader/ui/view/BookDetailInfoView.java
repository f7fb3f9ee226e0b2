/*
 * Fills the book-detail header from a BookInfo. The constructor inflates the layout and keeps its
 * views, and updateView writes the cover, title, author and a single info line into them. The star
 * bar is handed out through getStarRatingBar, and this view sets no listeners of its own.
 */
package com.zaldavia.reader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.FormatUtils;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.BookInfo;

/**
 * 书籍详情头部: cover, title, author, class, state and length, and the star bar that opens the
 * rating tab.
 */
public class BookDetailInfoView extends LinearLayout {
    private final ImageView ivBookCover;
    private final TextView tvBookTitle;
    private final TextView tvBookAuthor;
    private final TextView tvBookInfo;
    private final StarRatingBar starRatingBar;

    public BookDetailInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_book_detail_info, this);
        ivBookCover = findViewById(R.id.ivBookCover);
        tvBookTitle = findViewById(R.id.tvBookTitle);
        tvBookAuthor = findViewById(R.id.tvBookAuthor);
        tvBookInfo = findViewById(R.id.tvBookInfoLine);
        starRatingBar = findViewById(R.id.starRatingBar);
    }

    public StarRatingBar getStarRatingBar() {
        return starRatingBar;
    }

    public void updateView(BookInfo book) {
        // A null book leaves every view as it was, so calling this before the data arrives changes
        // nothing.
        if (book == null) {
            return;
        }
        // The cover path is appended to a fixed host. Loading through the application context ties
        // the request to the app rather than to this view's screen.
        Glide.with(AppUtils.getAppContext())
                .load("https://res.novel.example/" + book.getCover())
                .placeholder(R.mipmap.yk_book_image)
                .into(ivBookCover);
        tvBookTitle.setText(book.getBooktitle());
        tvBookAuthor.setText(getContext().getString(R.string.text_book_author, book.getAuthor()));
        // The info line takes three format arguments: the class, with null shown as empty text; a
        // finished or serial label chosen by state (9 gives finished, any other value serial); and
        // the word count formatted by FormatUtils.
        tvBookInfo.setText(getContext().getString(R.string.text_book_info_line, book.getTclass() == null ? "" : book.getTclass(),
                getContext().getString(book.getState() == 9 ? R.string.text_book_finish : R.string.text_book_serial),
                FormatUtils.formatWordCount(book.getBookLength())));
    }
}
