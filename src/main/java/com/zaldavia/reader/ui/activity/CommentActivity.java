/*
 * Shows one book comment with its author, badges, stats and text with inline face images, plus an
 * optional book card, and pages through the comment's replies in a swipe-to-load list. Intent
 * extras feed initData, which fills the header and, when a comment is present, calls updateView
 * and onRefresh. onRefresh and onLoadMore send tid/pageIndex/pageSize maps to the presenter, which
 * answers through showReplyComment and onCompleted. pageIndex is the shared page cursor: onRefresh
 * resets it to 1, onLoadMore advances it before requesting, and showReplyComment uses it to decide
 * whether to clear the adapter and whether more pages remain. EventBus registration in onCreate is
 * undone in onDestroy, and a "RefreshCommentReplay" message reloads the first page.
 */
package com.zaldavia.reader.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.FormatUtils;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.zaldavia.dev.libs.views.TitleLayout;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.BookComment;
import com.zaldavia.reader.bean.BookCommentEntity;
import com.zaldavia.reader.bean.BookDetail;
import com.zaldavia.reader.bean.BookInfo;
import com.zaldavia.reader.bean.ReplayComment;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.adapter.ReplyCommentAdapter;
import com.zaldavia.reader.ui.contract.BookCommentContract;
import com.zaldavia.reader.ui.presenter.BookCommentPresenter;
import com.zaldavia.reader.ui.view.CommentEditView;
import com.zaldavia.reader.view.recyclerview.decoration.DividerDecoration;
import com.zaldavia.reader.view.recyclerview.glide.GlideRoundTransform;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 评论详情与回复列表
 */
