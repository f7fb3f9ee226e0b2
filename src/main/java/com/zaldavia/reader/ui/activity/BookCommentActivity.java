/*
 * Lists a book's comment topics in pages of 20, with pull-to-refresh, load-more, and an edit bar
 * for posting. Refresh resets the page to one and load-more advances it. Both send the request
 * through getTopic to the presenter, whose showTopic replaces or appends rows and whose
 * onCompleted stops the spinners. An EventBus "RefreshComment" message reloads from page one; the
 * subscription is registered in onCreate and dropped in onDestroy.
 */
package com.zaldavia.reader.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.views.TitleLayout;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.BookCommentEntity;
import com.zaldavia.reader.bean.ReplayComment;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.adapter.BookCommentAdapter;
import com.zaldavia.reader.ui.contract.BookCommentContract;
import com.zaldavia.reader.ui.presenter.BookCommentPresenter;
import com.zaldavia.reader.ui.view.CommentEditView;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 书评列表: a book's topics page by page; a topic opens its thread in CommentActivity, the edit
 * bar posts a new topic ("BookCommentEdit" opens the keyboard at once).
 */
public class BookCommentActivity extends BaseActivity<BookCommentPresenter> implements BookCommentContract.View, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerview;
    @BindView(R.id.tvCommentEmpty)
    TextView commentEmptyText;
    @BindView(R.id.commentEditView)
    CommentEditView commentEditView;

    private BookCommentAdapter bookCommentAdapter;
    private String bookId = "";
    /**
     * The page last requested, counted from 1. showTopic reads it to choose between replacing and
     * appending, so it must be set before the request goes out.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_comment);
        EventBus.getDefault().register(this);
    }

    @Override
    public void configViews() {
        initPresenter(new BookCommentPresenter(mContext, this));
        titleLayout.getTitleTv().setText(R.string.text_book_comment);
        bookCommentAdapter = new BookCommentAdapter(mContext);
        bookCommentAdapter.setOnItemClickListener(position -> {
            Bundle bundle = new Bundle();
            // Copies the launching extras, such as BookId, so the thread screen gets the same book
            // context along with the tapped topic.
            bundle.putAll(getIntent().getExtras());
            bundle.putParcelable(CommentActivity.BOOK_COMMENT_BEAN, bookCommentAdapter.getItem(position));
            baseStartActivity(CommentActivity.class, bundle);
        });
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.setAdapter(bookCommentAdapter);
        commentEditView.setBaseActivity(this);
        commentEditView.setReplay(false);
    }

    @Override
    public void initData() {
        bookId = getIntent().getStringExtra("BookId");
        commentEditView.setBookId(bookId);
        if (getIntent().getBooleanExtra("BookCommentEdit", false)) {
            commentEditView.showSoftKeyboard();
        }
        onRefresh();
    }

    @Override
    public void bindEvent() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    /**
     * Runs on whichever thread posted the event, so onRefresh sends its request from that thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent event) {
        if ("RefreshComment".equals(event.getMessage())) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        // Switches load-more back on, because showTopic turns it off once every topic is loaded.
        swipeToLoadLayout.setLoadMoreEnabled(true);
        getTopic();
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request, so showTopic sees a page above 1 and appends instead of
        // clearing.
        pageIndex++;
        getTopic();
    }

    private void getTopic() {
        Map<String, String> map = AbsHashParams.getMap();
        map.put("bid", bookId);
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", "20");
        mPresenter.getTopic(map);
    }

    @Override
    public void showTopic(BookCommentEntity topic) {
        // Page 1 replaces the list and later pages append. Example: with 45 topics in total, the
        // pages hold 20, 20 and 5. After the third page the count of 45 reaches the total, so
        // load-more is switched off.
        if (pageIndex <= 1) {
            bookCommentAdapter.clear();
        }
        bookCommentAdapter.addAll(topic.getData());
        if (bookCommentAdapter.getCount() >= topic.getTotal()) {
            swipeToLoadLayout.setLoadMoreEnabled(false);
        }
        // The empty text shows only when no row remains after this page is applied.
        commentEmptyText.setVisibility(bookCommentAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showReplyComment(List<ReplayComment> reply) {
    }

    @Override
    public void onCompleted() {
        // Clears whichever spinner is running, refresh or load-more, so the layout can take the
        // next gesture.
        if (swipeToLoadLayout.isRefreshing())
            swipeToLoadLayout.setRefreshing(false);
        if (swipeToLoadLayout.isLoadingMore())
            swipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
