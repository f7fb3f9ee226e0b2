/*
 * Turns a list of RecommendBook into ViewPager pages. Each instantiation inflates a fresh page
 * view, and destroyItem removes it; the page view itself is the key object. Covers go through
 * BookShelfListAdapter.coverUrl, so both full links and host paths load.
 */
package com.zaldavia.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.RecommendBook;

import java.util.List;

/**
 * Pages of the shelf header's carousel: one hot book each, its cover and title; a tap hands the
 * book and its page to the listener.
 */
public class BookShelfSignItemAdapter extends PagerAdapter {

    public interface OnItemClickListener {
        void onClick(RecommendBook item, int position);
    }

    private final Context context;
    private final List<RecommendBook> books;
    private final OnItemClickListener listener;

    public BookShelfSignItemAdapter(Context context, List<RecommendBook> books, OnItemClickListener listener) {
        this.context = context;
        this.books = books;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view, so a view matches its key only when they are the
        // same object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RecommendBook book = books.get(position);
        // attachToRoot is false because the view is added once, by addView below.
        View view = LayoutInflater.from(context).inflate(R.layout.item_bookshelf_sign, container, false);
        ((TextView) view.findViewById(R.id.book_name_tv)).setText(book.getBooktitle());
        Glide.with(context.getApplicationContext()).load(BookShelfListAdapter.coverUrl(book.getCover()))
                .placeholder(R.mipmap.yk_book_image).into((ImageView) view.findViewById(R.id.book_iv));
        // The book and position are captured at instantiation. The listener must not be null, or a
        // tap throws.
        view.setOnClickListener(v -> listener.onClick(book, position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Paired with the addView in instantiateItem, so a page leaving range frees its view.
        container.removeView((View) object);
    }
}
