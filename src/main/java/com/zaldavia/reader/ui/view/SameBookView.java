/*
 * A custom layout that shows books related to the current one: a two-column grid of up to six
 * same-category books and, when a non-empty author list is supplied, a horizontal row of that
 * author's books. Every constructor runs init, which inflates view_same_book and wires the grid
 * adapter. The author adapter is created only in setSameBookList. Both click listeners open
 * BookDetailActivity through the activity stored by setSameBookList, so that method must run
 * before any item is tapped.
 */
package com.zaldavia.reader.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.SameBook;
import com.zaldavia.reader.ui.activity.BookDetailActivity;
import com.zaldavia.reader.ui.adapter.AuthorSameBookAdapter;
import com.zaldavia.reader.ui.adapter.SameBookAdapter;
import com.zaldavia.reader.view.recyclerview.MeasureRecyclerView;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 同类和作者书籍
 */
public class SameBookView extends RelativeLayout {
    private List<SameBook> sameBookList = new ArrayList<>();
    private SameBookAdapter adapter;
    private LinearLayout sameLl;
    private Context mContext;
    private AuthorSameBookAdapter authorAdapter;
    private BaseActivity activity;

    private final RecyclerArrayAdapter.OnItemClickListener onItemClickListener = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // A position at or past the adapter's current count is ignored instead of calling
            // getItem on it.
            if (adapter == null || adapter.getCount() <= position) {
                return;
            }
            Bundle bundle = new Bundle();
            // The tapped book's id is passed as a string under the key "BookId".
            bundle.putString("BookId", adapter.getItem(position).getId() + "");
            activity.baseStartActivity(BookDetailActivity.class, bundle, false);
        }
    };

    private final RecyclerArrayAdapter.OnItemClickListener authorOnItemClickListener = new RecyclerArrayAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Same bounds check as the grid listener, applied to the author adapter.
            if (authorAdapter == null || authorAdapter.getCount() <= position) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("BookId", authorAdapter.getItem(position).getId() + "");
            activity.baseStartActivity(BookDetailActivity.class, bundle, false);
        }
    };

    public SameBookView(Context context) {
        super(context);
        init(context);
    }


    public SameBookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SameBookView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        mContext = context;
        // Inflating with this view as the root attaches the layout to it and returns this view, so
        // rootView and later findViewById calls search the same tree.
        RelativeLayout rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_same_book, this);
        sameLl = rootView.findViewById(R.id.same_ll);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        adapter = new SameBookAdapter(context);
        adapter.setOnItemClickListener(onItemClickListener);
        recyclerView.setAdapter(adapter);
        // Two columns stacked vertically, so six books fill three rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    /**
     * Each call with a non-empty authorList builds a new author adapter, replacing the previous
     * one. With a null or empty authorList, the author section's visibility is left untouched,
     * while the same-category section is hidden.
     */
    public void setSameBookList(List<SameBook> list, List<SameBook> authorList, BaseActivity baseActivity) {
        activity = baseActivity;
        if (authorList != null && authorList.size() > 0) {
            LinearLayout authorLl = findViewById(R.id.author_ll);
            authorLl.setVisibility(View.VISIBLE);
            MeasureRecyclerView recyclerView = findViewById(R.id.author_recycler_view);
            authorAdapter = new AuthorSameBookAdapter(mContext);
            authorAdapter.setOnItemClickListener(authorOnItemClickListener);
            recyclerView.setAdapter(authorAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            authorAdapter.addAll(authorList);
        }
        if (list != null && list.size() > 0) {
            sameLl.setVisibility(View.VISIBLE);
            // The caller's list is kept by reference, so setSameBookData reads whatever that list
            // holds when it runs.
            sameBookList = list;
            setSameBookData();
        } else {
            sameLl.setVisibility(View.GONE);
        }
    }

    public void setSameBookData() {
        if (sameBookList != null && sameBookList.size() > 0) {
            // Caps the grid at six items: 10 books show the first 6, and 4 books show all 4.
            int size = Math.min(sameBookList.size(), 6);
            // Clearing first makes repeated calls replace the grid contents instead of appending
            // to them. An empty or null list skips this and leaves the grid as it was.
            adapter.clear();
            adapter.addAll(sameBookList.subList(0, size));
        }
    }
}
