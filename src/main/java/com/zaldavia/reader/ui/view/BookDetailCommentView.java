/*
 * Shows a book's first three comment topics inside its detail page and links to the full comment
 * screens. setData stores the hosting activity and the book and, when the book has an id, asks
 * BookCommentPresenter for topic page 1 with 3 rows. showTopic then fills the total count and the
 * adapter. Tapping a topic opens CommentActivity for that topic. The two buttons open
 * BookCommentActivity with the book bundle, one of them with the editor flag set. The listeners
 * read activity and bookDetail, so setData must run before any tap.
 */
package com.zaldavia.reader.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.view.BaseFrameLayout;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.BookCommentEntity;
import com.zaldavia.reader.bean.BookDetail;
import com.zaldavia.reader.bean.ReplayComment;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.activity.BookCommentActivity;
import com.zaldavia.reader.ui.activity.CommentActivity;
import com.zaldavia.reader.ui.adapter.DetailBookCommentAdapter;
import com.zaldavia.reader.ui.contract.BookCommentContract;
import com.zaldavia.reader.ui.presenter.BookCommentPresenter;

import java.util.List;
import java.util.Map;

/**
 * 书籍详情的书评: the book's first topics; a topic opens its thread, the buttons open the whole
 * list or the list with the editor open.
 */
public class BookDetailCommentView extends BaseFrameLayout<BookCommentPresenter> implements BookCommentContract.View {
    /**
     * The adapter holds only the topics from the latest showTopic call.
     */
    private final DetailBookCommentAdapter adapter;
    private final TextView tvCommentCount;
    /**
     * These are null until setData runs, and every click listener depends on them.
     */
    private BaseActivity activity;
    private BookDetail bookDetail;

    public BookDetailCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_book_detail_comment, this);
        // The presenter is created before any request, and BaseFrameLayout keeps it as mPresenter
        // for setData.
        initPresenter(new BookCommentPresenter(context, this));
        tvCommentCount = findViewById(R.id.tvCommentCount);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DetailBookCommentAdapter(context);
        // The bundle carries the whole BookDetail plus the tapped topic, taken from the adapter by
        // its position.
        adapter.setOnItemClickListener(position -> {
            Bundle bundle = new Bundle();
            bundle.putParcelable("BookDetail", bookDetail);
            bundle.putParcelable(CommentActivity.BOOK_COMMENT_BEAN, adapter.getItem(position));
            activity.baseStartActivity(CommentActivity.class, bundle);
        });
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tvAllComment).setOnClickListener(v -> activity.baseStartActivity(BookCommentActivity.class, bookBundle()));
        findViewById(R.id.tvWriteComment).setOnClickListener(v -> {
            Bundle bundle = bookBundle();
            // The book bundle is the same as for "all comments"; only this extra flag
            // distinguishes the two buttons.
            bundle.putBoolean("BookCommentEdit", true);
            activity.baseStartActivity(BookCommentActivity.class, bundle);
        });
    }

    /**
     * BookId is added only when the detail has a book. The BookDetail itself is always included,
     * so the target screen still has the detail when the id is missing.
     */
    private Bundle bookBundle() {
        Bundle bundle = new Bundle();
        if (bookDetail.getBook() != null) {
            bundle.putString("BookId", String.valueOf(bookDetail.getBook().getId()));
        }
        bundle.putParcelable("BookDetail", bookDetail);
        return bundle;
    }

    /**
     * The references are stored even when there is no book, so the buttons still work, but no
     * topic request is sent in that case.
     */
    public void setData(BaseActivity activity, BookDetail bookDetail) {
        this.activity = activity;
        this.bookDetail = bookDetail;
        if (bookDetail.getBook() != null) {
            Map<String, String> map = AbsHashParams.getMap();
            map.put("bid", String.valueOf(bookDetail.getBook().getId()));
            map.put("pageIndex", "1");
            // Only 3 topics are requested, which is the preview size. The full list is opened with
            // BookCommentActivity.
            map.put("pageSize", "3");
            mPresenter.getTopic(map);
        }
    }

    @Override
    public void showTopic(BookCommentEntity topic) {
        // The count uses the server's total, not the rows shown. For example, a total of 12 with 3
        // rows displays 12.
        tvCommentCount.setText(getContext().getString(R.string.text_comment_count, topic.getTotal()));
        // Clearing before addAll replaces the rows, so a second setData does not add duplicates.
        adapter.clear();
        adapter.addAll(topic.getData());
        // The empty label is visible only when no rows were added, for example when topic data is
        // empty.
        findViewById(R.id.tvCommentEmpty).setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * This view shows no replies, completion or loading states, so these contract methods are left
     * empty.
     */
    @Override
    public void showReplyComment(List<ReplayComment> reply) {
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
