/*
 * A reading-screen overlay that inflates the top bar, bottom bar and settings panel, slides them
 * in and out, and turns their taps into actions on the page widget, the reader activity and stored
 * settings. Every button listed in bindEvent goes through the single onClick switch. Most actions
 * are handed to a BaseReadView set through setPageWidget, or to ReadActivity, found through its
 * static getInstance or else the ActivityManager's current activity. Bookmarks, chapter,
 * brightness, theme and the book's shelf and reading-record rows are stored through SettingManager
 * and two database managers, with EventBus messages telling other screens to refresh.
 * setTopViewHeight has to run before the bars slide by a real distance, setPageWidget before any
 * page action takes effect, and setRecommendBook before the shelf actions have a book to write.
 */
package com.zaldavia.reader.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.manager.ActivityManager;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.FormatUtils;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.zaldavia.dev.libs.views.popupwindow.OnPopupWindowClickListener;
import com.zaldavia.dev.libs.views.popupwindow.PopupWindowModel;
import com.zaldavia.dev.libs.views.popupwindow.PopupWindowView;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.AdvertInfo;
import com.zaldavia.reader.bean.Chapters;
import com.zaldavia.reader.bean.RecommendBook;
import com.zaldavia.reader.bean.support.BookMark;
import com.zaldavia.reader.db.BookCaseDBManager;
import com.zaldavia.reader.db.ReadRecordDBManager;
import com.zaldavia.reader.manager.SettingManager;
import com.zaldavia.reader.ui.activity.BookCommentActivity;
import com.zaldavia.reader.ui.activity.BookDetailActivity;
import com.zaldavia.reader.ui.activity.CatalogActivity;
import com.zaldavia.reader.ui.activity.MoreOptionActivity;
import com.zaldavia.reader.ui.activity.ReadActivity;
import com.zaldavia.reader.ui.activity.WebH5Activity;
import com.zaldavia.reader.utils.AnimationUtils;
import com.zaldavia.reader.utils.ShareUtils;
import com.zaldavia.reader.view.readview.BaseReadView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnClickListener so one onClick method can serve every button that bindEvent
 * registers, telling them apart by view id.
 */
public class ReaderToolBar extends RelativeLayout implements View.OnClickListener{

    /**
     * The top bar, bottom bar and settings panel whose visibility is the toolbar's state;
     * isBookReadTopVisible and hideReadBar read it back.
     */
    private RelativeLayout mRlBookReadTop;
    private LinearLayout mLlBookReadBottom;
    private LinearLayout mLlBookReadOption;

    private TextView tvChapter;
    private TextView tvBookmark;
    private TextView tvCommentCount;

    private ImageView ivMore;
    private ImageView ivCancel;
    private ImageView ivTheme;
    private ImageView ivAdvert;

    private SeekBar seekBar;
    /**
     * The book that the shelf, reading-record, catalog and menu actions use; it stays null until
     * setRecommendBook gets a non-null book, and until then addBookCase and updateBookCase return
     * without writing.
     */
    private RecommendBook recommendBook;
    /**
     * Stays null until setPageWidget; page, font, bookmark and chapter actions check for null and
     * do nothing without it.
     */
    private BaseReadView mPageWidget;
    /**
     * Cast to Activity in init and in the brightness listener, so inflating this view from a
     * non-Activity context throws ClassCastException.
     */
    private Context context;

    /**
     * Slide distances in pixels; they stay 0 until setTopViewHeight, so before that call the
     * translate animations move nothing.
     */
    private int mTopViewHeight;
    private int mBottomViewHeight;
    private int mSetViewHeight;

    /**
     * Each of the three constructors calls the same init, so code and XML inflation build the same
     * views and listeners.
     */
    public ReaderToolBar(Context context) {
        super(context);
        init(context);
    }

