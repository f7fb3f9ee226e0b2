/*
 * Shows one book's detail page. It fills the header, counts, introduction, a preview of the first
 * chapter, comments and related books, and a bottom bar that adds the book to or removes it from
 * the local bookcase and starts reading. The book comes either as a parcelable extra or by id. The
 * detail callback requests the table of contents, and that callback then requests the first
 * chapter's content. The bookDetail, bookChapters and recommendBook fields hold what these
 * callbacks set, and the click handlers read them. EventBus messages trigger refreshes, and a
 * bookcase change made here is announced with a "BookShelf" event when the activity stops.
 */
package com.zaldavia.reader.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.utils.FormatUtils;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.views.ExpandableTextView;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.BookChapters;
import com.zaldavia.reader.bean.BookDetail;
import com.zaldavia.reader.bean.ChapterContents;
import com.zaldavia.reader.bean.ChapterRead;
import com.zaldavia.reader.bean.Chapters;
import com.zaldavia.reader.bean.RecommendBook;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.db.BookCaseDBManager;
import com.zaldavia.reader.manager.SettingManager;
import com.zaldavia.reader.ui.contract.BookDetailContract;
import com.zaldavia.reader.ui.fragment.UserConsumeDialogFragment;
import com.zaldavia.reader.ui.presenter.BookDetailPresenter;
import com.zaldavia.reader.ui.view.BookDetailCommentView;
import com.zaldavia.reader.ui.view.BookDetailInfoView;
import com.zaldavia.reader.ui.view.SameBookView;
import com.zaldavia.reader.utils.BookChaptersCache;
import com.zaldavia.reader.view.TranslucentScrollView;
import com.zaldavia.reader.view.shareview.ShareModel;
import com.zaldavia.reader.view.shareview.SharePopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookDetailActivity extends BaseActivity<BookDetailPresenter> implements BookDetailContract.View {
    @BindView(R.id.swipe_target)
    TranslucentScrollView bookDetailScroll;
    @BindView(R.id.tool_bar_ll)
    LinearLayout toolBarLl;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivMore)
    ImageView ivMore;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.top_shadow)
    View shadowView;

    @BindView(R.id.bookInfoView)
    BookDetailInfoView bookDetailInfoView;
    @BindView(R.id.tvRewardCount)
    TextView tvRewardCount;
    @BindView(R.id.tvRecommendCount)
    TextView tvRecommendCount;
    @BindView(R.id.tvTicketCount)
    TextView tvTicketCount;
    @BindView(R.id.tvBookInfo)
    ExpandableTextView tvBookInfo;
    @BindView(R.id.tvLastUpdateTitle)
    TextView tvLastUpdateTitle;
    @BindView(R.id.tvLastUpdateTime)
    TextView tvLastUpdateTime;

    @BindView(R.id.commentView)
    BookDetailCommentView commentView;
    @BindView(R.id.sameBookView)
    SameBookView sameBookView;

    @BindView(R.id.llAddBookCase)
    LinearLayout llAddBookCase;
    @BindView(R.id.tvAddBookCase)
    TextView tvAddBookCase;
    @BindView(R.id.llReaderState)
    LinearLayout llReaderState;
    @BindView(R.id.tvReaderState)
    TextView tvReaderState;

    @BindView(R.id.tvChapter)
    ExpandableTextView chapterInfo;
    @BindView(R.id.more_chapter_rl)
    RelativeLayout moreChapterRl;
    @BindView(R.id.tv_read_more)
    TextView readMoreText;
    @BindView(R.id.tv_read_next)
    TextView readNextText;
    @BindView(R.id.tvChapterTitle)
    TextView chapterTitleText;


    /**
     * Reading-entry record for this book, handed to ReadActivity and CatalogActivity.
     * createRecommendBook builds it from bookDetail, and updateBottomView replaces it with the
     * stored bookcase record when the book is already saved.
     */
    RecommendBook recommendBook = null;
    /**
     * Latest book detail. showBookDetail sets it. showBookDetail2 sets it only when it is empty
     * and otherwise copies just the special and monthly-button parts into it.
     */
    private BookDetail bookDetail = null;
    /**
     * Table of contents. The first response is kept as the instance, and later responses are
     * merged into it through setBookChapters.
     */
    private BookChapters bookChapters = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);
        // Registers this page with a running ReadActivity, whose finishAllActivity is later called
        // from bookReader.
        if (ReadActivity.getInstance() != null) {
            ReadActivity.getInstance().addActivity(this);
        }
    }

    @Override
    public void configViews() {
        // mPresenter must exist before initData or any event handler sends a request. Registration
        // here is balanced by the unregister in onDestroy.
        initPresenter(new BookDetailPresenter(this));
        EventBus.getDefault().register(this);

        bookDetailScroll.setTransView(toolBarLl, R.color.white);
        // A translucency of 180 or more switches to dark icons, a visible title and the shadow.
        // Exactly 0 restores white icons and hides them. Values from 1 to 179 change nothing, so
        // the header keeps whichever state was set last.
        bookDetailScroll.setTranslucentChangedListener(translucent -> {
            if (translucent >= 180) {
                tvTitle.setVisibility(View.VISIBLE);
                ivBack.setImageResource(R.drawable.icon_back);
                ivMore.setImageResource(R.drawable.fxbs_h_icon);
                shadowView.setVisibility(View.VISIBLE);
            } else if (translucent == 0) {
                tvTitle.setVisibility(View.GONE);
                ivBack.setImageResource(R.drawable.icon_back_white);
                ivMore.setImageResource(R.drawable.fxbs_icon);
                shadowView.setVisibility(View.GONE);
            }
        });

        // The title starts hidden, the same state the listener sets for a translucency of 0.
        tvTitle.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        tvTitle.setText(getString(R.string.text_book_data));

        // The loading dialog stays up until hideLoading or showBookContent dismisses it.
        showDialog(false);
        // A parcelable BookDetail extra wins and is shown without a fetch. Otherwise a BookId
        // extra starts a network fetch. With neither extra, nothing is loaded.
        if (getIntent().hasExtra("BookDetail")) {
            showBookDetail(getIntent().getParcelableExtra("BookDetail"));
        } else if (getIntent().hasExtra("BookId")) {
            getBookInfo(getIntent().getStringExtra("BookId"));
        }
        // No bookcase change has happened yet, so onStop must not post a refresh.
        isSendEvent = false;
    }

    @Override
    public void bindEvent() {
        findViewById(R.id.ivBack).setOnClickListener(onClickListener);
        findViewById(R.id.ivMore).setOnClickListener(onClickListener);
        findViewById(R.id.tvLastUpdateTitle).setOnClickListener(onClickListener);
        findViewById(R.id.tvLastUpdateTime).setOnClickListener(onClickListener);

        findViewById(R.id.starRatingBar).setOnClickListener(onClickListener);
        findViewById(R.id.reward_ll).setOnClickListener(onClickListener);
        findViewById(R.id.recommend_ll).setOnClickListener(onClickListener);
        findViewById(R.id.ticket_ll).setOnClickListener(onClickListener);

        llAddBookCase.setOnClickListener(onClickListener);
        llReaderState.setOnClickListener(onClickListener);

        // Stops the info view's own rating bar from reacting to taps. The starRatingBar listener
        // above sends taps to the consume dialog instead.
        bookDetailInfoView.getStarRatingBar().setIsClickable(false);
        // Tapping read-more expands the preview. onExpand then hides the read-more row and shows
        // the next-chapter link. onShrink does nothing, so those two views stay swapped even after
        // the text collapses.
        readMoreText.setOnClickListener(view -> {
            chapterInfo.toggle();
        });
        chapterInfo.setExpandListener(new ExpandableTextView.OnExpandListener() {
            @Override
            public void onExpand(ExpandableTextView view) {
                moreChapterRl.setVisibility(View.GONE);
                readNextText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onShrink(ExpandableTextView view) {

            }
        });
        readNextText.setOnClickListener(view -> {
            // Index 1 is the second chapter, because the preview already shows index 0. A contents
            // list with fewer than two chapters does nothing; for example, a size of 1 returns
            // before any intent is built.
            if (bookChapters == null || bookChapters.getChapters() == null || bookChapters.getChapters().size() < 2) return;
            Intent intent = new Intent(mContext, ReadActivity.class);
            intent.putExtra("BookId", String.valueOf(bookDetail.getBook().getId()));
            intent.putExtra("BookCid", String.valueOf(bookChapters.getChapters().get(1).getId()));
            startActivity(intent);
        });
    }

    /**
     * One handler for every view wired in bindEvent, dispatching on the view id.
     */
    protected View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.ivBack: {
                    finish();
                    break;
                }
                case R.id.ivMore: {
                    // Sharing is ignored until the book has loaded.
                    if (bookDetail == null || bookDetail.getBook() == null) {
                        return;
                    }
                    String bookUrl = "https://m.novelhub.example/book/" + bookDetail.getBook().getId();
                    // The share model takes a page link built from the book id, an image link
                    // built from the cover path, the introduction as text ("" when it is null) and
                    // the book title.
                    String shareUrl = "https://clients.novelhub.example/" + bookDetail.getBook().getCover();
                    String shareText = "";
                    if (bookDetail.getBook().getIntroduction() != null) {
                        shareText = bookDetail.getBook().getIntroduction();
                    }

                    ShareModel shareModel = new ShareModel();
                    shareModel.setImageUrl(shareUrl);
                    shareModel.setText(shareText);
                    shareModel.setTitle(bookDetail.getBook().getBooktitle());
                    shareModel.setUrl(bookUrl);

                    new SharePopupWindow(mContext, shareModel).showShareWindow();

                    break;
                }
                case R.id.llAddBookCase: {
                    // Toggles bookcase membership by looking the id up in the local database: an
                    // absent book is added, a present one is removed.
                    if (bookDetail != null && bookDetail.getBook() != null) {
                        RecommendBook recommendBook = BookCaseDBManager.getInstance().isExist(String.valueOf(bookDetail.getBook().getId()));
                        if (recommendBook == null) {
                            addBookCase(bookDetail.getBook().getId() + "");
                        } else {
                            deleteBookCase();
                        }
                    }

                    break;
                }
                case R.id.llReaderState: {
                    bookReader();

                    break;
                }
                case R.id.tvLastUpdateTitle: {
                    // The catalog needs both the detail and recommendBook; the tap is ignored
                    // otherwise.
                    if (bookDetail != null && recommendBook != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("BookId", bookDetail.getBook().getId() + "");
                        bundle.putSerializable("RecommendBooksBean", recommendBook);
                        baseStartActivity(CatalogActivity.class, bundle, false);
                    }

                    break;
                }
                case R.id.tvLastUpdateTime: {
                    if (bookChapters != null) {
                        // Finds the chapter whose title matches the shown last-update title and
                        // saves its id as this book's current chapter, so bookReader opens it.
                        // With no match or no book, a toast is shown instead. bookReader runs in
                        // every case, even before the contents load, and then uses whatever
                        // chapter is already saved.
                        Chapters chapters = bookChapters.getChaptersWithTitle(tvLastUpdateTitle.getText().toString());

                        if (bookDetail != null && bookDetail.getBook() != null && chapters != null) {
                            SettingManager.getInstance().setChapter(bookDetail.getBook().getId() + "", chapters.getId());
                        } else {
                            ToastUtils.showToast("未找到匹配的最新章节");
                        }
                    }
                    bookReader();

                    break;
                }
                case R.id.tvBookInfo: {
                    // Toggles the introduction between 3 lines and 100 lines.
                    if (tvBookInfo.getMaxLines() <= 3) {
                        tvBookInfo.setMaxLines(100);
                    } else {
                        tvBookInfo.setMaxLines(3);
                    }
                    tvBookInfo.requestLayout();

                    break;
                }

                // Reward, recommend, ticket and rating taps all open the consume dialog.
                // userConsumeDialog(View) picks the tab index from the view id.
                case R.id.starRatingBar:
                case R.id.reward_ll:
                case R.id.recommend_ll: {
                    userConsumeDialog(v);

                    break;
                }
                case R.id.ticket_ll: {
                    userConsumeDialog(v);

                    break;
                }
            }
        }
    };

    /**
     * POSTING mode delivers on the posting thread, so the view updates here depend on these events
     * being posted from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent event) {
        String object = null;
        String message = event.getMessage();
        switch (message) {
            case "RefreshAddCase": {
                updateBottomView();
                break;
            }
            // Both messages refetch the full detail by id, and the result returns through
            // showBookDetail.
            case "RefreshComment":
            case "BookDetail": {
                if (bookDetail != null && bookDetail.getBook() != null) {
                    getBookInfo(bookDetail.getBook().getId() + "");
                }
                break;
            }
            // Requests only the monthly and special parts, which showBookDetail2 merges. The
            // privilege flag is true only when the event carries an object whose string form is
            // non-empty; with no object it is false.
            case "RefreshBookDetail": {
                if (event.getObject() != null) {
                    object = String.valueOf(event.getObject());
                }

                if (bookDetail != null && bookDetail.getBook() != null) {
                    Map<String, String> params = AbsHashParams.getMap();
                    params.put("bid", String.valueOf(bookDetail.getBook().getId()));
                    params.put("parts", "monthly,special");
                    mPresenter.getBookInfo2(params, !TextUtils.isEmpty(object));
                }
                break;
            }
        }
    }

    /**
     * Picks the chapter to open: the saved chapter when it is non-zero, else the book's last
     * updated chapter. For example, saved 0 and lastUpdateid 5021 give cid "5021". A live
     * ReadActivity receives the record and has finishAllActivity called on it. Otherwise a new
     * intent starts ReadActivity, and REORDER_TO_FRONT brings an existing instance in the task
     * forward. Nothing happens until both bookDetail and recommendBook exist.
     */
    public void bookReader() {
        if (bookDetail != null && recommendBook != null) {
            int chapter = SettingManager.getInstance().getChapter(bookDetail.getBook().getId() + "");
            if (chapter != 0) {
                recommendBook.setCid(chapter + "");
            } else {
                recommendBook.setCid(bookDetail.getBook().getLastUpdateid() + "");
            }

            if (ReadActivity.getInstance() != null) {
                ReadActivity.getInstance().setRecommendBook(recommendBook);
                ReadActivity.getInstance().finishAllActivity();
            } else {
                Intent intent = new Intent(getBaseContext(), ReadActivity.class);
                intent.putExtra("RecommendBooksBean", recommendBook);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }

        }
    }

    /**
     * Opens the consume dialog with the book id and the tab index as arguments, under an empty
     * fragment tag.
     */
    public void userConsumeDialog(String bookId, int index) {
        UserConsumeDialogFragment userConsumeDialogFragment = new UserConsumeDialogFragment();
        userConsumeDialogFragment.setBaseContext(mContext);

        Bundle bundle = new Bundle();
        bundle.putString("BookId", bookId);
        bundle.putInt("UserConsumeDialogIndex", index);
        userConsumeDialogFragment.setArguments(bundle);
        userConsumeDialogFragment.show(getSupportFragmentManager(), "");
    }

    /**
     * Tab index mapping: recommend_ll gives 2, ticket_ll gives 1, starRatingBar gives 3, and any
     * other view, such as reward_ll, gives 0. Nothing opens until a book is loaded.
     */
    public void userConsumeDialog(View v) {
        if (bookDetail != null) {
            if (bookDetail.getBook() == null) {
                return;
            }
            int index = 0;
            if (v.getId() == R.id.recommend_ll) {
                index = 2;
            } else if (v.getId() == R.id.ticket_ll) {
                index = 1;
            } else if (v.getId() == R.id.starRatingBar) {
                index = 3;
            }

            userConsumeDialog(bookDetail.getBook().getId() + "", index);
        }
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void onCompleted() {

    }

    /**
     * Fetches the detail by id; the response arrives in showBookDetail.
     */
    public void getBookInfo(String bookId) {
        Map<String, String> params = AbsHashParams.getMap();
        params.put("bid", bookId);
        mPresenter.getBookInfo(params);
    }

    /**
     * Stores the detail, builds recommendBook if it is missing and refreshes the views. The
     * contents are requested only while none are held, so later detail refreshes do not refetch
     * them. This expects getBook to be non-null.
     */
    @Override
    public void showBookDetail(BookDetail bookDetail) {
        if (bookDetail != null) {
            this.bookDetail = bookDetail;
            createRecommendBook();
            updateView();

            if (this.bookChapters == null) {
                Map<String, String> params = AbsHashParams.getMap();
                params.put("bid", bookDetail.getBook().getId() + "");
                mPresenter.getBookToc(params);
            }
        }
    }

    /**
     * Merges a partial detail. If no detail is held yet, the partial one becomes the whole detail.
     * The monthly page opens only when the button exists, reports isShow, and isShowPrivilege is
     * true. 0X30 is passed as the request code.
     */
    @Override
    public void showBookDetail2(BookDetail bookDetail, boolean isShowPrivilege) {
        if (bookDetail != null) {
            if (this.bookDetail == null) {
                this.bookDetail = bookDetail;
            } else {
                this.bookDetail.setSpecial(bookDetail.getSpecial());
                this.bookDetail.setBtnMonthly(bookDetail.getBtnMonthly());
            }

            updateView();

            if (bookDetail.getBtnMonthly() == null || !bookDetail.getBtnMonthly().isShow() || !isShowPrivilege)
                return;
            Intent intent = new Intent(mContext, WebH5Activity.class);
            intent.setAction("monthly");
            startActivityForResult(intent, 0X30);
        }
    }

    /**
     * Keeps or merges the contents, then requests the first chapter with next "0" when any
     * chapters exist. It refreshes the bottom bar so the reading label reflects the saved chapter,
     * and caches the contents under the book id string.
     */
    @Override
    public void showBookToc(BookChapters bookChapters) {
        if (bookChapters != null) {
            if (this.bookChapters == null) {
                this.bookChapters = bookChapters;
            } else {
                this.bookChapters.setBookChapters(bookChapters);
            }

            // Preloads the preview of the first chapter (index 0, next=0) as soon as a table of
            // contents with chapters arrives. This needs a loaded bookDetail, which holds because
            // getBookToc is only requested from showBookDetail.
            if (bookChapters.getChapters() != null && !bookChapters.getChapters().isEmpty()) {
                String curId = bookChapters.getChapters().get(0).getId() + "";
                Map<String, String> params = AbsHashParams.getMap();
                params.put("bid", String.valueOf(bookDetail.getBook().getId()));
                params.put("cid", curId);
                params.put("next", "0");
                mPresenter.getBookContent(params);
            }
            updateBottomView();

            // The cache receives the object just delivered, not the merged this.bookChapters.
            BookChaptersCache.bookChaptersCache.put(String.valueOf(bookDetail.getBook().getId()), bookChapters);
        }
    }

    /**
     * Shows the title and text of the first returned chapter entry; a null response returns early
     * and leaves the loading dialog open.
     */
    @Override
    public void showBookContent(ChapterRead chapterRead) {
        if (chapterRead == null) {
            return;
        }
        List<ChapterContents> chapter = chapterRead.getChapter();
        if (chapter != null && chapter.size() > 0) {
            ChapterContents chapterContents = chapter.get(0);
            chapterTitleText.setText(chapterContents.getTitle());
            chapterInfo.setText(chapterContents.getContents());
        }
        // When the laid-out preview is shorter than ScreenUtils.dpToPxInt(160) pixels, the text is
        // expanded at once and the read-more row hidden, since nothing more would be revealed.
        if (chapterInfo.getLayout().getHeight() < ScreenUtils.dpToPxInt(160)) {
            chapterInfo.toggle();
            moreChapterRl.setVisibility(View.GONE);
        }
        // Ends the loading dialog started in initData.
        dismissDialog();
    }

    /**
     * Requires a non-null bookDetail, though its book may be null. When no stats data is present,
     * the recommend and ticket counts keep their previous text.
     */
    public void updateView() {
        bookDetailInfoView.updateView(bookDetail.getBook());

        if (bookDetail.getBook() != null) {
            tvTitle.setText(bookDetail.getBook().getBooktitle());

            // The last-update string is parsed to a millisecond time and shown as a relative
            // description.
            long lastUpdateTime = FormatUtils.getDate(bookDetail.getBook().getLastUpdate());
            tvLastUpdateTime.setText(FormatUtils.getDescriptionTimeFromDate(lastUpdateTime));

            tvLastUpdateTitle.setText(bookDetail.getBook().getLastUpdateTitle() != null ? bookDetail.getBook().getLastUpdateTitle() : "");
        }

        if (bookDetail.getBook() != null && bookDetail.getBook().getData() != null) {
            if (bookDetail.getBook().getData().getExtcredits3() > 0) {
                // The reward count shows the formatted extcredits3 value when it is positive, and
                // the literal "10" otherwise or when there is no data.
                tvRewardCount.setText(getString(R.string.text_reward_author_count, FormatUtils.formatWordCount(bookDetail.getBook().getData().getExtcredits3())));
            } else {
                tvRewardCount.setText(getString(R.string.text_reward_author_count, "10"));
            }

            tvRecommendCount.setText(getString(R.string.text_reader_recommend_count, FormatUtils.formatWordCount(bookDetail.getBook().getData().getRecomm())));
            tvTicketCount.setText(getString(R.string.text_reader_ticket_count, FormatUtils.formatWordCount(bookDetail.getBook().getData().getTickets())));
        } else {
            tvRewardCount.setText(getString(R.string.text_reward_author_count, "10"));
        }

        if (bookDetail.getBook() != null && bookDetail.getBook().getIntroduction() != null) {
            tvBookInfo.setText(bookDetail.getBook().getIntroduction());
        }

        // The comment view always receives the detail. The same-book list is set only when
        // samebook is non-null, along with the author's other books.
        commentView.setData(this, bookDetail);
        if (bookDetail != null && bookDetail.getSamebook() != null) {
            sameBookView.setSameBookList(bookDetail.getSamebook(),bookDetail.getAuthor_others(),this);
        }

        updateBottomView();
    }

    /**
     * Checks the database for the book; with no book loaded, it looks up the id "". An absent book
     * keeps or builds the generated record and shows the collect state. A present book adopts the
     * stored record as recommendBook and writes it back through update. The reading label then
     * reads resume when a chapter is saved and start otherwise.
     */
    public void updateBottomView() {
        RecommendBook recommendBook = BookCaseDBManager.getInstance().isExist(bookDetail == null || bookDetail.getBook() == null ? "" : String.valueOf(bookDetail.getBook().getId()));
        if (recommendBook == null) {
            createRecommendBook();
            tvAddBookCase.setText(getString(R.string.text_reader_collect));
            tvAddBookCase.setTextColor(getResources().getColor(R.color.color_FF7CA1));
            Drawable drawable = getResources().getDrawable(R.drawable.icon_jrsj);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvAddBookCase.setCompoundDrawables(drawable, null, null, null);
        } else {
            this.recommendBook = recommendBook;
            tvAddBookCase.setText(getString(R.string.text_reader_delete));
            tvAddBookCase.setTextColor(getResources().getColor(R.color.font_gray_black));
            Drawable drawable = getResources().getDrawable(R.drawable.icon_ycsj);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvAddBookCase.setCompoundDrawables(drawable, null, null, null);

            BookCaseDBManager.getInstance().update(this.recommendBook);
        }

        // The book may not be loaded yet when a refresh event arrives
        if (bookDetail == null || bookDetail.getBook() == null) {
            return;
        }
        int chapter = SettingManager.getInstance().getChapter(bookDetail.getBook().getId() + "");
        tvReaderState.setText(getString(chapter != 0 ? R.string.text_reader_book_resume : R.string.text_reader_book));
    }

    /**
     * Builds the record only when none exists, so later detail changes are not copied into an
     * existing one. A lastUpdateid of 0 gives cid "" while LastUpdateId gets "0". TotalChapter
     * stays "" until the contents load; for example, 120 chapters give "120".
     */
    public void createRecommendBook() {
        if (recommendBook == null) {
            if (bookDetail == null || bookDetail.getBook() == null) {
                return;
            }

            recommendBook = new RecommendBook();
            recommendBook.setId(bookDetail.getBook().getId() + "");
            recommendBook.setVip(bookDetail.getBook().isVip());
            recommendBook.setTclass(bookDetail.getBook().getTclass());
            recommendBook.setCover(bookDetail.getBook().getCover());
            recommendBook.setAuthor(bookDetail.getBook().getAuthor());
            recommendBook.setBooktitle(bookDetail.getBook().getBooktitle());
            recommendBook.setBooklength(bookDetail.getBook().getBookLength() + "");
            recommendBook.setState(bookDetail.getBook().getState() + "");
            recommendBook.setCid(bookDetail.getBook().getLastUpdateid() == 0 ? "" : "" + bookDetail.getBook().getLastUpdateid());
            recommendBook.setMark(false);
            recommendBook.setSiteid(bookDetail.getBook().getSiteid());
            recommendBook.setLastUpdateTitle(bookDetail.getBook().getLastUpdateTitle());
            recommendBook.setLastUpdate(bookDetail.getBook().getLastUpdate());
            recommendBook.setLastUpdateId(bookDetail.getBook().getLastUpdateid() + "");
            recommendBook.setIsRecommend("0");
            recommendBook.setTotalChapter(bookChapters == null || bookChapters.getChapters() == null ? "" : "" + bookChapters.getChapters().size());
            recommendBook.setTop(false);
            recommendBook.setOrderTop(0);
            recommendBook.setBatch("");
            recommendBook.setRecentReadingTime(String.valueOf(System.currentTimeMillis()));
        }
    }

    /**
     * Set after an add or remove. onStop posts one "BookShelf" event and clears it.
     */
    boolean isSendEvent = false;

    /**
     * The server add runs only when the "guide_activity" preference is true, while the local save
     * happens either way; bookId is used only for the server call. The total chapter count is
     * refreshed from the current contents. The recent reading time is "0" when no chapter is
     * saved, else the current time. The record is saved only if absent, so repeated calls add no
     * duplicates.
     */
    public void addBookCase(String bookId) {
        if (bookDetail == null || bookDetail.getBook() == null) return;
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            addBookCase(bookId, bookDetail.getBook().getLastUpdateid());
        }
        createRecommendBook();
        recommendBook.setTotalChapter((bookChapters == null || bookChapters.getChapters() == null) ? "" : (bookChapters.getChapters().size() + ""));

        int readLocation = 0;
        if (bookDetail != null) {
            readLocation = SettingManager.getInstance().getChapter(bookDetail.getBook().getId() + "");
        }

        recommendBook.setRecentReadingTime(readLocation == 0 ? "0" : String.valueOf(System.currentTimeMillis()));
        recommendBook.setIsRecommend("0");
        if (BookCaseDBManager.getInstance().isExist(recommendBook.getId()) == null) {
            List<RecommendBook> recommendBookList = new ArrayList<>(1);
            recommendBookList.add(recommendBook);
            BookCaseDBManager.getInstance().saveInfos(recommendBookList);
        }
        updateBottomView();
        ToastUtils.showToast(R.string.text_reader_collect_suc);
        isSendEvent = true;
    }

    /**
     * Mirrors addBookCase. The server delete depends on the same preference, while the local row
     * is always removed, and the bar is refreshed and onStop is flagged to post.
     */
    public void deleteBookCase() {
        if (bookDetail != null && bookDetail.getBook() != null) {
            if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                delBookCase(String.valueOf(bookDetail.getBook().getId()));
            }
            BookCaseDBManager.getInstance().delete(String.valueOf(bookDetail.getBook().getId()));
            updateBottomView();
            ToastUtils.showToast(R.string.text_reader_delete_suc);
            isSendEvent = true;
        }
    }

    /**
     * Server add request: bid is the book, and cid is the last update id passed in.
     */
    public void addBookCase(String bookId, int lastUpdateId) {
        Map<String, String> params = AbsHashParams.getMap();
        params.put("bid", bookId);
        params.put("cid", String.valueOf(lastUpdateId));
        mPresenter.addBookCase(params);
    }

    /**
     * Sends a single id under the "bids" key.
     */
    public void delBookCase(String bookIds) {
        Map<String, String> params = AbsHashParams.getMap();
        params.put("bids", bookIds);
        mPresenter.delBookCase(params);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isSendEvent) {
            isSendEvent = false;
            EventBus.getDefault().post(new MessageEvent("BookShelf"));
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super, matching the register in configViews, so no events reach a
        // destroyed page.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