public class CommentActivity extends BaseActivity<BookCommentPresenter> implements BookCommentContract.View, OnRefreshListener, OnLoadMoreListener {
    /**
     * Intent extra key for a parcelable BookComment; reply loading only happens when this extra is
     * present.
     */
    public static final String BOOK_COMMENT_BEAN = "BookComment";

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.ivHeadView)
    ImageView ivHeadView;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvFans)
    TextView tvFans;
    @BindView(R.id.tvVip)
    TextView tvVip;
    @BindView(R.id.tvDigset)
    TextView tvDigset;
    @BindView(R.id.tvTop)
    TextView tvTop;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tv_view)
    TextView tvView;
    @BindView(R.id.tv_reply)
    TextView replyText;
    @BindView(R.id.tvComment)
    TextView tvComment;
    @BindView(R.id.book_info_ll)
    RelativeLayout bookInfoRl;
    @BindView(R.id.ivBookCover)
    ImageView bookImage;
    @BindView(R.id.tvBookName)
    TextView bookNameText;
    @BindView(R.id.tvBookAuthor)
    TextView bookAuthorText;
    @BindView(R.id.tv_reply_count)
    TextView replyCountText;
    @BindView(R.id.replayLayout)
    LinearLayout replayLayout;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerview;
    @BindView(R.id.tvCommentEmpty)
    TextView commentEmptyText;
    @BindView(R.id.commentEditView)
    CommentEditView commentEditView;

    /**
     * Stays empty unless a "BookId" or "BookDetail" extra is present; it is passed to
     * commentEditView and to the BookDetailActivity launch.
     */
    String bookId = "";
    /**
     * Null when no comment extra was passed; onRefresh, onLoadMore and updateView then do nothing.
     */
    protected BookComment bookComment = null;
    private ReplyCommentAdapter replyCommentAdapter;



    /**
     * Sent as the "pageSize" string in onRefresh and onLoadMore. The last-page test in
     * showReplyComment relies on it.
     */
    private final int pageSize = 20;
    /**
     * One-based number of the reply page most recently requested.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        // Paired with the unregister in onDestroy, so onMessageEventPostThread receives messages
        // only while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void configViews() {
        initPresenter(new BookCommentPresenter(mContext, this));
        replyCommentAdapter = new ReplyCommentAdapter(mContext);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.color_C9C9C9), 1, UIHelper.dip2px(this, 0), UIHelper.dip2px(this, 0)));
        mRecyclerview.setAdapter(replyCommentAdapter);
        mRecyclerview.setHasFixedSize(true);
        // The adapter is still empty here, so the reply section starts hidden until onCompleted
        // finds items.
        replayLayout.setVisibility(replyCommentAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        commentEditView.setBaseActivity(this);
        commentEditView.setReplay(true);
    }

    @Override
    public void initData() {

        if (getIntent().hasExtra("BookId")) {
            bookId = getIntent().getStringExtra("BookId");
            commentEditView.setBookId(bookId);
        }
        if (getIntent().hasExtra("BookDetail")) {
            BookDetail bookDetail = getIntent().getParcelableExtra("BookDetail");
            BookInfo bookInfo = bookDetail.getBook();
            // Read after the BookId extra, so when both extras exist this book id replaces the
            // other one.
            bookId = String.valueOf(bookInfo.getId());
            commentEditView.setBookId(bookId);
            bookNameText.setText(bookInfo.getBooktitle());
            // The cover field is a path appended to a fixed base URL; the image gets 4dp rounded
            // corners and no animation.
            Glide.with(AppUtils.getAppContext())
                    .load("https://res.novel.example/" + bookInfo.getCover())
                    .transform(new GlideRoundTransform(mContext, ScreenUtils.dpToPxInt(4)))
                    .placeholder(R.mipmap.yk_default_avatar)
                    .dontAnimate()
                    .into(bookImage);
            bookAuthorText.setText(String.format("%s 著", bookInfo.getAuthor()));
        }

        if (getIntent().hasExtra(BOOK_COMMENT_BEAN)) {
            bookComment = getIntent().getParcelableExtra(BOOK_COMMENT_BEAN);
            // The comment id is handed to commentEditView as its tid and is also what onRefresh
            // and onLoadMore send as "tid".
            commentEditView.setTid(bookComment.getId());
            // updateView shows replies already embedded in the comment before onRefresh requests
            // the first page from the presenter.
            updateView();

            onRefresh();
        }


    }

    @Override
    public void bindEvent() {
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Reads bookComment, which initData sets, so the spinner is shown only when no comment or
        // no embedded replies came with the intent; post queues it on the view rather than running
        // it during setup.
        if (bookComment == null || bookComment.getReply() == null) {
            //触发首次加载
            swipeToLoadLayout.post(() -> swipeToLoadLayout.setRefreshing(true));
        }

        bookInfoRl.setOnClickListener(v -> {
            // bookId may still be empty here if neither book extra was supplied.
            Intent intent = new Intent(this, BookDetailActivity.class);
            intent.putExtra("BookId", bookId);
            startActivity(intent);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Only a successful result for REQUEST_LOGIN is passed on, as a "BookDetail" event.
            if (requestCode == Constant.REQUEST_LOGIN) {
                EventBus.getDefault().post(new MessageEvent("BookDetail"));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * POSTING mode runs this on whichever thread posted the event. After reloading the first page
     * it posts "RefreshComment" so other subscribers can refresh too.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent event) {
        String tag = event.getMessage();
        if (tag.equals("RefreshCommentReplay")) {
            onRefresh();
            EventBus.getDefault().post(new MessageEvent("RefreshComment"));
        }
    }


    /**
     * Fills the header from bookComment and renders its replies; does nothing while bookComment is
     * null.
     */
    public void updateView() {
        if (bookComment != null) {
            Glide.with(AppUtils.getAppContext())
                    .load(bookComment.getAvatar())
                    .placeholder(R.mipmap.yk_default_head_avatar)
                    .bitmapTransform(new CropCircleTransformation(this))
                    .crossFade(100)
                    .into(ivHeadView);
            tvNickName.setText(bookComment.getUsername());
            // The group title badge is hidden when empty, but its text is set either way.
            tvFans.setVisibility(TextUtils.isEmpty(bookComment.getGoupTitle()) ? View.GONE : View.VISIBLE);
            tvFans.setText(bookComment.getGoupTitle());
            tvVip.setVisibility(bookComment.isVip() ? View.VISIBLE : View.GONE);
            tvDigset.setVisibility(bookComment.isDigset() ? View.VISIBLE : View.GONE);
            tvTop.setVisibility(bookComment.isTop() ? View.VISIBLE : View.GONE);
            // The post time string is converted to a long by FormatUtils and then shown as
            // descriptive text.
            long time = FormatUtils.getDate(bookComment.getPostTime());
            tvTime.setText(FormatUtils.getDescriptionTimeFromDate(time));
            tvView.setText(String.valueOf(bookComment.getViewCount()));
            replyText.setText(String.valueOf(bookComment.getReplyCount()));

            String content = bookComment.getContents();
            // Color markup is removed first because the next step rewrites every "]"; in the other
            // order "[/color]" would turn into part of an image tag. Example:
            // "hi[color=red]yo[/color][em=smile]" becomes "hiyo[em=smile]" and then "hiyo<img
            // src=\"smile\" />".
            content = content.replace("[color=red]", "").replace("[/color]", "");
            content = content.replace("[em=", "<img src=\"").replace("]", "\" />");

            // Html.fromHtml calls this for each img tag; the src names an asset under "face.png/"
            // with ".png" appended, so "smile" loads "face.png/smile.png".
            Html.ImageGetter imgGetter = source -> {
                String fileName = source + ".png";
                Drawable d = null;
                try {
                    int faceImageSize = getResources().getDimensionPixelSize(R.dimen.view_comment_face_image_size);
                    try (InputStream ims = getResources().getAssets().open("face.png/" + fileName)) {
                        d = Drawable.createFromStream(ims, null);
                    }
                    // Drawn as a square of half the dimension plus 10 pixels, so a 40px dimension
                    // gives 30x30. If opening the asset fails, the exception is printed and null
                    // is returned for that image.
                    d.setBounds(0, 0, faceImageSize / 2 + 10, faceImageSize / 2 + 10);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return d;
            };

            tvComment.setText(Html.fromHtml(content, imgGetter, null));
            // pageIndex is still 1 on first display, so showReplyComment replaces the adapter
            // contents with these embedded replies.
            showReplyComment(bookComment.getReply());
        }
    }

    //重新加载第一页回复
    @Override
    public void onRefresh() {

        if (bookComment != null) {
            // Load-more is re-enabled here because showReplyComment turns it off once an empty or
            // short page arrives.
            swipeToLoadLayout.setLoadMoreEnabled(true);
            Map<String, String> map = AbsHashParams.getMap();
            map.put("tid", bookComment.getId());
            // Reset before building the request so showReplyComment also sees page 1 and clears
            // the old list.
            pageIndex = 1;
            map.put("pageIndex", pageIndex + "");
            map.put("pageSize", String.valueOf(pageSize));
            mPresenter.getReply(map);
        }
    }

    @Override
    public void onLoadMore() {
        if (bookComment != null) {
            Map<String, String> map = AbsHashParams.getMap();
            map.put("tid", bookComment.getId());
            // Pre-increment: from page 1 this requests page 2, and pageIndex keeps the new value
            // while the response is handled.
            map.put("pageIndex", (++pageIndex) + "");
            map.put("pageSize", String.valueOf(pageSize));
            mPresenter.getReply(map);
        }
    }

    //评论回复
    @Override
    public void showReplyComment(List<ReplayComment> data) {
        // Stops the refresh spinner for both first-page and load-more responses.
        swipeToLoadLayout.setRefreshing(false);
        int count = data.size();
        if (count > 0) {
            // Only a first-page response replaces the list; later pages are appended.
            if (pageIndex <= 1) {
                replyCommentAdapter.clear();
            }
            replyCommentAdapter.addAll(data);
        } else {
            //没有更多数据
            if (swipeToLoadLayout.isLoadingMore())
                swipeToLoadLayout.setLoadingMore(false);
            swipeToLoadLayout.setLoadMoreEnabled(false);
        }
        // Turns load-more off when the adapter holds fewer items than the pages requested could
        // fill. Example: page 1 returns 20, and 1*20 > 20 is false, so loading stays on; page 2
        // returns 7, and 40 > 27, so it is turned off.
        if (pageIndex * pageSize > replyCommentAdapter.getCount())
            swipeToLoadLayout.setLoadMoreEnabled(false);

        // The number shown is the size of this response alone, so in the example above it reads 7
        // after page 2.
        replyCountText.setText(String.format(Locale.CHINESE, "全部回复%d", count));
        // Visibility is decided by this response's size, not by the adapter's total.
        if (count == 0) {
            swipeToLoadLayout.setVisibility(View.GONE);
            commentEmptyText.setVisibility(View.VISIBLE);
        } else {
            swipeToLoadLayout.setVisibility(View.VISIBLE);
            commentEmptyText.setVisibility(View.GONE);
        }


    }

    @Override
    public void onCompleted() {
        if (swipeToLoadLayout.isRefreshing())
            swipeToLoadLayout.setRefreshing(false);
        if (swipeToLoadLayout.isLoadingMore())
            swipeToLoadLayout.setLoadingMore(false);
        replayLayout.setVisibility(replyCommentAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showTopic(BookCommentEntity data) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }




}
