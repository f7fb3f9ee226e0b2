/*
 * Runs the book reading screen: it takes a book and start chapter from the launching intent, gets
 * the table of contents from the in-memory cache or the server, and shows chapters from cached
 * files or fresh server fetches in a page widget chosen by the saved flip style. BookReadPresenter
 * answers through this class's BookReadContract.View callbacks. Downloaded chapters are saved on a
 * pool thread, and that thread posts to showReadViewHandler on the main thread, which opens or
 * moves the widget. EventBus messages, screen results and ReadListener callbacks all update the
 * shared currentChapter and ask for refetches. configViews must run before initData, because it
 * creates the presenter that loadData and setRecommendBook use.
 */
package com.zaldavia.reader.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.FormatUtils;
import com.zaldavia.dev.libs.utils.LogUtils;
import com.zaldavia.dev.libs.utils.NetworkUtils;
import com.zaldavia.dev.libs.utils.ReadSharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.StatusBarCompat;
import com.zaldavia.dev.libs.utils.ThreadPoolUtils;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.AdvertInfo;
import com.zaldavia.reader.bean.BookChapters;
import com.zaldavia.reader.bean.BookDetail;
import com.zaldavia.reader.bean.ChapterContents;
import com.zaldavia.reader.bean.ChapterRead;
import com.zaldavia.reader.bean.Chapters;
import com.zaldavia.reader.bean.NormalPayPage;
import com.zaldavia.reader.bean.PropInfo;
import com.zaldavia.reader.bean.RecommendBook;
import com.zaldavia.reader.bean.SpecialInfo;
import com.zaldavia.reader.bean.UserInfo;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.bean.support.BookMark;
import com.zaldavia.reader.db.BookCaseDBManager;
import com.zaldavia.reader.manager.CacheManager;
import com.zaldavia.reader.manager.SettingManager;
import com.zaldavia.reader.manager.ThemeManager;
import com.zaldavia.reader.ui.contract.BookReadContract;
import com.zaldavia.reader.ui.contract.GetAdvertContract;
import com.zaldavia.reader.ui.contract.RechargeContract;
import com.zaldavia.reader.ui.contract.RecommendContract;
import com.zaldavia.reader.ui.dialog.DialogStatus;
import com.zaldavia.reader.ui.dialog.IShowAdvert;
import com.zaldavia.reader.ui.dialog.ShowActivity;
import com.zaldavia.reader.ui.presenter.BookReadPresenter;
import com.zaldavia.reader.ui.presenter.BookShelfPresenter;
import com.zaldavia.reader.ui.presenter.GetAdvertPresenter;
import com.zaldavia.reader.ui.presenter.RechargePresenter;
import com.zaldavia.reader.ui.view.ReaderToolBar;
import com.zaldavia.reader.ui.view.SubscribeView;
import com.zaldavia.reader.utils.BookChaptersCache;
import com.zaldavia.reader.utils.NotchToolUtils;
import com.zaldavia.reader.view.readview.BaseReadView;
import com.zaldavia.reader.view.readview.OnReadStateChangeListener;
import com.zaldavia.reader.view.readview.OverlappedWidget;
import com.zaldavia.reader.view.readview.PageWidget;
import com.zaldavia.reader.view.readview.SlideWidget;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReadActivity extends BaseActivity<BookReadPresenter> implements BookReadContract.View {

    @BindView(R.id.rlBookReadRoot)
    FrameLayout mRlBookReadRoot;
    @BindView(R.id.flReadWidget)
    FrameLayout flReadWidget;
    @BindView(R.id.readerToolBar)
    ReaderToolBar readerToolBar;
    @BindView(R.id.error_view)
    ViewStub errorViewSub;
    /**
     * The guide overlay, inflated from its ViewStub the first time firstViewAnimation(true) runs;
     * it stays null until then.
     */
    View firstView;
    /**
     * The error page, inflated lazily by showErrorView; loadData checks it for null before hiding
     * it again.
     */
    View errorView;

    private String bookId;
    private BaseReadView mPageWidget; // 页面Widget
    private boolean mHasNavigationBar;

    private List<Chapters> mChapterList;
    private boolean mIsNight;
    private BookChapters bookChapters;
    /**
     * Holds a color resource id, not a color value; it is resolved with ContextCompat.getColor
     * wherever it is used, and 0 means no theme has been applied yet.
     */
    private int mTextColor;
    /**
     * -1 until configViews reads the saved theme. Any value outside 1..6 falls into the white
     * theme in changeReaderColor.
     */
    private int curTheme = -1;
    /**
     * True while an advert dialog is on screen; back key handling and showAdvertDialog check it.
     */
    private boolean mShowDialog;
    private boolean mShowGuide;  // 显示引导页
    private boolean mHasShowToolBar;//是否显示ToolBar
    /**
     * When true, hideLoading leaves the system bars visible; showBuyChapter resets it to false.
     */
    private boolean mIsSkip;

    private BookDetail bookDetail;
    private RecommendBook recommendBook;
    private RechargePresenter rechargePresenter;
    private UserInfo userInfo;
    private SpecialInfo specialInfo;
    /**
     * The chapter id currently open. ReadListener, purchases, refetches and onStop all read or
     * write it, and it starts at 1 until the intent or saved progress replaces it.
     */
    private int currentChapter = 1;
    private boolean isAuto = false;
    /**
     * Set by the ReaderViewLoginSubscribe event so that the next showUserInfo callback buys the
     * chapter instead of refetching it.
     */
    private boolean isLoginSubscribe = false;
    /**
     * Created on the first addActivity call; finishAllActivity finishes every entry and sets it
     * back to null.
     */
    private Stack<Activity> activityStack;

    /**
     * Counts chapter load failures for onLoadChapterFailure. Nothing resets it on success, so
     * failures of different chapters add up.
     */
    private int reqCurrentCount = 0;
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null before creation and
     * after destruction.
     */
    private static ReadActivity instance;

    public static ReadActivity getInstance() {
        return instance;
    }

    private boolean fromDetails;
    /**
     * One-shot flag so the screen setup in onWindowFocusChanged runs only on the first focus
     * change.
     */
    private boolean mHasInit;
    /**
     * The notch and screen arguments are read once, when the window first gets focus, and then the
     * toolbar's top height is set from them; later focus changes return at once.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mHasInit) return;
        mHasInit = true;
        NotchToolUtils.initScreenArgs(mContext, getWindow());
        if (readerToolBar != null) {
            readerToolBar.setTopViewHeight();
        }
    }

    public boolean getFromDetails() {
        return fromDetails;
    }

    /**
     * Publishes this activity as the static instance right after the layout is set, so views that
     * call getInstance during setup find it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader);
        instance = this;
    }

    /**
     * Order matters here: EventBus is registered first, then the saved theme is applied to the
     * container. changedMode runs before any page widget exists, so at this point it only saves
     * the theme and updates the toolbar and status bar.
     */
    @Override
    public void configViews() {
        EventBus.getDefault().register(this);

        curTheme = SettingManager.getInstance().getReadTheme();
        changeReaderColor(curTheme);
        mIsNight = SettingManager.getInstance().getNight();//是否需要显示夜间皮肤
        // In night mode the current navigation bar color is stored under nav_color before anything
        // changes; in day mode the bar color is set directly.
        if (mIsNight) {
            //记录原来底部导航栏颜色
            SharedPreferencesUtil.getInstance().putInt("nav_color", AppUtils.getNavBarColor(getWindow()));
        } else {
            AppUtils.setNavBarColor(getWindow(), mContext, !mIsNight);//设置底部导航栏颜色
        }
        changedMode(mIsNight,curTheme);
        mHasNavigationBar = UIHelper.checkDeviceHasNavigationBar(mContext);//判断是否有虚拟导航栏
        mChapterList = new ArrayList<>();
        // The presenter must exist before initData, because loadData and setRecommendBook send
        // their requests through it.
        initPresenter(new BookReadPresenter(this));

        mShowGuide = SettingManager.getInstance().getReaderGuide();
        // The guide is shown 200 ms after setup; the advert check at 600 ms skips the advert while
        // the guide is still on screen.
        if (mShowGuide) {
            //展示第一次使用引导界面
            mRlBookReadRoot.postDelayed(() -> firstViewAnimation(true), 200);
        }

        getWindow().getDecorView().postDelayed(() -> {
            if (!mShowGuide) {
                showAdvertDialog();
            }
        }, 600);
    }

    /**
     * Works out where the advert dialog is anchored. x is the screen width minus 140 dp; y is the
     * stored notch height on notched devices, otherwise the stored status bar height, plus 30 dp.
     * Example at density 3 with a 1080 px width, no notch and the default 24: centerX = 1080 - 420
     * = 660 and centerY = 24 + 90 = 114.
     */
    private void calViewPos() {
        boolean has_notch = SharedPreferencesUtil.getInstance().getBoolean("has_notch", false);
        //状态栏高度
        int stateBarHeight = SharedPreferencesUtil.getInstance().getInt("status_bar_height", 24);
        //是否刘海屏机型
        int dpHeightSpec = has_notch ? SharedPreferencesUtil
                .getInstance().getInt("notch_height", 75) : stateBarHeight;
        Point point = new Point();
        ScreenUtils.getScreenSize(point);
        int mScreenWidth = point.x > 0 ? point.x : ScreenUtils.getScreenWidth();
        // The stored heights are added as they come from preferences; only the 140 and 30 offsets
        // go through dpToPxInt.
        centerX = mScreenWidth - ScreenUtils.dpToPxInt(140);
        centerY = dpHeightSpec + ScreenUtils.dpToPxInt(30);
    }

    /**
     * Maps a theme number to a text color resource and a container background. Themes 4 and 5 use
     * drawable backgrounds and the others use flat colors; every value other than 1..6, including
     * -1 and 0, gets the white theme.
     */
    private void changeReaderColor(int color) {
        switch (color) {
            case 1:
                mTextColor = R.color.read_theme_text_orange;
                flReadWidget.setBackgroundColor(getResources().getColor(R.color.read_theme_orange));
                break;
            case 2:
                mTextColor = R.color.read_theme_text_green;
                flReadWidget.setBackgroundColor(getResources().getColor(R.color.read_theme_green));
                break;
            case 3:
                mTextColor = R.color.read_theme_text_pink;
                flReadWidget.setBackgroundColor(getResources().getColor(R.color.read_theme_pink));
                break;
            case 4:
                mTextColor = R.color.read_theme_text_yellow;
                flReadWidget.setBackgroundResource(R.drawable.reader_res_yellow_bg);
                break;
            case 5:
                mTextColor = R.color.read_theme_text_dark_yellow;
                flReadWidget.setBackgroundResource(R.drawable.reader_res_dark_yellow_bg);
                break;
            case 6:
                mTextColor = R.color.read_theme_text_night;
                flReadWidget.setBackgroundColor(getResources().getColor(R.color.read_theme_night));
                break;
            default:
                mTextColor = R.color.read_theme_text_white;
                flReadWidget.setBackgroundColor(getResources().getColor(R.color.read_theme_white));
        }
    }


    /**
     * 改变阅读器模式
     */
    public void changedMode(boolean isNight, int color) {
        // Saves the theme at once, so SettingManager holds the new value even when no page widget
        // exists yet. Without a widget, only the toolbar, status bar and night flag are updated.
        mIsNight = isNight;
        curTheme = color;
        SettingManager.getInstance().saveReadTheme(curTheme);
        if (mPageWidget != null) {
            mPageWidget.setTheme(curTheme);
            // In night mode a negative theme switches to ThemeManager.NIGHT for the colors. The
            // saved curTheme stays negative, so a later day-mode call falls back to white.
            changeReaderColor(mIsNight && curTheme < 0 ? ThemeManager.NIGHT : curTheme);
            mPageWidget.setTextColor(ContextCompat.getColor(mContext, mTextColor),
                    ContextCompat.getColor(mContext, mTextColor));
            if (mPageWidget.getPageFactory() != null) {
                SubscribeView subscribeView = mPageWidget.getPageFactory().getSubscribeView();
                if (subscribeView != null) {
                    subscribeView.setTheme(curTheme);
                }
                refreshSubscribeView();
            }
        }
        if (readerToolBar != null) {
            readerToolBar.setTheme();
        }
        AppUtils.showStatusBar(mContext, mIsNight);
        StatusBarCompat.StatusBarLightMode(this, !mIsNight);

        SettingManager.getInstance().setNight(mIsNight);
    }

    /**
     * Expects the widget's page factory to be non-null whenever mPageWidget is set; changedMode
     * checks for the factory before calling this.
     */
    public void refreshSubscribeView() {
        if (mPageWidget != null) {
            mPageWidget.getPageFactory().convertSubscribeViewBitmap(false);
            mPageWidget.refreshCurrentPage();
        }
    }

    /**
     * Set while an advert is loading or showing, and cleared when the dialog is dismissed, closed
     * by back, or closed through DIALOG_REQUEST_ID.
     */
    private ShowActivity mShowActivity;
    /**
     * Anchor of the advert dialog in pixels. Both start at 0, and calViewPos fills them lazily on
     * the first advert.
     */
    private int centerX;
    private int centerY;

    /**
     * Builds a new ShowActivity only when no dialog is showing and asks it to load an advert. The
     * dialog opens from the callback, and only when a drawable arrives; a null drawable leaves
     * mShowDialog false.
     */
    private void showAdvertDialog() {
        if (!mShowDialog) {
            if (centerX == 0 && centerY == 0) {
                calViewPos();
            }
            mShowActivity = new ShowActivity(new IShowAdvert() {
                @Override
                public void showAdvertDialog(Drawable drawable) {
                    if (drawable != null) {
                        mShowDialog = true;
                        mShowActivity.showDialog(drawable, centerX, centerY, 0);
                    }
                }

                @Override
                public void dialogDismiss(DialogStatus status) {
                    // Closing through IS_CLOSING brings up the reading toolbar; any other status
                    // only plays the toolbar's dismiss animation. Both paths clear the dialog
                    // state so a new advert can be shown later.
                    if (status == DialogStatus.IS_CLOSING) {
                        showReadBar();
                    } else {
                        if (readerToolBar != null) {
                            readerToolBar.viewDismissAnim();
                        }
                    }
                    mShowActivity = null;
                    mShowDialog = false;
                }
            }, mContext, "1");
            mShowActivity.loadAdvert();
        }
    }

    /**
     * With show false it hides the overlay and saves the guide as seen, which also stops later
     * advert checks from being skipped. That path is reached only from the click listener, so
     * firstView is inflated by then.
     */
    public void firstViewAnimation(boolean show) {
        if (!show) {
            mShowGuide = false;
            firstView.setVisibility(View.GONE);
            SettingManager.getInstance().setReaderGuide(false);
        } else {
            // A ViewStub leaves the view tree after inflate, so findViewById returns null on any
            // later call and the guide is inflated at most once.
            ViewStub viewStub = findViewById(R.id.first_layout_viewStub);
            if (viewStub != null) {
                firstView = viewStub.inflate();
                if (firstView != null) {
                    firstView.setVisibility(View.VISIBLE);
                    firstView.setOnClickListener(v -> firstViewAnimation(false));
                }
            }
        }
    }

    /**
     * The loading dialog opens first. When the network is unavailable it is closed right away and
     * the error page is shown instead of a fetch.
     */
    @Override
    public void initData() {
        showDialog();
        if (NetworkUtils.isAvailable(mContext)) {
            //数据初始化
            loadData();
        } else {
            showErrorView();
            dismissDialog();
        }
    }

    /**
     * Reads the launch extras and starts the book load. It runs from initData and again from the
     * error page's reload button, so it first hides any error page that is showing.
     */
    private void loadData() {
        Intent intent = getIntent();
        if (intent.hasExtra("fromDetails")) {
            fromDetails = intent.getBooleanExtra("fromDetails", false);
        }
        if (errorView != null) {
            flReadWidget.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        }
        //获取当前需要显示的章节
        if (intent.hasExtra("RecommendBooksBean")) {
            // A RecommendBooksBean extra takes priority over BookId; with neither extra, bookId
            // stays null and neither load path runs.
            recommendBook = (RecommendBook) intent.getSerializableExtra("RecommendBooksBean");
            setRecommendBook(recommendBook);
        } else if (intent.hasExtra("BookId")) {
            bookId = intent.getStringExtra("BookId");
            String bookCid = intent.getStringExtra("BookCid");
            // A missing or empty BookCid becomes chapter 0, which setRecommendBook later replaces
            // with the first chapter's id. A non-numeric value makes Integer.parseInt throw.
            if (TextUtils.isEmpty(bookCid)) {
                bookCid = "0";
            }
            // The intent's chapter is stored as saved progress before setRecommendBook(null),
            // which reads it back through SettingManager.getChapter when the contents are cached.
            SettingManager.getInstance().setChapter(bookId, Integer.parseInt(bookCid));
            setRecommendBook(null);
        }

        SettingManager.getInstance().getBookMarks(bookId);

        // Requests the advert configuration for the toolbar; the answer arrives in
        // getSuspAdvertContract, which ignores null.
        GetAdvertPresenter presenter = new GetAdvertPresenter(getSuspAdvertContract);

        Map<String, String> map = AbsHashParams.getMap();
        map.put("type", "2");
        map.put("pos", "1");
        presenter.getAdvertConfig(map);
    }

    /**
     * Inflates the error page once and wires its reload button. Reloading while offline shows a
     * toast and does not call loadData.
     */
    private void showErrorView() {
        if (errorView == null) {
            errorView = errorViewSub.inflate();
            TextView tvReloadView = errorView.findViewById(R.id.tvStartView);
            tvReloadView.setOnClickListener(view -> {
                if (!NetworkUtils.isAvailable(mContext)) {
                    Toast.makeText(mContext, "请链接网络", Toast.LENGTH_LONG).show();
                    return;
                }
                loadData();
            });
        }
        flReadWidget.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindEvent() {

    }

    /**
     * System bars are hidden again on every resume unless the toolbar is open, since another
     * screen may have shown them.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!mHasShowToolBar) {
            hiddenBottom();
        }
    }

    public NormalPayPage getNormalPayPage() {
        return normalPayPage;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQUEST_RECHARGE comes from the recharge screen started in buyChapter. DIALOG_REQUEST_ID
        // closes any advert dialog still open.
        switch (requestCode) {
            case Constant.READER_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    resetData();
                }
                break;
            case Constant.REQUEST_LOGIN:
                if (resultCode == RESULT_OK) {
                    updateUserInfo();
                }
                break;
            // This branch ignores resultCode, so a cancelled recharge also refreshes the balance
            // and refetches the current chapter, but only when the guide_activity flag is set.
            case Constant.REQUEST_RECHARGE:
                if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                    //更新用户信息
                    mPresenter.getUserInfo(AbsHashParams.getMap());
                    getChapterRead(currentChapter, true, true);
                }
                break;
            case Constant.DIALOG_REQUEST_ID:
                if (mShowActivity != null) {
                    mShowActivity.closeDialog();
                    mShowActivity = null;
                    mShowDialog = false;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on the main thread. A MessageEvent with a null message would throw in the string
     * switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventPostThread(MessageEvent event) {
        String message = event.getMessage();
        // RefreshSubscribe and UserConsumeDataSuccess reload both balance and chapter; login,
        // recharge and ReaderView events reload only the balance; ReaderViewBookMark moves the
        // widget back to its own read position.
        switch (message) {
            case "RefreshSubscribe":
            case "UserConsumeDataSuccess":
                updateUserInfo();
                getChapterRead(currentChapter, true, true);
                break;
            case "RefreshLoginIn":
            case "RechargeSuccess":
            case "ReaderView":
                updateUserInfo();
                break;
            // Only sets the flag; the purchase itself runs in showUserInfo when the next user info
            // answer arrives.
            case "ReaderViewLoginSubscribe":
                isLoginSubscribe = true;
                break;
            case "ReaderViewBookMark":
                if (mPageWidget != null) {
                    mPageWidget.setPosition(mPageWidget.getReadPos());
                }
                break;
            case "add_book_read_coins":
                if (mPageWidget != null) {
                    mPageWidget.updateReadCoins();
                }
                break;
        }
    }

    /**
     * Hiding the toolbar turns page flipping back on, and showReadBar turns it off, so taps land
     * on the toolbar and do not turn pages.
     */
    public void hideReadBar() {
        if (readerToolBar != null) {
            readerToolBar.hideReadBar();
        }
        if (mPageWidget != null) {
            mPageWidget.setFlipPage(true);
        }
        mHasShowToolBar = false;
    }

    public void hiddenBottom() {
        if (mHasNavigationBar) {
            AppUtils.hideBottomUIMenu(mContext);//隐藏底部导航栏
        }
        AppUtils.hideStatusBar(mContext);//隐藏顶部状态栏
    }

    /**
     * Also shows the status bar with light or dark icons to match night mode; mHasShowToolBar
     * records the state for onCenterClick and onResume.
     */
    private void showReadBar() {
        if (readerToolBar != null) {
            readerToolBar.showReadBar();
        }
        if (mPageWidget != null) {
            mPageWidget.setFlipPage(false);
        }
        AppUtils.showStatusBar(mContext, mIsNight);
        StatusBarCompat.StatusBarLightMode(this, !mIsNight);
        mHasShowToolBar = true;
    }

    public boolean getNightStatus() {
        return mIsNight;
    }

    /**
     * A non-null book replaces the book id and start chapter; null keeps the values loadData
     * already set. The page widget is rebuilt on each call.
     */
    public void setRecommendBook(RecommendBook recommendBook) {
        if (recommendBook != null) {
            this.recommendBook = recommendBook;
            bookId = recommendBook.getId();
            // An empty cid gives chapter 0; a non-numeric cid makes Integer.valueOf throw.
            currentChapter = !TextUtils.isEmpty(recommendBook.getCid()) ? Integer.valueOf(recommendBook.getCid()) : 0;
        }
        initPagerWidget();

        // With contents already cached, the chapter is opened at once; otherwise the contents
        // request is sent and showBookToc opens the chapter when it returns.
        bookChapters = BookChaptersCache.bookChaptersCache.get(bookId);
        if (bookChapters != null) {
            //目录已缓存
            mChapterList.clear();
            mChapterList.addAll(bookChapters.getChapters());
            // Saved progress overrides the cid taken from the book above. A saved 0 falls back to
            // the first listed chapter, and with an empty list the chapter stays 0.
            currentChapter = SettingManager.getInstance().getChapter(bookId);
            if (currentChapter == 0 && mChapterList.size() > 0) {
                currentChapter = mChapterList.get(0).getId();
            }
            readCurrentChapter();
        } else {
            //请求目录
            Map<String, String> param = AbsHashParams.getMap();
            param.put("bid", bookId);
            mPresenter.getBookToc(param);
        }

        updateBookDetail();

        if (userInfo == null) {
            updateUserInfo();
        }
    }

    //初始化BookPageWidget
    public void initPagerWidget() {
        // Style 0 is page curl, 1 is overlapped and 2 is slide, in MoreOptionActivity's row order.
        // Any other value leaves mPageWidget as it was.
        int flipStyle = ReadSharedPreferencesUtil.getInstance().getInt("flipStyle", 0);
        switch (flipStyle) {
            case 0:
                mPageWidget = new PageWidget(ReadActivity.this, bookId, mChapterList, new ReadListener());
                break;
            case 1:
                mPageWidget = new OverlappedWidget(ReadActivity.this, bookId, mChapterList, new ReadListener());
                break;
            case 2://滑动
                mPageWidget = new SlideWidget(ReadActivity.this, bookId, mChapterList, new ReadListener());
        }
        // Flipping is enabled only while the toolbar is hidden, so a widget rebuilt while the
        // toolbar is open does not turn pages under it.
        if (readerToolBar != null) {
            mPageWidget.setFlipPage(!mHasShowToolBar);
        }

        // Night mode always uses the night content and title colors. In day mode mTextColor is
        // resolved first if no theme has been applied yet, because 0 is not a valid resource id.
        if (mIsNight) {
            mPageWidget.setTextColor(ContextCompat.getColor(this, R.color.chapter_content_night),
                    ContextCompat.getColor(this, R.color.chapter_title_night));
        } else {
            if (mTextColor == 0) {
                changeReaderColor(curTheme);
            }
            mPageWidget.setTextColor(ContextCompat.getColor(this, mTextColor),
                    ContextCompat.getColor(this, R.color.chapter_title_day));
        }
        mPageWidget.setFontCn(SettingManager.getInstance().getIsCn());
        if (flReadWidget != null) {
            // The previous widget is removed before the new one is added, so the container never
            // holds two readers.
            if (flReadWidget.getChildCount() > 0) {
                flReadWidget.removeAllViews();
            }
            flReadWidget.addView(mPageWidget);
        }
    }

    //跳转到章节
    public void jumpToChapter(int pos) {
        // Jumping to the chapter already open, or with no widget, does nothing.
        if (currentChapter == pos || mPageWidget == null) return;
        File file = CacheManager.getInstance().getChapterFile(bookId, pos);
        // The loading dialog opens only when the target chapter has no cached file or an empty
        // one, since only then must the widget wait for a download.
        if (file == null || file.length() <= 0) {
            showDialog(true);
        }
        mPageWidget.jumpToChapter(pos);
    }

    /**
     * Packs the bookmark into the widget's position array: chapter id, start offset, end offset.
     */
    public void setPosition(BookMark mBookMark) {
        int[] position = new int[]{
                mBookMark.getChapter(), mBookMark.getStartPos(), mBookMark.getEndPos()
        };
        mPageWidget.setPosition(position);
    }

    /**
     * Replaces the chapter list in place, so a widget built on mChapterList sees the new entries.
     */
    @Override
    public void showBookToc(BookChapters bookChapters) {
        if (bookChapters != null) {
            mChapterList.clear();
            mChapterList.addAll(bookChapters.getChapters());
            // Picks and opens a chapter only on the first load; once the widget is prepared, a
            // later contents answer only refreshes the list and caches.
            if (!mPageWidget.isPrepared) {
                currentChapter = SettingManager.getInstance().getChapter(bookId);
                if (currentChapter == 0 && mChapterList.size() > 0) {
                    currentChapter = mChapterList.get(0).getId();
                }
                readCurrentChapter();
            }
            // The first answer is kept as is; later answers are merged into the held object
            // through setBookChapters.
            if (this.bookChapters == null) {
                this.bookChapters = bookChapters;
            } else {
                this.bookChapters.setBookChapters(bookChapters);
            }
            //将目录加入到缓存中
            if (BookChaptersCache.bookChaptersCache.get(bookId) == null) {
                // The cache is filled only when it has no entry for this book, so an entry that is
                // already there is never replaced by a different object.
                BookChaptersCache.bookChaptersCache.put(bookId, this.bookChapters);
            }
        }
    }

    /**
     * Chooses between the disk cache and the server for currentChapter. A file of 1500 bytes or
     * less counts as unusable: saved reading progress is cleared and the chapter is fetched. For
     * example, a 1200-byte file is refetched, while a 4000-byte file is shown straight from disk.
     */
    public void readCurrentChapter() {
        //判断章节是否已缓存
        File file = CacheManager.getInstance().getChapterFile(bookId, currentChapter);
        if (file != null) {
            if (file.length() <= 1500) {//缓存文件过小时重新请求
                SettingManager.getInstance().removeReadProgress(bookId);
                getChapterRead(currentChapter, true, true);
            } else {
                showDialog();
                showChapterRead(null, true);
            }
        } else {
            // A missing file is fetched with the loading dialog, and the saved page progress is
            // dropped, since it belonged to content that is not on disk.
            getChapterRead(currentChapter, true, true);
            SettingManager.getInstance().removeReadProgress(bookId);
        }
    }

    /**
     * Asks for chapter cid with next set to 1. showLoading and readerView go to the presenter, and
     * showChapterRead gets the answer.
     */
    public void getChapterRead(int cid, boolean showLoading, boolean readerView) {
        Map<String, String> params = AbsHashParams.getMap();
        params.put("bid", bookId);
        params.put("cid", String.valueOf(cid));
        params.put("next", "1");
        mPresenter.getChapterRead(params, showLoading, readerView);
    }

    /**
     * Returns at once without user data. When the current chapter is known and affordable it sends
     * a purchase; otherwise it opens the recharge screen, and onActivityResult handles
     * REQUEST_RECHARGE.
     */
    public void buyChapter(boolean isAuto) {
        if (getUserInfo() == null || getUserInfo().getData() == null) return;
        String vipMoneyV = getUserInfo().getData().getVipMoney();
        String virtualMoneyV = getUserInfo().getData().getExtcredits2();
        // A null balance counts as 0; a non-numeric string makes Float.valueOf throw.
        float vipMoney = vipMoneyV == null ? 0 : Float.valueOf(vipMoneyV);
        float virtualMoney = virtualMoneyV == null ? 0 : Float.valueOf(virtualMoneyV);
        Chapters chapter = null;
        if (mPageWidget != null && mPageWidget.getChapter() != null) {
            chapter = mPageWidget.getChapter();
        }
        // Recharge is needed only when each balance alone and their sum are all below the price.
        // Example: price 5, vipMoney 3, virtualMoney 4: both are below 5, but the sum 7 is not, so
        // the purchase is sent. A null chapter always goes to recharge.
        if (chapter == null || vipMoney < chapter.getChapterMoney()
                && virtualMoney < chapter.getChapterMoney()
                && (vipMoney + virtualMoney) < chapter.getChapterMoney()) {
            Intent intent = new Intent(mContext, RechargeActivity.class);
            startActivityForResult(intent, Constant.REQUEST_RECHARGE);
        } else {
            Map<String, String> params = AbsHashParams.getMap();
            params.put("bid", bookId);
            params.put("cids", String.valueOf(chapter.getId()));
            params.put("isAuto", isAuto ? "true" : "false");
            mPresenter.buyChapter(params);
        }
    }

    /**
     * A null answer means the chapter is already on disk, so the widget is opened directly when
     * isDisplay is set.
     */
    @Override
    public void showChapterRead(ChapterRead chapterRead, boolean isDisplay) {
        if (chapterRead != null) {
            chapterContentsCache(chapterRead, isDisplay);
        } else {
            if (isDisplay) {
                showReadViewHandler.sendEmptyMessage(0);
            }
        }
        // Copies the balances returned with the chapter into the held user info, after raising
        // negative values to zero, so buyChapter sees current amounts without a separate user info
        // request.
        if (userInfo != null && chapterRead != null) {
            if (chapterRead.getVipMoney() < 0) {
                chapterRead.setVipMoney(0);
            }
            if (chapterRead.getExtcredits2() < 0) {
                chapterRead.setExtcredits2(0);
            }
            userInfo.getData().setVipMoney(String.valueOf(chapterRead.getVipMoney()));
            userInfo.getData().setExtcredits2(String.valueOf(chapterRead.getExtcredits2()));
        }
    }

    // 阅读内容缓存
    public void chapterContentsCache(ChapterRead chapterRead, boolean isDisplay) {
        // The loop runs on a pool thread so that file writes stay off the main thread. Anything
        // that touches views or the chapter list is posted to showReadViewHandler. If the answer
        // has no chapter list, nothing is saved or shown.
        ThreadPoolUtils.getInstance().execute(() -> {
            //判断章节列表是否加载完成
            if (chapterRead.getChapter() != null) {
                // Ensures a single open request per call, even when the answer holds several
                // chapters with content.
                boolean show = false;
                for (int i = 0; i < chapterRead.getChapter().size(); i++) {
                    ChapterContents contents = chapterRead.getChapter().get(i);
                    if (contents != null) {
                        String conts = contents.getContents();
                        String chapterIntro = contents.getChapterIntro();
                        // A chapter counts as present when either its text or its intro has
                        // non-blank content; only such chapters are written to disk.
                        if ((conts != null && conts.trim().length() > 0) || (chapterIntro != null && chapterIntro.trim().length() > 0)) {
                            CacheManager.getInstance().saveChapterFile(bookId, contents.getId(), contents);
                            // On the main thread the matching list entry takes the server's VIP
                            // flag, price, intro and text, and the price is written back into the
                            // cached contents so other readers of the cache see it.
                            showReadViewHandler.post(() -> {
                                Chapters chapters = getChapters(contents.getId());
                                if (chapters != null) {
                                    chapters.setVip(contents.isVip());
                                    chapters.setChapterMoney(contents.getChapterMoney());
                                    chapters.setChapterIntro(contents.getChapterIntro());
                                    chapters.setContents(contents.getContents());
                                    if (bookChapters != null) {
                                        bookChapters.setChaptersVipMoney(contents.getId(), contents.getChapterMoney(), contents.isVip());
                                        BookChaptersCache.bookChaptersCache.put(bookId, bookChapters);
                                    }
                                }
                            });
                            if (isDisplay && !show) {
                                showReadViewHandler.sendEmptyMessage(0);
                                show = true;
                            }
                        } else {
                            // An entry with neither text nor intro produces a toast with the
                            // chapter title, but only when the id is in the list.
                            showReadViewHandler.post(() -> {
                                Chapters chapters = getChapters(contents.getId());
                                if (chapters != null) {
                                    Message message = Message.obtain();
                                    message.what = 1;
                                    message.obj = chapters.getTitle();
                                    showReadViewHandler.sendMessage(message);
                                }
                            });
                        }
                    }
                }
            }
        });
        // Set on the calling thread right away, before the background save has finished.
        if (chapterRead.getSpecial() != null) {
            specialInfo = chapterRead.getSpecial();
        }
    }

    /**
     * A Handler built without a Looper binds to the thread that creates the activity, so the pool
     * thread's messages run on the main thread. What 0 opens the reader and what 1 shows the
     * empty-chapter toast with the title in obj.
     */
    private final Handler showReadViewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                openReadView();
            } else if (msg.what == 1) {
                ToastUtils.showLongToast(String.format("%s,内容为空,请联系客服!", msg.obj));
            }
        }
    };

    /**
     * The first display initializes the widget with the theme and current chapter and hands it to
     * the toolbar; later displays only jump to the chapter. The loading dialog closes in both
     * cases.
     */
    private void openReadView() {
        if (mPageWidget == null) return;
        if (!mPageWidget.isPrepared) {
            mPageWidget.init(curTheme, currentChapter);
            if (readerToolBar != null) {
                readerToolBar.setPageWidget(mPageWidget);
            }
        } else {
            mPageWidget.jumpToChapter(currentChapter);
        }
        dismissDialog();
    }

    /**
     * Only the monthly pay information is kept, for getNormalPayPage; the other callbacks are
     * empty.
     */
    private RechargeContract.View rechargeView = new RechargeContract.View() {

        @Override
        public void showUserInfo(UserInfo userInfo) {

        }

        @Override
        public void showMoneyInfo(NormalPayPage normalPayPage) {
            ReadActivity.this.normalPayPage = normalPayPage;
        }

        @Override
        public void showLoading() {

        }

        @Override
        public void hideLoading() {

        }
    };

    /**
     * Hands a non-null advert configuration to the toolbar, which must already be bound.
     */
    private GetAdvertContract.View getSuspAdvertContract = new GetAdvertContract.View() {

        @Override
        public void showAdvertConfig(AdvertInfo advertInfo) {
            if (advertInfo == null) {
                return;
            }
            if (readerToolBar != null) {
                readerToolBar.setAdvertData(advertInfo);
            }
        }

        @Override
        public void showLoading() {

        }

        @Override
        public void hideLoading() {

        }
    };

    /**
     * Set from the monthly pay answer; stays null until updateUserInfo has run with the
     * guide_activity flag set.
     */
    private NormalPayPage normalPayPage;

    /**
     * Does nothing unless the guide_activity flag is set; otherwise it requests the balance
     * through the main presenter and the monthly pay page through a new RechargePresenter.
     */
    public void updateUserInfo() {
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            mPresenter.getUserInfo(AbsHashParams.getMap()); // 获取用户余额
            // A new presenter is made on every call, and onDestroy unsubscribes only the one held
            // in this field.
            rechargePresenter = new RechargePresenter(rechargeView);
            Map<String, String> map = AbsHashParams.getMap();
            map.put("type", "0");
            map.put("fromRaderPage", "true");
            rechargePresenter.getMoneyInfo(map); // 包月信息
        }
    }

    /**
     * The answer comes back through showBookDetail, which builds the shelf record.
     */
    public void updateBookDetail() {
        Map<String, String> param = AbsHashParams.getMap();
        param.put("bid", bookId);
        mPresenter.getBookInfo(param);
    }

    /**
     * Removes the book from the user's shelf on the server; the toolbar deletes the local row.
     */
    public void delBookCase(String bookIds) {
        // Sends the ids as the bids parameter; the shelf presenter's answer goes to bookShelfView,
        // whose callbacks do nothing.
        Map<String, String> params = AbsHashParams.getMap();
        params.put("bids", bookIds);
        new BookShelfPresenter(bookShelfView).deleteBook(params);
    }

    private final RecommendContract.View bookShelfView = new RecommendContract.View() {
        @Override
        public <T> void showBookShelfList(T bean, int type) {
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void hideLoading() {
        }
    };

    /**
     * The reader loads no props itself: the reward view asks the server when this is null.
     */
    public List<PropInfo> getPropInfoList() {
        // Always returns null; the reader keeps no prop list.
        return null;
    }

    /**
     * Hands the battery level to a page widget built after the reader started.
     */
    public void setBattery() {
        BatteryManager batteryManager = (BatteryManager) getSystemService(BATTERY_SERVICE);
        if (mPageWidget != null && batteryManager != null) {
            // Passes 100 minus the capacity percentage reported by BatteryManager; for example 80%
            // capacity gives 20. Nothing happens before the widget exists.
            mPageWidget.setBattery(100 - batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY));
        }
    }

    /**
     * 购买特惠书籍
     */
    public void buySpecialOfferBook() {
        // The answer comes back in showBuySpecialOfferBook.
        Map<String, String> map = AbsHashParams.getMap();
        map.put("bid", bookId);
        mPresenter.buySpecialOfferBook(map);
    }

    /**
     * Null answers are ignored, so an earlier detail and shelf record stay in place.
     */
    @Override
    public void showBookDetail(BookDetail bookDetail) {
        if (bookDetail != null) {
            this.bookDetail = bookDetail;
            createRecommendBook();
        }
    }

    /**
     * A null answer keeps the previous user info but still runs the steps below.
     */
    @Override
    public void showUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            this.userInfo = userInfo;
        }
        // After a login started from the subscribe view, the chapter is bought, using the
        // subscribe view's subscribe state as the auto flag when that view exists and false
        // otherwise.
        if (isLoginSubscribe) {
            isLoginSubscribe = false;
            if (mPageWidget == null || mPageWidget.getPageFactory() == null
                    || mPageWidget.getPageFactory().getSubscribeView() == null) {
                getInstance().buyChapter(false);
            } else {
                getInstance().buyChapter(mPageWidget.getPageFactory().getSubscribeView().isSubscribe());
            }
        } else {
            // Otherwise only a VIP chapter is refetched with next set to 0, so that its content
            // reflects the new balance.
            if (mPageWidget == null || !mPageWidget.isChapterVip()) return;
            Map<String, String> params = AbsHashParams.getMap();
            params.put("bid", bookId);
            params.put("cid", String.valueOf(currentChapter));
            params.put("next", "0");
            mPresenter.getChapterRead(params, true, true);
        }
    }

    /**
     * After a purchase, the bought chapter is fetched through buyChapterRead. The previous chapter
     * is then fetched quietly, with no loading and no display, when it has a positive id.
     */
    @Override
    public void showBuyChapter() {
        Map<String, String> params = AbsHashParams.getMap();
        params.put("bid", bookId);
        params.put("cid", String.valueOf(currentChapter));
        params.put("next", "1");
        mPresenter.buyChapterRead(params);
        setSkipStatus(false);
        Chapters chapters = getChapters(currentChapter);
        if (chapters != null) {
            int prevID = chapters.getPrevID();
            if (prevID > 0) {
                getChapterRead(prevID, false, false);
            }
        }
    }

    /**
     * The answer holds the bought chapter whole: it is shown at once, and opening it fetches the
     * next chapter, which the server buys under auto-subscribe. The prices stay as the server gave.
     */
    @Override
    public void showBuyChapterRead(ChapterRead chapterRead) {
        // Shows the bought chapter and refreshes the balance, which the returned chapter has
        // already updated through showChapterRead.
        ToastUtils.showToast(R.string.text_reader_subscribe_success);
        showChapterRead(chapterRead, true);
        updateUserInfo();
    }

    /**
     * Lets callers keep the system bars visible through the next hideLoading.
     */
    public void setSkipStatus(boolean mIsSkip) {
        this.mIsSkip = mIsSkip;
    }

    /**
     * This activity handles the RefreshSubscribe event itself, so the balance and current chapter
     * reload after the special-offer purchase.
     */
    @Override
    public void showBuySpecialOfferBook() {
        EventBus.getDefault().post(new MessageEvent("BookDetail"));
        EventBus.getDefault().post(new MessageEvent("RefreshSubscribe"));
    }

    /**
     * Any presenter error closes the reader after two seconds, posted on the main looper.
     */
    @Override
    public void showError() {
        new Handler(Looper.getMainLooper()).postDelayed(this::finish, 2000);
    }

    /**
     * Before the widget is prepared the dialog stays open, because openReadView closes it once
     * content is shown.
     */
    @Override
    public void hideLoading() {
        if (mPageWidget != null && mPageWidget.isPrepared) {
            dismissDialog();
        }
        if (!mIsSkip) {
            hiddenBottom();
        }
    }

    @Override
    public void showLoading() {
        showDialog(false);
    }

    /**
     * Linear search by chapter id; returns null for ids not in the list, and before the contents
     * load.
     */
    public Chapters getChapters(int cid) {
        if (mChapterList != null) {
            for (int i = 0; i < mChapterList.size(); i++) {
                Chapters chapters = mChapterList.get(i);
                if (chapters != null && chapters.getId() == cid) {
                    return chapters;
                }
            }
        }
        return null;
    }

    public String getBookId() {
        return bookId;
    }

    public BookDetail getBookDetail() {
        return bookDetail;
    }

    public SpecialInfo getSpecialInfo() {
        return specialInfo;
    }

    public void setBookDetail(BookDetail bookDetail) {
        this.bookDetail = bookDetail;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Stores the flag locally and sends it to the server as the string true or false.
     */
    public void setAuto(boolean auto) {
        this.isAuto = auto;
        Map<String, String> params = AbsHashParams.getMap();
        params.put("bid", bookId);
        params.put("isAuto", String.valueOf(isAuto));
        mPresenter.autoSubscribe(params);
    }

    public void resetData() {
        if (mPageWidget != null) {
            mPageWidget.resetData();
        }
    }

    public boolean isAuto() {
        return isAuto;
    }

    /**
     * Lets other screens register themselves so that onDestroy finishes them together with the
     * reader.
     */
    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    /**
     * Finishes every registered activity, skipping null entries, and then drops the stack.
     */
    public void finishAllActivity() {
        if (activityStack != null) {
            for (Activity activity : activityStack) {
                if (activity != null)
                    activity.finish();
            }
            activityStack.clear();
            activityStack = null;
        }
    }

    /**
     * Builds the bookshelf record for the toolbar. A book missing from the local database gets a
     * new record filled from the detail; an existing record has only its latest chapter, chapter
     * count and times updated.
     */
    public void createRecommendBook() {
        if (bookDetail != null && bookDetail.getBook() != null) {
            RecommendBook recommendBook = BookCaseDBManager.getInstance().isExist(String.valueOf(bookDetail.getBook().getId()));
            if (recommendBook == null) {
                RecommendBook book = new RecommendBook();

                book.setId("" + bookDetail.getBook().getId());
                book.setVip(bookDetail.getBook().isVip());
                book.setTclass(bookDetail.getBook().getTclass());
                book.setCover(bookDetail.getBook().getCover());
                book.setAuthor(bookDetail.getBook().getAuthor());
                book.setBooktitle(bookDetail.getBook().getBooktitle());
                book.setBooklength("" + bookDetail.getBook().getBookLength());
                book.setState("" + bookDetail.getBook().getState());
                // A last update id of 0 becomes the empty string; any other id is stored as its
                // decimal text, for example 57 becomes "57".
                book.setCid(String.valueOf(bookDetail.getBook().getLastUpdateid() == 0 ? ""
                        : bookDetail.getBook().getLastUpdateid()));
                book.setMark(false);
                book.setLastUpdateTitle(bookDetail.getBook().getLastUpdateTitle());
                book.setLastUpdate(bookDetail.getBook().getLastUpdate());
                book.setLastUpdateId("" + bookDetail.getBook().getLastUpdateid());
                book.setIsRecommend("0");
                // The chapter count is the size of the loaded contents, or an empty string when
                // they are not loaded yet.
                book.setTotalChapter(String.valueOf(
                        bookChapters != null && bookChapters.getChapters() != null ? bookChapters.getChapters().size() : ""));
                book.setTop(false);
                book.setOrderTop(0);
                book.setBatch("");
                book.setTouchTime(String.valueOf(System.currentTimeMillis()));

                // The reading time goes through a yyyy-MM-dd HH:mm:ss string and back to a number,
                // so it is stored with whole-second precision.
                String currentTimeString = FormatUtils.getCurrentTimeString("yyyy-MM-dd HH:mm:ss");
                long time = FormatUtils.getDate(currentTimeString);
                book.setRecentReadingTime(String.valueOf(time));
                recommendBook = book;
            } else {
                recommendBook.setCid(String.valueOf(bookDetail.getBook().getLastUpdateid() == 0 ? ""
                        : bookDetail.getBook().getLastUpdateid()));
                recommendBook.setTotalChapter(String.valueOf(
                        bookChapters != null && bookChapters.getChapters() != null ? bookChapters.getChapters().size() : ""));
                recommendBook.setTouchTime(String.valueOf(System.currentTimeMillis()));
                String currentTimeString = FormatUtils.getCurrentTimeString("yyyy-MM-dd HH:mm:ss");
                long time = FormatUtils.getDate(currentTimeString);
                recommendBook.setRecentReadingTime(String.valueOf(time));
            }
            // The record is handed over with false here; onStop passes true with the current
            // chapter.
            if (readerToolBar != null) {
                readerToolBar.setRecommendBook(recommendBook, false);
            }
        }
    }

    /**
     * Back closes an open advert dialog first and consumes the key; only a second press reaches
     * the normal back handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mShowActivity != null && mShowDialog) {
                mShowActivity.closeDialog();
                mShowActivity = null;
                mShowDialog = false;
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Before stopping, the record takes the chapter being read as its cid so the toolbar can store
     * the reading progress.
     */
    @Override
    protected void onStop() {
        if (readerToolBar != null && recommendBook != null) {
            this.recommendBook.setCid(String.valueOf(currentChapter));
            readerToolBar.setRecommendBook(this.recommendBook, true);
        }
        super.onStop();
    }

    /**
     * Releases the recharge presenter, static instance, registered screens, EventBus, widget data
     * and pending handler messages, in that order.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception in these steps is caught and logged, and the steps after the one that
        // threw are skipped.
        try {
            if (rechargePresenter != null) {
                rechargePresenter.unSubscribe();
            }
            instance = null;
            finishAllActivity();
            EventBus.getDefault().unregister(this);
            if (mPageWidget != null) {
                mPageWidget.clearData();
            }
            showReadViewHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            LogUtils.e("Receiver not registered");
        }
    }

    /**
     * Receives callbacks from the page widget. Page and chapter changes keep currentChapter in
     * step with the widget, and the load callbacks decide when a chapter must be fetched from the
     * server.
     */
    class ReadListener implements OnReadStateChangeListener {
        @Override
        public void onChapterChanged(int position) {
            currentChapter = position;
        }

        @Override
        public void onPageChanged(int chapter, int page) {
            currentChapter = chapter;
        }

        /**
         * Retries failed chapters and limits repeats. Example: the first and second failures for
         * chapter 12 refetch it; on the third, the count is 3 and chapter 12 is already current,
         * so no request is sent. If the third failure is for another chapter, the count resets to
         * 0 and that chapter is fetched.
         */
        @Override
        public void onLoadChapterFailure(int chapter) {
            //检查当前章节是否已加载
            reqCurrentCount++;
            boolean requestChapter = true;
            if (reqCurrentCount >= 3) {
                if (currentChapter != chapter) {
                    reqCurrentCount = 0;
                } else {
                    requestChapter = false;
                }
            }
            if (requestChapter) {
                currentChapter = chapter;
                readCurrentChapter();
            }
        }

        /**
         * The previous chapter is fetched quietly after 120 ms, and only when its file is missing
         * or 1500 bytes or less, the same limit readCurrentChapter uses.
         */
        @Override
        public void oLoadPreChapter(int chapter, boolean cancelLoadMsg) {
            mPageWidget.postDelayed(() -> {
                File file = CacheManager.getInstance().getChapterFile(bookId, chapter);
                if (file == null || file.length() <= 1500) {
                    getChapterRead(chapter, false, false);
                }
            }, 120);
        }

        /**
         * Prefetches the next chapter at once, using the same size check and no loading dialog.
         */
        @Override
        public void oLoadNextChapter(int chapter, boolean cancelLoadMsg) {
            File file = CacheManager.getInstance().getChapterFile(bookId, chapter);
            if (file == null || file.length() <= 1500) {
                getChapterRead(chapter, false, false);
            }
        }

        /**
         * Makes cid the current chapter and fetches it with the loading dialog and display,
         * whatever is on disk.
         */
        @Override
        public void oLoadCurrentChapter(int cid) {
            currentChapter = cid;
            getChapterRead(currentChapter, true, true);
        }

        @Override
        public void onFlip() {
        }

        /**
         * Reaching the end opens the finish screen; the true argument is passed to
         * baseStartActivity.
         */
        @Override
        public void onReaderFinish() {
            baseStartActivity(ReaderFinishActivity.class, true);
        }

        /**
         * Taps on the middle of the page toggle the toolbar, so each tap reverses the last state.
         */
        @Override
        public void onCenterClick() {
            if (mHasShowToolBar) {
                hideReadBar();
            } else {
                showReadBar();
            }
        }
    }
}