    public ReaderToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReaderToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context mContext) {
        this.context = mContext;
        // Inflates with this view as the root, so the layout's children are attached here and the
        // findViewById calls below can find them.
        LayoutInflater.from(mContext).inflate(R.layout.view_reader_toolbar, this);

        mRlBookReadTop = findViewById(R.id.rlBookReadTop);
        mLlBookReadBottom = findViewById(R.id.llBookReadBottom);
        mLlBookReadOption = findViewById(R.id.llBookReadOption);

        tvChapter = findViewById(R.id.tvChapter);
        ivTheme = findViewById(R.id.ivTheme);
        ivAdvert = findViewById(R.id.ivAdvert);

        ivMore = findViewById(R.id.ivMore);
        ivCancel = findViewById(R.id.ivCancel);
        // The default icon for ivCancel; showReadBar and the theme button set it back, and the
        // chapter slider switches it when the page factory reports isFlip.
        ivCancel.setImageResource(R.mipmap.icon_yd_chbkd);
        tvBookmark = findViewById(R.id.tvBookmark);
        tvCommentCount = findViewById(R.id.tvCommentCount);

        seekBar = findViewById(R.id.seek_bar);
        // Attached before anything moves the slider, so the chapter label and stored chapter
        // follow every progress change, including those set by the page widget through
        // setPageWidget.
        seekBar.setOnSeekBarChangeListener(onChapterSeekBarChangeListener);
        SeekBar seekBarLight = findViewById(R.id.seek_bar_light);
        // The brightness listener is attached before setProgress below, so restoring a saved value
        // that differs from the slider's current one also runs onProgressChanged, which applies
        // and saves it again.
        seekBarLight.setOnSeekBarChangeListener(onLightSeekBarChageListener);
        int brightness = SettingManager.getInstance().getReadBrightness();
        // A stored value of -1 means no brightness was saved; the window then gets the current
        // system brightness and the slider stays where the layout put it.
        if (brightness == -1){
            ScreenUtils.setScreenBrightness(ScreenUtils.getScreenBrightness(mContext), (Activity) mContext);
        }else {
            seekBarLight.setProgress(brightness);
            ScreenUtils.setScreenBrightness(brightness, (Activity) mContext);
        }
        // Binding comes before setTheme; both need the inflated views, and setTheme only changes
        // icons and enabled states.
        bindEvent();
        setTheme();
    }

    /**
     * 设置顶部View高度
     */
    public void setTopViewHeight() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlBookReadTop.getLayoutParams();
        if (SharedPreferencesUtil.getInstance().getBoolean("has_notch", false)) {
            int notchHeight = SharedPreferencesUtil.getInstance().getInt("notch_height", 75);
            mTopViewHeight = ScreenUtils.dpToPxInt(50) + notchHeight;
        } else {
            mTopViewHeight = ScreenUtils.dpToPxInt(75);
        }
        // The height is written only when the top bar has layout params; the stored distances are
        // updated either way.
        if (layoutParams != null) {
            layoutParams.height = mTopViewHeight;
            mRlBookReadTop.setLayoutParams(layoutParams);
        }
        mBottomViewHeight = ScreenUtils.dpToPxInt(165);
        mSetViewHeight = ScreenUtils.dpToPxInt(225);
        // Plays the hide animations straight away, so the bars start off screen with the new
        // distances.
        initToolBarStatus();
    }

    public void initToolBarStatus(){
        // Both calls pass isHide true, so each animation's end also calls
        // ReadActivity.hiddenBottom when an instance exists.
        viewTranslateAnimation( mRlBookReadTop, mTopViewHeight, true, true);
        viewTranslateAnimation( mLlBookReadBottom, mBottomViewHeight, true, false);
    }

    /**
     * Shows the advert image with Glide, using a placeholder while it loads, and makes the icon
     * visible and clickable. The click reads advertInfo again each time: type "0" opens the book
     * detail page with extendData as the book id, and any other type opens the web page with
     * extendData as the url. advertInfo must not be null, since it is read before any check.
     */
    public void setAdvertData(AdvertInfo advertInfo){
        Glide.with(context).load(advertInfo.getImgUrl()).placeholder(R.mipmap.yk_default_photo).into(ivAdvert);
        ivAdvert.setVisibility(View.VISIBLE);
        ivAdvert.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type "0" with an empty extendData only shows a toast; for the other types an
                // empty extendData does nothing.
                if ("0".equals(advertInfo.getType())){
                    if (!TextUtils.isEmpty(advertInfo.getExtendData())){
                        Intent intent = new Intent(context, BookDetailActivity.class);
                        intent.putExtra("BookId", advertInfo.getExtendData());
                        context.startActivity(intent);
                    }else {
                        ToastUtils.showToast("接口问题");
                    }
                }else {
                    if (!TextUtils.isEmpty(advertInfo.getExtendData())){
                        Intent intent = new Intent(context, WebH5Activity.class);
                        // Types "1", "2" and "4" only add a navigation-bar extra or an intent
                        // action; any other type opens the url with neither.
                        if ("1".equals(advertInfo.getType())){
                            intent.putExtra("showNavigationBar", true);
                        }else if ("2".equals(advertInfo.getType())){
                            intent.setAction("isPay");
                        }else if ("4".equals(advertInfo.getType())){
                            intent.setAction("game");
                        }
                        intent.putExtra("url", advertInfo.getExtendData());
                        context.startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * 广告图标抖动动画
     */
    public void viewDismissAnim() {
        // ivAdvert is set in init, so this check only matters if the method runs before init has
        // finished.
        if (ivAdvert == null) {
            return;
        }
        // The shake runs whether or not setAdvertData has made the icon visible.
        AnimationUtils.startShakeByPropertyAnim(ivAdvert, 0.9f, 1.1f, 15);
    }

    /**
     * 事件绑定
     */
    public void bindEvent() {
        // Every id registered here reaches onClick; an id left out of this list makes its case in
        // the switch unreachable.
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.ivMore).setOnClickListener(this);
        findViewById(R.id.ivReward).setOnClickListener(this);
        findViewById(R.id.ivCancel).setOnClickListener(this);
        findViewById(R.id.ivTheme).setOnClickListener(this);

        findViewById(R.id.tvPrePage).setOnClickListener(this);
        findViewById(R.id.tvNextPage).setOnClickListener(this);
        findViewById(R.id.tvCatalog).setOnClickListener(this);
        findViewById(R.id.tvSetup).setOnClickListener(this);
        findViewById(R.id.tvBookmark).setOnClickListener(this);
        findViewById(R.id.btnComment).setOnClickListener(this);

        findViewById(R.id.fontOptionSub).setOnClickListener(this);
        findViewById(R.id.fontOptionAdd).setOnClickListener(this);
        findViewById(R.id.theme_white).setOnClickListener(this);
        findViewById(R.id.theme_gray).setOnClickListener(this);
        findViewById(R.id.theme_green).setOnClickListener(this);
        findViewById(R.id.theme_pink).setOnClickListener(this);
        findViewById(R.id.tvMoreOption).setOnClickListener(this);
    }

    /**
     * 初始化mPageWidget
     * @param mPageWidget
     */
    public void setPageWidget(BaseReadView mPageWidget){
        // Hands the slider to the page widget so the widget can move it, then colours the bookmark
        // button for the current read position. Passing null clears the widget, and page actions
        // then do nothing.
        this.mPageWidget = mPageWidget;
        if (seekBar != null && mPageWidget != null){
            mPageWidget.setSeekBar(seekBar);
            updateBookMark();
        }
    }

    /**
     * 初始化书本信息
     *
     * @param recommendBook 书本基本信息
     */
    public void setRecommendBook(RecommendBook recommendBook, boolean isHistory) {
        // Stamps the recent-reading and touch times on the given book, so the caller's object is
        // changed. A null book leaves the old book in place and writes nothing.
        if (recommendBook != null) {
            this.recommendBook = recommendBook;
            // The current time is formatted to a string and then turned back into a date value by
            // FormatUtils.getDate, and that value is stored as a string; the touch time is raw
            // epoch milliseconds.
            String currentTime = FormatUtils.getCurrentTimeString("yyyy-MM-dd HH:mm:ss");
            this.recommendBook.setRecentReadingTime(String.valueOf(FormatUtils.getDate(currentTime)));
            this.recommendBook.setTouchTime(String.valueOf(System.currentTimeMillis()));
            // With isHistory, the reading record is always upserted. The shelf row is updated only
            // when the book is already on the shelf. isShelf is passed as "not on the shelf", so
            // exactly one BookShelf and RefreshAddCase pair is posted either way: by the record
            // write when the book is off the shelf, by the shelf update when it is on it.
            if (isHistory){
                RecommendBook mBookInfo = BookCaseDBManager.getInstance().isExist(this.recommendBook != null ? this.recommendBook.getId() : "");
                RecommendBook recommendBook1 = ReadRecordDBManager.getInstance().isExist(recommendBook.getId());
                // addBookCase and updateBookCase each check the record table again themselves, so
                // this choice does not change what gets written.
                if (recommendBook1 == null) {
                    addBookCase(recommendBook, "read_record_list", isHistory, mBookInfo == null);
                }else {
                    updateBookCase(recommendBook, "read_record_list", isHistory, mBookInfo == null);
                }
                if (mBookInfo != null) {
                    updateBookCase(this.recommendBook, "book_shelf_list", isHistory,true);
                }
            }
        }
    }

    /**
     * 根据模式设置图标状态
     */
    public void setTheme() {
        boolean isNight = SettingManager.getInstance().getNight();
        ivTheme.setImageResource(isNight ? R.mipmap.bt_icon : R.mipmap.yj_icon);

        // All four swatches are re-enabled first, so an older selection does not stay disabled. A
        // stored theme outside 0 to 3 leaves all four enabled.
        View whiteTheme = findViewById(R.id.theme_white);
        whiteTheme.setEnabled(true);
        View grayTheme = findViewById(R.id.theme_gray);
        grayTheme.setEnabled(true);
        View greenTheme = findViewById(R.id.theme_green);
        greenTheme.setEnabled(true);
        View pinkTheme = findViewById(R.id.theme_pink);
        pinkTheme.setEnabled(true);

        // The indices 0 to 3 match the values that onClick passes to changedTheme for the white,
        // gray, green and pink swatches.
        int currentTheme = SettingManager.getInstance().getReadTheme();
        switch (currentTheme) {
            case 0:
                whiteTheme.setEnabled(false);
                break;
            case 1:
                grayTheme.setEnabled(false);
                break;
            case 2:
                greenTheme.setEnabled(false);
                break;
            case 3:
                pinkTheme.setEnabled(false);
                break;
        }
    }

    /**
     * 设置评论数量
     */
    public void setTvCommentCount(int count){
        // Counts of 1000 and above show "999+" in the highlight colour, and lower counts show the
        // number in white: 1000 gives "999+" and 999 gives "999". The %s format only passes the
        // chosen text through.
        tvCommentCount.setTextColor(context.getResources().getColor(count >= 1000 ? R.color.color_f25449 : R.color.white));
        tvCommentCount.setText(String.format(Locale.CHINESE, "%s", count >= 1000 ? "999+" : String.valueOf(count)));
    }

    /**
     * True only for VISIBLE; both GONE and INVISIBLE count as hidden.
     */
    public boolean isBookReadTopVisible(){
        return isVisible(mRlBookReadTop);
    }

    /**
     * 视图的位移动画，视图的移动
     */
    public void viewTranslateAnimation( final View view, final int height, final boolean isHide, boolean isTop) {
        // Slides vertically only, over 300 ms. Hiding moves from 0 to -height for the top bar and
        // to +height for the others; showing starts from that offset and ends at 0. For a 225 px
        // top bar, hiding runs 0 to -225. There is no fillAfter, so callers set GONE or VISIBLE
        // themselves. Each hide animation calls ReadActivity.hiddenBottom when it ends, so
        // hideReadBar makes two or three such calls.
        TranslateAnimation ta;
        ta = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE,
                0f, Animation.ABSOLUTE, isHide ? 0f : isTop ? -height : height, Animation.ABSOLUTE,
                isHide ? isTop ? -height : height : 0f);
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isHide && ReadActivity.getInstance() != null){
                    ReadActivity.getInstance().hiddenBottom();
                }
            }
        });
        ta.setDuration(300);
        // The animation is attached with setAnimation and then started by hand, not through
        // startAnimation.
        view.setAnimation(ta);
        ta.start();
    }

    /**
     * Turns the view 90 degrees from formDegree around its centre in 100 ms, accelerating.
     * fillAfter keeps the end angle, so opening the more menu turns 0 to 90 and the popup's
     * dismiss listener turns 90 to 180.
     */
    public void rotateAnim(View view, float formDegree) {

        if (view != null) {
            Animation rotateAnim = new RotateAnimation(formDegree, formDegree + 90, RotateAnimation.RELATIVE_TO_SELF,
                    0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateAnim.setFillAfter(true);
            rotateAnim.setDuration(100);
            rotateAnim.setInterpolator(new AccelerateInterpolator());
            view.startAnimation(rotateAnim);
        }
    }

    /**
     * 隐藏阅读菜单栏
     */
    public synchronized void hideReadBar() {
        gone(mRlBookReadTop, mLlBookReadBottom);
        viewTranslateAnimation( mRlBookReadTop, mTopViewHeight, true, true);
        viewTranslateAnimation( mLlBookReadBottom, mBottomViewHeight, true, false);
        if (isVisible(mLlBookReadOption)){
            gone(mLlBookReadOption);
            viewTranslateAnimation(mLlBookReadOption, mSetViewHeight, true, false);
        }
    }


    /**
     * 显示阅读菜单栏
     */
    public synchronized void showReadBar() {
        // Both bars are made visible before their slide-in starts from off screen.
        visible(mRlBookReadTop, mLlBookReadBottom);
        viewTranslateAnimation( mRlBookReadTop, mTopViewHeight, false, true);
        viewTranslateAnimation( mLlBookReadBottom, mBottomViewHeight, false, false);

        // With a page widget, setStartPosition is called on the page factory and ivCancel goes
        // back to its default icon; ivCancel's click later calls backStartPosition.
        if (mPageWidget != null){
            mPageWidget.getPageFactory().setStartPosition();
            ivCancel.setImageResource(R.mipmap.icon_yd_chbkd);
        }
    }

    /**
     * A null array, an empty array and null entries are all skipped; every other view is set GONE.
     */
    public void gone(View... views){
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null){
                    view.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Same rules as gone, but sets each non-null view VISIBLE.
     */
    public void visible(View... views){
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null){
                    view.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * The view must not be null, or this throws a NullPointerException.
     */
    public boolean isVisible(View view){
        return view.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnComment:// 评论
                // The static instance path passes only the book id; the fallback path also passes
                // the whole BookDetail parcelable. Both need the detail and its book to exist.
                if (ReadActivity.getInstance() != null && ReadActivity.getInstance().getBookDetail() != null && ReadActivity.getInstance().getBookDetail().getBook() != null){
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", "" + ReadActivity.getInstance().getBookDetail().getBook().getId());
                    if (view.getId() == R.id.ivComment){
                        bundle.putBoolean("BookCommentEdit", true);
                    }
                    ReadActivity.getInstance().baseStartActivity(BookCommentActivity.class, bundle);
                }else {
                    Activity activity  = ActivityManager.getInstance().currentActivity();
                    if (activity instanceof ReadActivity && ((ReadActivity) activity).getBookDetail() != null && ((ReadActivity) activity).getBookDetail().getBook() != null){
                        Bundle bundle = new Bundle();
                        bundle.putString("BookId", "" + ((ReadActivity) activity).getBookDetail().getBook().getId());
                        bundle.putParcelable("BookDetail", ((ReadActivity) activity).getBookDetail());
                        if (view.getId() == R.id.ivComment){
                            bundle.putBoolean("BookCommentEdit", true);
                        }
                        ((ReadActivity) activity).baseStartActivity(BookCommentActivity.class, bundle);
                    }
                }
                break;
            case R.id.ivBack:
                // Going back may first offer to add the book to the shelf; see addBookCaseTips.
                addBookCaseTips();
                break;
            case R.id.ivMore:
                // Turns the more icon a quarter turn before the menu opens; onDismissListener
                // turns it on by another quarter when the menu closes.
                rotateAnim(view, 0f);
                showMoreMenu(view);
                break;
            case R.id.ivReward:
                rewardAuthor();
                break;
            case R.id.ivCancel:
                if (mPageWidget != null){
                    mPageWidget.backStartPosition();
                }
                break;
            case R.id.ivTheme:
                // The theme button toggles night mode and passes -1 as the theme, while the
                // swatches below force day mode with a theme of 0 to 3. Before switching, it calls
                // setStartPosition and resets the ivCancel icon, as showReadBar does.
                if (mPageWidget != null){
                    mPageWidget.getPageFactory().setStartPosition();
                    ivCancel.setImageResource(R.mipmap.icon_yd_chbkd);
                }
                changedTheme(!SettingManager.getInstance().getNight(), -1);
                break;
            case R.id.theme_white:
                changedTheme(false, 0);
                break;
            case R.id.theme_gray:
                changedTheme(false, 1);
                break;
            case R.id.theme_green:
                changedTheme(false, 2);
                break;
            case R.id.theme_pink:
                changedTheme(false, 3);
                break;
            case R.id.tvPrePage:
                if (mPageWidget != null){
                    Chapters currentChapter = mPageWidget.getChapter();
                    if (currentChapter != null){
                        // A previous id of 0 or below is taken as no previous chapter and only
                        // shows a toast; otherwise the widget jumps there and the id is stored as
                        // the book's chapter.
                        if (currentChapter.getPrevID() > 0){
                            mPageWidget.jumpToChapter(currentChapter.getPrevID());
                            SettingManager.getInstance().setChapter(mPageWidget.getBookId(), currentChapter.getPrevID());
                        }else {
                            ToastUtils.showToast(R.string.text_reader_pre_page_tips);
                        }
                    }
                }
                break;
            case R.id.tvNextPage:
                if (mPageWidget != null){
                    Chapters currentChapter = mPageWidget.getChapter();
                    if (currentChapter != null){
                        // Same rule as the previous-chapter button, but ReadActivity's skip status
                        // is set to true before jumping, and only when the static instance exists.
                        if (currentChapter.getNextID() > 0){
                            if (ReadActivity.getInstance() != null){
                                ReadActivity.getInstance().setSkipStatus(true);
                            }
                            mPageWidget.jumpToChapter(currentChapter.getNextID());
                            SettingManager.getInstance().setChapter(mPageWidget.getBookId(), currentChapter.getNextID());
                        }else {
                            ToastUtils.showToast(R.string.text_reader_next_page_tips);
                        }
                    }
                }
                break;
            case R.id.tvCatalog:
                // Only the static instance is used here, with no fallback. The bar is hidden even
                // without a page widget, but the catalog needs one for the book id. NO_CACHE is
                // sent as true together with the current book.
                if (ReadActivity.getInstance() != null){
                    ReadActivity.getInstance().hideReadBar();
                    if (mPageWidget != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("BookId", mPageWidget.getBookId());
                        bundle.putSerializable("RecommendBooksBean", recommendBook);
                        bundle.putBoolean("NO_CACHE", true);
                        ReadActivity.getInstance().baseStartActivity(CatalogActivity.class, bundle, false);
                    }
                }
                break;
            case R.id.tvSetup:
                // Opens only the settings panel, sliding it up by mSetViewHeight; the top and
                // bottom bars keep their state.
                visible(mLlBookReadOption);
                viewTranslateAnimation(mLlBookReadOption, mSetViewHeight, false, false);
                break;
            case R.id.tvBookmark:
                // Toggles the mark at the current position, then recolours the button for the new
                // state. The widget is told its current read position again only on the
                // static-instance path, before the bar hides.
                addBookMark();
                updateBookMark();
                if (ReadActivity.getInstance() != null){
                    if (mPageWidget != null){
                        mPageWidget.setPosition(mPageWidget.getReadPos());
                    }
                    ReadActivity.getInstance().hideReadBar();
                }else {
                    Activity activity = ActivityManager.getInstance().currentActivity();
                    if (activity instanceof ReadActivity){
                        ((ReadActivity) activity).hideReadBar();
                    }
                }
                break;
            case R.id.fontOptionSub:
                if (mPageWidget != null) {
                    // Moves the size by one step from the stored value, never below the
                    // reading_min_text_size dimension: at a stored 20 with a minimum of 20, only
                    // the toast shows. Nothing happens without a page widget.
                    int textSize = SettingManager.getInstance().getReadFontSize();
                    if (textSize > AppUtils.getFontSize(R.dimen.reading_min_text_size)){
                        mPageWidget.setFontSize(textSize - 1);
                    }else {
                        ToastUtils.showToast("字体已经调整到最小!");
                    }
                }
                break;
            case R.id.fontOptionAdd:
                if (mPageWidget != null) {
                    // Same as the smaller-font button in the other direction, bounded by
                    // reading_max_text_size.
                    int textSize = SettingManager.getInstance().getReadFontSize();
                    if (textSize < AppUtils.getFontSize(R.dimen.reading_max_text_size)){
                        mPageWidget.setFontSize(textSize + 1);
                    }else {
                        ToastUtils.showToast("字体已经调整到最大!");
                    }
                }
                break;
            case R.id.tvMoreOption:
                // The bar is hidden and the more-options screen started as two separate lookups,
                // each with its own fallback to the current activity.
                if (ReadActivity.getInstance() != null){
                    ReadActivity.getInstance().hideReadBar();
                }else {
                    Activity activity = ActivityManager.getInstance().currentActivity();
                    if (activity instanceof ReadActivity) {
                        ((ReadActivity) activity).hideReadBar();
                    }
                }
                if (ReadActivity.getInstance() != null){
                    ReadActivity.getInstance().baseStartActivity(MoreOptionActivity.class, true);
                }else {
                    Activity activity = ActivityManager.getInstance().currentActivity();
                    if (activity instanceof ReadActivity) {
                        ((ReadActivity) activity).baseStartActivity(MoreOptionActivity.class, true);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 切换模式
     *
     * @param isNight   是否是夜间
     * @param readTheme 阅读模式
     */
    public void changedTheme(boolean isNight, int readTheme) {
        if (ReadActivity.getInstance() != null){
            ReadActivity.getInstance().changedMode(isNight, readTheme);
        } else {
            Activity activity = ActivityManager.getInstance().currentActivity();
            if (activity instanceof ReadActivity){
                ((ReadActivity) activity).changedMode(isNight, readTheme);
            }
        }
    }

    /**
     * 退出阅读器，添加此书为书架上的书
     */
    public void addBookCaseTips() {
        RecommendBook mBookInfo = recommendBook != null ? BookCaseDBManager.getInstance().isExist(recommendBook.getId()) : null;
        if (mBookInfo == null) {
            final View inflate = LayoutInflater.from(context).inflate(R.layout.view_add_bookcase, null);
            ViewHolder holder = new ViewHolder(inflate);
            final DialogPlus dialogPlus = DialogPlus.newDialog(context).setContentHolder(holder).setContentBackgroundResource(getResources().getColor(R.color.transparent))
                    .setGravity(Gravity.BOTTOM).create();
            View tvCancel = inflate.findViewById(R.id.tvCancel);
            tvCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogPlus != null) {
                        dialogPlus.dismiss();
                    }
                    // The reader is finished through its static instance, or through
                    // ActivityManager.finishActivity by class when no instance exists; the same
                    // pattern follows confirm and the no-dialog path.
                    if (ReadActivity.getInstance() != null) {
                        ReadActivity.getInstance().finish();
                    } else {
                        ActivityManager.getInstance().finishActivity(ReadActivity.class);
                    }
                }
            });
            View tvConfirm = inflate.findViewById(R.id.tvConfirm);
            tvConfirm.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialogPlus != null) {
                        dialogPlus.dismiss();
                    }
                    addBookCase(recommendBook, "book_shelf_list", true, true);
                    ToastUtils.showToast(R.string.text_reader_collect_suc);
                    if (ReadActivity.getInstance() != null) {
                        ReadActivity.getInstance().finish();
                    } else {
                        ActivityManager.getInstance().finishActivity(ReadActivity.class);
                    }
                }
            });
            // The dialog is shown only in the not-on-shelf case; otherwise the else branch
            // finishes the reader at once.
            dialogPlus.show();
        } else {
            if (ReadActivity.getInstance() != null) {
                ReadActivity.getInstance().finish();
            } else {
                ActivityManager.getInstance().finishActivity(ReadActivity.class);
            }
        }
    }

    /**
     * 将书本添加下数据库
     *
     * @param recommendBooksBean 书本基本信息
     */
    public void addBookCase(RecommendBook recommendBooksBean, String type, boolean isHistory, boolean isShelf) {
        if (recommendBooksBean == null) {
            return;
        }
        if (this.mPageWidget != null){
            // The total is the chapter list's size, and an empty or null list leaves the old
            // total. The current chapter is the slider progress plus one: progress 4 is stored as
            // "5".
            if (this.mPageWidget.getChaptersList() != null && !this.mPageWidget.getChaptersList().isEmpty()) {
                recommendBooksBean.setTotalChapter("" + this.mPageWidget.getChaptersList().size());
            }
            if (this.seekBar != null) {
                recommendBooksBean.setCurrentChapter("" + (this.seekBar.getProgress() + 1));
            }
        }
        recommendBooksBean.setIsRecommend("0");
        String currentTime = FormatUtils.getCurrentTimeString("yyyy-MM-dd HH:mm:ss");
        recommendBooksBean.setRecentReadingTime(String.valueOf(FormatUtils.getDate(currentTime)));
        recommendBooksBean.setTouchTime(String.valueOf(System.currentTimeMillis()));
        if (!type.equals("book_shelf_list")){
            RecommendBook recommendBooksBean1 = ReadRecordDBManager.getInstance().isExist(recommendBooksBean.getId());
            // A new row is saved only when isExist finds nothing for the id; otherwise the row is
            // updated, so repeated calls do not add a second copy.
            if (recommendBooksBean1 == null) {
                List<RecommendBook> recommendBooksBeanList = new ArrayList<>(1);
                recommendBooksBeanList.add(recommendBooksBean);
                ReadRecordDBManager.getInstance().saveInfos(recommendBooksBeanList);
            }else {
                ReadRecordDBManager.getInstance().update(recommendBooksBean);
            }
        }else {
            RecommendBook recommendBooksBean1 = BookCaseDBManager.getInstance().isExist(recommendBooksBean.getId());
            if (recommendBooksBean1 == null) {
                List<RecommendBook> recommendBooksBeanList = new ArrayList<>(1);
                recommendBooksBeanList.add(recommendBooksBean);
                BookCaseDBManager.getInstance().saveInfos(recommendBooksBeanList);
            }else {
                BookCaseDBManager.getInstance().update(recommendBooksBean);
            }
        }
        if (isShelf){
            if (isHistory) {
                EventBus.getDefault().post(new MessageEvent("BookShelf"));
            }
            EventBus.getDefault().post(new MessageEvent("RefreshAddCase"));
        }
    }

    /**
     * 更新数据
     *
     * @param recommendBooksBean 书本基本信息
     * @param isShelf            是否需要发送刷新事件
     * @param type               是否是历史记录或者书架
     */
    public void updateBookCase(RecommendBook recommendBooksBean, String type, boolean isHistory, boolean isShelf) {
        if (recommendBooksBean == null) {
            return;
        }
        if (this.mPageWidget != null){
            if (this.mPageWidget.getChaptersList() != null && !this.mPageWidget.getChaptersList().isEmpty()) {
                recommendBooksBean.setTotalChapter("" + this.mPageWidget.getChaptersList().size());
            }
            if (this.seekBar != null) {
                recommendBooksBean.setCurrentChapter("" + (this.seekBar.getProgress() + 1));
            }
        }
        String currentTime = FormatUtils.getCurrentTimeString("yyyy-MM-dd HH:mm:ss");
        recommendBooksBean.setRecentReadingTime(String.valueOf(FormatUtils.getDate(currentTime)));
        recommendBooksBean.setTouchTime(String.valueOf(System.currentTimeMillis()));
        recommendBooksBean.setIsRecommend("0");
        if (!type.equals("book_shelf_list")){
            RecommendBook recommendBooksBean1 = ReadRecordDBManager.getInstance().isExist(recommendBooksBean.getId());
            if (recommendBooksBean1 == null) {
                List<RecommendBook> recommendBooksBeanList = new ArrayList<>(1);
                recommendBooksBeanList.add(recommendBooksBean);
                ReadRecordDBManager.getInstance().saveInfos(recommendBooksBeanList);
            }else {
                ReadRecordDBManager.getInstance().update(recommendBooksBean);
            }
        }else {
            RecommendBook recommendBooksBean1 = BookCaseDBManager.getInstance().isExist(recommendBooksBean.getId());
            if (recommendBooksBean1 == null) {
                List<RecommendBook> recommendBooksBeanList = new ArrayList<>(1);
                recommendBooksBeanList.add(recommendBooksBean);
                BookCaseDBManager.getInstance().saveInfos(recommendBooksBeanList);
            }else {
                BookCaseDBManager.getInstance().update(recommendBooksBean);
            }
        }
        if (isShelf){
            if (isHistory) {
                EventBus.getDefault().post(new MessageEvent("BookShelf"));
            }
            EventBus.getDefault().post(new MessageEvent("RefreshAddCase"));
        }
    }


    /**
     * 移除
     */
    public void deleteBookCase(final RecommendBook recommendBooksBean) {
        // A null book does nothing. The reader activity's delBookCase is called only when the
        // guide_activity flag is set and a static instance exists; the local shelf row is deleted
        // and both refresh events are posted whenever the book is not null.
        if (recommendBooksBean != null) {
            if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity") && ReadActivity.getInstance() != null) {
                ReadActivity.getInstance().delBookCase(recommendBooksBean.getId());
            }
            BookCaseDBManager.getInstance().delete(recommendBooksBean.getId());
            EventBus.getDefault().post(new MessageEvent("BookShelf"));
            EventBus.getDefault().post(new MessageEvent("RefreshAddCase"));
        }
    }

    /**
     * 打赏作者
     */
    public void rewardAuthor() {
        // Only runs through the static reader instance, with no fallback. The dialog's click and
        // dismiss listeners are the RewardAuthor view's own, and the view then gets a handle on
        // the dialog built around it. The recharge info is set to null.
        if (ReadActivity.getInstance() != null) {
            RewardAuthor rewardAuthor = new RewardAuthor(context);
            rewardAuthor.setPropInfoList(ReadActivity.getInstance().getPropInfoList());
            rewardAuthor.setRechargeInfo(null);
            final DialogPlus dialogPlus = DialogPlus.newDialog(context).setContentHolder(new ViewHolder(rewardAuthor))
                    .setOnClickListener(rewardAuthor.onClickListener).setOnDismissListener(rewardAuthor.onDismissListener)
                    .setContentBackgroundResource(getResources().getColor(R.color.transparent)).setGravity(Gravity.BOTTOM)
                    .create();
            rewardAuthor.setDialogPlus(dialogPlus);
            dialogPlus.show();
        }
    }

    public void addBookMark() {
        if (mPageWidget != null){
            // getReadPos gives the chapter, start and end positions in that order, and they go
            // into the mark as such.
            int[] pos = mPageWidget.getReadPos();// 书签添加逻辑
            BookMark mark = new BookMark();// 生成书签对象
            mark.setType(context.getString(R.string.text_reader_bookmark));
            mark.setChapter(pos[0]);
            mark.setStartPos(pos[1]);
            mark.setEndPos(pos[2]);
            if (mPageWidget.getChapter() != null) {
                mark.setTitle(mPageWidget.getChapter().getTitle());// 章节标题
            }
            if (mPageWidget.getHeadLine() != null) {
                mark.setDesc(mPageWidget.getHeadLine());// 书签内容
            }
            mark.setCreateTime(System.currentTimeMillis());
            // When addBookMark returns false, the same mark is removed instead, so each tap
            // toggles the mark at this position.
            if (SettingManager.getInstance().addBookMark(mark)) {
                ToastUtils.showToast(R.string.text_reader_add_mark_tips);
            } else {
                SettingManager.getInstance().removeBookMark(mark);
                ToastUtils.showToast(R.string.text_reader_delete_mark_tips);
            }
        }
    }

    /**
     * 更新书签
     */
    public void updateBookMark() {
        if (mPageWidget != null){
            // isMark decides between the highlighted and the plain colour and icon. setBounds is
            // needed because setCompoundDrawables draws with the drawable's own bounds; without
            // them the icon would have zero size.
            if (SettingManager.getInstance().isMark(mPageWidget.getReadPos())) {
                tvBookmark.setTextColor(context.getResources().getColor(R.color.color_f25449));
                Drawable drawableEn = getResources().getDrawable(R.mipmap.xsq_icon);
                drawableEn.setBounds(0, 0, drawableEn.getMinimumWidth(), drawableEn.getMinimumHeight());
                tvBookmark.setCompoundDrawables(null, drawableEn, null, null);
            } else {
                tvBookmark.setTextColor(context.getResources().getColor(R.color.white));
                Drawable drawableEn = getResources().getDrawable(R.mipmap.sq_icon);
                drawableEn.setBounds(0, 0, drawableEn.getMinimumWidth(), drawableEn.getMinimumHeight());
                tvBookmark.setCompoundDrawables(null, drawableEn, null, null);
            }
        }
    }

    /**
     * Builds the four-item more menu and shows it under the anchor view. The popup is 150 by 182
     * dp with a -10 dp value and a 9 dp offset passed to showPopupWindow; the click listener is
     * attached after the popup is shown.
     */
    protected void showMoreMenu(View view) {
        BookCaseDBManager bookCaseDBManager = BookCaseDBManager.getInstance();
        RecommendBook bookInfo = bookCaseDBManager.isExist(recommendBook != null ? recommendBook.getId() : "");
        // The capacity of 4 matches the four items that are always added.
        List<PopupWindowModel> popupWindowModels = new ArrayList<>(4);
        // The Constant.MODEL_* keys drive popupWindowClickListener. The first item depends on
        // whether the book is already on the shelf. The menu is rebuilt from the database and
        // settings each time it opens.
        popupWindowModels.add(new PopupWindowModel(bookInfo == null ? R.string.text_reader_collect : R.string.text_reader_delete,
                bookInfo == null ? R.mipmap.tjsj_icon : R.mipmap.ycsj_icon, bookInfo == null ? Constant.MODEL_COLLECT : Constant.MODEL_DELETE, bookInfo == null ? 0 : getResources().getColor(R.color.color_f25449)));
        popupWindowModels.add(new PopupWindowModel(R.string.text_reader_detail, R.mipmap.sjxq_icon, Constant.MODEL_DETAIL));
        // When getIsCn is true, the item offered is MODEL_CONTENT_HK, which switches it off.
        // Otherwise the item is MODEL_CONTENT_CN, which switches it on.
        if (SettingManager.getInstance().getIsCn()){
            popupWindowModels.add(new PopupWindowModel(R.string.text_reader_content_hk, R.mipmap.ftyd_icon, Constant.MODEL_CONTENT_HK));
        }else {
            popupWindowModels.add(new PopupWindowModel(R.string.text_reader_content_cn, R.mipmap.ftyd_icon, Constant.MODEL_CONTENT_CN));
        }
        popupWindowModels.add(new PopupWindowModel(R.string.text_reader_share, R.mipmap.fxbs_icon, Constant.MODEL_SHARE));
        PopupWindowView popupWindowView = new PopupWindowView(context);
        popupWindowView.initView(UIHelper.dip2px(context, 150), UIHelper.dip2px(context, 182), UIHelper.dip2px(context, -10),
                R.mipmap.tk_icon_2, popupWindowModels, onDismissListener);
        popupWindowView.setPopupWindowFontColor(getResources().getColor(R.color.white));
        popupWindowView.setPopupWindowFontSize(14);
        popupWindowView.showPopupWindow(view, UIHelper.dip2px(context, 9));
        popupWindowView.setOnPopupWindowClickListener(popupWindowClickListener);
    }

    /**
     * Runs when the more menu closes for any reason, turning the icon from 90 to 180 degrees so it
     * ends a half turn from where it started.
     */
    private PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            rotateAnim(ivMore, 90f);
        }
    };

    /**
     * Acts on the tapped item's model key. The script-switch, add and remove items all hide the
     * reading bar through the instance-then-current-activity rule. Details opens the book detail
     * page with the full BookDetail when one exists, otherwise with the id. Share opens the share
     * dialog only when a BookDetail exists.
     */
    private OnPopupWindowClickListener popupWindowClickListener = new OnPopupWindowClickListener() {
        @Override
        public void onPopWindowClick(int position, PopupWindowModel popupWindowModel) {
            // MODEL_CONTENT_HK turns getIsCn off and MODEL_CONTENT_CN turns it on. The model's key
            // and title are swapped so a later click on the same item reverses the change. The
            // item is built again on the next showMoreMenu call.
            if (popupWindowModel.getModelKey() == Constant.MODEL_CONTENT_HK){
                popupWindowModel.setModelTitle(R.string.text_reader_content_cn);
                popupWindowModel.setModelKey(Constant.MODEL_CONTENT_CN);
                SettingManager.getInstance().setIsCn(false);
                if (mPageWidget != null){
                    mPageWidget.setFontCn(false);
                }
                ToastUtils.showToast(R.string.text_reader_content_hk);
                if (ReadActivity.getInstance() != null){
                    ReadActivity.getInstance().hideReadBar();
                }else {
                    Activity activity = ActivityManager.getInstance().currentActivity();
                    if (activity instanceof ReadActivity){
                        ((ReadActivity) activity).hideReadBar();
                    }
                }

            }else if (popupWindowModel.getModelKey() == Constant.MODEL_CONTENT_CN){
                popupWindowModel.setModelTitle(R.string.text_reader_content_hk);
                popupWindowModel.setModelKey(Constant.MODEL_CONTENT_HK);
                SettingManager.getInstance().setIsCn(true);
                if (mPageWidget != null){
                    mPageWidget.setFontCn(true);
                }
                ToastUtils.showToast(R.string.text_reader_content_cn);
                if (ReadActivity.getInstance() != null){
                    ReadActivity.getInstance().hideReadBar();
                }else {
                    Activity activity = ActivityManager.getInstance().currentActivity();
                    if (activity instanceof ReadActivity){
                        ((ReadActivity) activity).hideReadBar();
                    }
                }
            }else if (popupWindowModel.getModelKey() == Constant.MODEL_COLLECT){
                // Writes the shelf row and posts both refresh events, then hides the bar and shows
                // the success toast; the next showMoreMenu sees the new row and offers removal.
                addBookCase(recommendBook, "book_shelf_list", true, true);
                if (ReadActivity.getInstance() != null){
                    ReadActivity.getInstance().hideReadBar();
                }else {
                    Activity activity = ActivityManager.getInstance().currentActivity();
                    if (activity instanceof ReadActivity){
                        ((ReadActivity) activity).hideReadBar();
                    }
                }
                ToastUtils.showToast(R.string.text_reader_collect_suc);
            }else if (popupWindowModel.getModelKey() == Constant.MODEL_DELETE){
                // Deletes and posts the events before hiding the bar; the next menu then offers
                // adding again.
                deleteBookCase(recommendBook);
                if (ReadActivity.getInstance() != null){
                    ReadActivity.getInstance().hideReadBar();
                }else {
                    Activity activity = ActivityManager.getInstance().currentActivity();
                    if (activity instanceof ReadActivity){
                        ((ReadActivity) activity).hideReadBar();
                    }
                }
                ToastUtils.showToast(R.string.text_reader_delete_suc);
            }else if (popupWindowModel.getModelKey() == Constant.MODEL_DETAIL){
                if (ReadActivity.getInstance() != null){
                    Bundle bundle = new Bundle();
                    if (ReadActivity.getInstance().getBookDetail() != null){
                        bundle.putParcelable("BookDetail", ReadActivity.getInstance().getBookDetail());
                    }else {
                        bundle.putString("BookId", ReadActivity.getInstance().getBookId());
                    }
                    ReadActivity.getInstance().baseStartActivity(BookDetailActivity.class, bundle, false);
                }else {
                    Activity activity = ActivityManager.getInstance().currentActivity();
                    if (activity instanceof ReadActivity){
                        Bundle bundle = new Bundle();
                        if (((ReadActivity) activity).getBookDetail() != null){
                            bundle.putParcelable("BookDetail", ((ReadActivity) activity).getBookDetail());
                        }else {
                            bundle.putString("BookId", ((ReadActivity) activity).getBookId());
                        }
                        ((ReadActivity) activity).baseStartActivity(BookDetailActivity.class, bundle, false);
                    }
                }
            }else if (popupWindowModel.getModelKey() == Constant.MODEL_SHARE){
                // The share link and image are built from the book's id and cover appended to
                // fixed bases. An introduction of null becomes an empty summary.
                if (ReadActivity.getInstance() != null && ReadActivity.getInstance().getBookDetail() != null){
                    String strClickUrl = "https://m.reader-site.example/book/" + ReadActivity.getInstance().getBookDetail().getBook().getId();
                    String strBookImgUrl = "https://res.reader-site.example/" + ReadActivity.getInstance().getBookDetail().getBook().getCover();
                    String summary = "";
                    if (ReadActivity.getInstance().getBookDetail().getBook().getIntroduction() != null) {
                        summary = ReadActivity.getInstance().getBookDetail().getBook().getIntroduction();
                    }
                    ShareUtils.showShare(context, strClickUrl,
                            ReadActivity.getInstance().getBookDetail().getBook().getBooktitle(),
                            summary, strBookImgUrl);
                }else {
                    Activity activity = ActivityManager.getInstance().currentActivity();
                    if (activity instanceof ReadActivity && ((ReadActivity) activity).getBookDetail() != null){
                        String strClickUrl = "https://m.reader-site.example/book/" + ((ReadActivity) activity).getBookDetail().getBook().getId();
                        String strBookImgUrl = "https://res.reader-site.example/" + ((ReadActivity) activity).getBookDetail().getBook().getCover();
                        String summary = "";
                        if (((ReadActivity) activity).getBookDetail().getBook().getIntroduction() != null) {
                            summary = ((ReadActivity) activity).getBookDetail().getBook().getIntroduction();
                        }
                        ShareUtils.showShare(context, strClickUrl,
                                ((ReadActivity) activity).getBookDetail().getBook().getBooktitle(),
                                summary, strBookImgUrl);
                    }
                }
            }
        }
    };

    /**
     * Keeps the chapter label, the ivCancel icon and the stored chapter in step with the slider,
     * and jumps only when the drag ends.
     */
    private final SeekBar.OnSeekBarChangeListener onChapterSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The label shows progress plus one, capped at the maximum: with a maximum of 20,
            // progress 19 and progress 20 both show 20 of 20.
            progress += 1;
            if (progress > seekBar.getMax()){
                progress = seekBar.getMax();
            }
            if (tvChapter != null){
                tvChapter.setText(context.getString(R.string.text_reader_chapter_tips, String.valueOf(progress), String.valueOf(seekBar.getMax())));
            }
            // fromUser is not checked, so changes made by the page widget also rewrite the icon
            // and the stored chapter.
            if (mPageWidget != null) {
                if (mPageWidget.getPageFactory() != null){
                    if (mPageWidget.getPageFactory().isFlip()){
                        ivCancel.setImageResource(R.mipmap.thzj_icon);
                    }else {
                        ivCancel.setImageResource(R.mipmap.icon_yd_chbkd);
                    }
                }
                // Uses the raw, zero-based progress, not the shown number, to look up the chapter
                // id.
                int currentChapter = mPageWidget.getChapterId(seekBar.getProgress());
                SettingManager.getInstance().setChapter(mPageWidget.getBookId(), currentChapter);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (mPageWidget != null) {
                // An id above 0 is jumped to directly; otherwise the end-of-track fallback below
                // takes over.
                int currentChapter = mPageWidget.getChapterId(seekBar.getProgress());
                if (currentChapter > 0) {
                    mPageWidget.jumpToChapter(currentChapter);
                }else if (seekBar.getProgress() >= seekBar.getMax()) {
                    // 拖到末尾时跳到最后一章
                    int lastChapter = mPageWidget.getChapterId(seekBar.getMax() - 1);
                    if (lastChapter > 0) {
                        mPageWidget.jumpToChapter(lastChapter);
                        currentChapter = lastChapter;
                    }
                }
                // The value stored here is the id returned for the current progress, or the last
                // chapter when the fallback jumped to it. It is stored even when no jump was made
                // above.
                SettingManager.getInstance().setChapter(mPageWidget.getBookId(), currentChapter);
            }
        }
    };

    /**
     * 亮度调节
     */
    private final SeekBar.OnSeekBarChangeListener onLightSeekBarChageListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // fromUser is not checked, so the restore in init and every drag step both apply the
            // value to the window and save it for the next init.
            ScreenUtils.setScreenBrightness(progress, (Activity) context);
            SettingManager.getInstance().saveReadBrightness(progress);

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
}
