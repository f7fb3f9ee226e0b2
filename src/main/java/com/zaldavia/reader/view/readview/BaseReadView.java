/*
 * Abstract base for a page-turning reading view that owns two screen-sized bitmaps, one for the
 * current page and one for the next, each with its own Canvas. A PageFactory built in the
 * constructor lays out and draws the book text into those canvases, while subclasses supply the
 * turning animation through the abstract calc and draw hooks that onDraw calls in a fixed order.
 * init opens the book at the saved progress once and sets isPrepared, which gates the redraws done
 * by the font, colour and battery setters. Load failures are reported through
 * listener.onLoadChapterFailure, and clearData releases both bitmaps and the factory's data.
 */
package com.zaldavia.reader.view.readview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;
import android.widget.SeekBar;

import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.zaldavia.reader.bean.Chapters;
import com.zaldavia.reader.manager.SettingManager;
import com.zaldavia.reader.manager.ThemeManager;

import java.util.List;

public abstract class BaseReadView extends View {

    protected static final float RATIO = 1.25f;

    protected static final int SCROLLER_ANIMATION_DUR = 300;
    // 初始化起点坐标(拖拽点坐标)
    protected PointF mTouch = new PointF();
    protected float touch_down = 0;
    /**
     * Becomes true only when init finishes without a failed open or an exception, so a failed init
     * can be retried by calling it again.
     */
    public boolean isPrepared = false;

    protected int mScreenWidth, mScreenHeight;
    /**
     * Scaled system touch slop, in pixels, for the current display.
     */
    protected float mSlop;
    protected OnReadStateChangeListener listener;
    protected String bookId;

    //绘制内容
    protected Bitmap mCurPageBitmap, mNextPageBitmap;
    protected Canvas mCurrentPageCanvas, mNextPageCanvas;

    protected PageFactory pagefactory;

    // 点击区域，左翻页
    protected int mLeftLine;
    // 点击区域，右翻页
    protected int mRightLine;
    // 点击区域，顶部
    protected int mTopLine;
    // 点击区域，底部
    protected int mBottomLine;

    // 是否正在触摸
    protected boolean isTouch = false;
    // 是否下一页
    protected boolean mNext;
    protected Boolean isMove = false;
    protected long et = 0;
    // 是否取消翻页
    protected boolean cancel = false;
    // 是否中间区域
    protected boolean center = true;

    protected boolean hasNext;
    protected boolean isSubscribe = false;
    protected Scroller mScroller;
    protected boolean isFlipPage = true;
    // 触屏滑动坐标
    protected float actionDownX;
    protected float actionDownY;
    protected float moveX;
    protected float moveY;

    public BaseReadView(Context context, String bookId, List<Chapters> mChapters, OnReadStateChangeListener listener) {
        super(context);
        this.listener = listener;
        this.bookId = bookId;
        Point screen = new Point();
        ScreenUtils.getScreenSize(screen);
        // Falls back to ScreenUtils' own width and height when getScreenSize reports a
        // non-positive size.
        mScreenWidth = screen.x > 0 ? screen.x : ScreenUtils.getScreenWidth();
        mScreenHeight = screen.y > 0 ? screen.y : ScreenUtils.getScreenHeight();

        // Each ARGB_8888 bitmap costs width × height × 4 bytes, e.g. 1080 × 1920 × 4 = 8,294,400
        // bytes, so the pair takes about 16.6 MB.
        mCurPageBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
        mNextPageBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);

        mCurrentPageCanvas = new Canvas(mCurPageBitmap);
        mNextPageCanvas = new Canvas(mNextPageBitmap);

        mSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        // Tap zones split width into thirds and height into quarters; the shift doubles the third.
        // With 1080 × 1920, mLeftLine = 360, mRightLine = 720, mTopLine = 480 and mBottomLine =
        // 1440.
        mLeftLine = mRightLine = mScreenWidth / 3;
        mRightLine = mRightLine << 1;
        mTopLine = mScreenHeight / 4;
        mBottomLine = mScreenHeight - mTopLine;

        // The factory reports through the same listener as this view.
        pagefactory = new PageFactory(getContext(), bookId, mChapters);
        pagefactory.setOnReadStateChangeListener(listener);
    }

    /**
     * synchronized together with the isPrepared check makes calls after a successful init do
     * nothing.
     */
    public synchronized void init(int theme, int chapterId) {
        if (!isPrepared) {
            try {
                //初始化背景
                pagefactory.setBgBitmap(ThemeManager.getThemeDrawable(theme));

                int[] mPosition = SettingManager.getInstance().getReadProgress(bookId);

                // A saved chapter of 0 is treated as no saved progress, and the book opens at the
                // given chapterId with both offsets at 0.
                if (mPosition[0] == 0) {
                    mPosition[0] = chapterId;
                    mPosition[1] = 0;
                    mPosition[2] = 0;
                }


                // A status of 0 means the chapter could not be opened; the method returns before
                // isPrepared is set.
                int status = pagefactory.openBook(mPosition[0], mPosition[1], mPosition[2]);
                if (status == 0) {
                    // 装载章节或阅读失败时的处理
                    listener.onLoadChapterFailure(mPosition[0]);
                    return;
                }
                // Only the current page canvas is rendered here; the next page canvas is left as
                // it is.
                pagefactory.onDraw(mCurrentPageCanvas);


                postInvalidate();
            } catch (Exception e) {
                isPrepared = false;
                listener.onLoadChapterFailure(chapterId);
                return;
            }
            isPrepared = true;

        }
    }

    protected abstract void startAnimation();

    protected abstract void abortAnimation();

    protected abstract void calcPoints();

    protected abstract void calcCornerXY(float x, float y, boolean bool);

    protected abstract void calcCornerXY(float x, float y);

    protected abstract void restoreAnimation();

    protected abstract void drawCurrentPageArea(Canvas canvas);

    protected abstract void drawCurrentBackArea(Canvas canvas);

    public abstract void setTheme(int theme);

    //设置是否翻页形式
    public void setFlipPage(boolean isFlip) {
        this.isFlipPage = isFlip;
    }

    public void updateReadCoins() {
        if (pagefactory != null) {
            pagefactory.updateReadCoins();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // calcPoints must run first because every draw hook that follows uses the points it
        // computes; the page layers are then painted from the current page through to the back
        // area.
        calcPoints();
        drawCurrentPageArea(canvas);
        drawNextPageAreaAndShadow(canvas);
        drawCurrentPageShadow(canvas);
        drawCurrentBackArea(canvas);
    }

    public void resetData() {
        // PageWidget gets a full touch reset including its animation restore, while other
        // subclasses only clear the turn direction and centre flags.
        if (this instanceof PageWidget) {
            resetTouchPoint();
        } else {
            //复位数据
            mNext = false;
            center = true;

        }
    }

    protected abstract void drawNextPageAreaAndShadow(Canvas canvas);

    protected abstract void drawCurrentPageShadow(Canvas canvas);

    //刷新当前页
    public void refreshCurrentPage() {
        if (pagefactory != null) {
            pagefactory.onDraw(mCurrentPageCanvas);
            pagefactory.onDraw(mNextPageCanvas);
            postInvalidate();
        }
    }

    protected void resetTouchPoint() {
        // Moves the touch point to near the origin and recomputes the corner with the flag set to
        // true; only PageWidget restores its animation and invalidates here, so callers repaint
        // for other subclasses.
        mTouch.x = 0.01f;
        mTouch.y = 0.01f;
        touch_down = 0;
        calcCornerXY(mTouch.x, mTouch.y, true);
        if (this instanceof PageWidget) {
            restoreAnimation();
            postInvalidate();
        }
    }

    //跳转到指定的章节
    public void jumpToChapter(int chapter) {
        resetTouchPoint();
        int status;
        // If the target is the chapter from backStartPosition, the saved offsets are reused, e.g.
        // a stored position of chapter 12 reopens 12 at its offsets while chapter 13 opens at 0,
        // 0. Canvases are redrawn only on status 1, but the view is invalidated either way.
        int[] mPosition = pagefactory.backStartPosition();
        if (chapter == mPosition[0]) {
            status = pagefactory.openBook(chapter, mPosition[1], mPosition[2]);
        } else {
            status = pagefactory.openBook(chapter, 0, 0);
        }
        if (status == 1) {
            pagefactory.onDraw(mCurrentPageCanvas);
            pagefactory.onDraw(mNextPageCanvas);
        }
        postInvalidate();
    }

    public void backStartPosition() {
        resetTouchPoint();
        int[] mPosition = pagefactory.backStartPosition();
        // The openBook status is not checked here; both canvases are redrawn whatever it returns.
        pagefactory.openBook(mPosition[0], mPosition[1], mPosition[2]);
        pagefactory.onDraw(mCurrentPageCanvas);
        pagefactory.onDraw(mNextPageCanvas);
        postInvalidate();
    }

    /**
     * 设置文字大小
     *
     * @param size
     */
    public synchronized void setFontSize(int size) {
        resetTouchPoint();
        // The size reaches the factory even before init succeeds, but it is only saved to settings
        // and drawn once isPrepared is true.
        pagefactory.setTextFont(size);
        if (isPrepared) {
            pagefactory.onDraw(mCurrentPageCanvas);
            pagefactory.onDraw(mNextPageCanvas);
            SettingManager.getInstance().saveFontSize(size);
            postInvalidate();
        }
    }

    /**
     * 设置文字颜色
     *
     * @param textColor
     * @param titleColor
     */
    public synchronized void setTextColor(int textColor, int titleColor) {
        resetTouchPoint();
        pagefactory.setTextColor(textColor, titleColor);
        if (isPrepared) {
            pagefactory.onDraw(mCurrentPageCanvas);
            pagefactory.onDraw(mNextPageCanvas);
            postInvalidate();
        }
    }

    public void setFontCn(boolean isCN) {
        pagefactory.setFontCn(isCN);
        if (isPrepared) {
            // Only the current page canvas is redrawn, unlike the font size and colour setters.
            pagefactory.onDraw(mCurrentPageCanvas);
            postInvalidate();
        }

    }

    public void setSeekBar(SeekBar seekBar) {
        pagefactory.setSeekBar(seekBar);
    }

    /**
     * 设置电量
     *
     * @param level
     */
    public void setBattery(int level) {
        // The factory receives 100 minus the level, e.g. a level of 80 is passed as 20; the redraw
        // is skipped while isTouch is set, leaving the page bitmap unchanged during a drag.
        pagefactory.setBattery(100 - level);
        if (isPrepared && !isTouch) {
            pagefactory.onDraw(mCurrentPageCanvas);
            postInvalidate();
        }
    }

    /**
     * 当前的bookid
     *
     * @return
     */
    public String getBookId() {
        return this.bookId;
    }

    /**
     * 获取章节列表
     *
     * @return
     */
    public List<Chapters> getChaptersList() {
        return pagefactory.getChaptersList();
    }

    /**
     * 获取章节信息
     *
     * @return
     */
    public Chapters getChapter() {
        return pagefactory.getChapter();
    }

    /**
     * 获取是否是vip章节
     *
     * @return
     */
    public boolean isChapterVip() {
        return pagefactory.isChapterVip();
    }

    /**
     * 根据seekbar的进度获取章节的id
     *
     * @param progress
     * @return
     */
    public int getChapterId(int progress) {
        // Returns 0 when there is no page factory.
        int id = 0;
        if (pagefactory != null) {
            id = pagefactory.getChapterId(progress);
        }
        return id;
    }

    public void setPosition(int[] mPosition) {
        // Expects a three-element array of chapter and two offsets; a failed open is reported like
        // in init, and isPrepared is not changed.
        int status = pagefactory.openBook(mPosition[0], mPosition[1], mPosition[2]);
        if (status == 0) {
            // 装载章节或阅读失败时的处理
            listener.onLoadChapterFailure(mPosition[0]);
            return;
        }
        pagefactory.onDraw(mCurrentPageCanvas);
        postInvalidate();
    }

    public PageFactory getPageFactory() {
        return this.pagefactory;
    }

    public int[] getReadPos() {
        if (pagefactory != null) {
            return pagefactory.getPosition();
        } else {
            // Without a factory, falls back to the chapter stored in settings with both offsets at
            // 0.
            return new int[]{SettingManager.getInstance().getChapter(bookId), 0, 0};
        }
    }

    /**
     * 返回当前页面中的head的信息
     *
     * @return
     */
    public String getHeadLine() {
        // Removes every '@' from the factory's headline text.
        return pagefactory.getHeadLineStr().replaceAll("@", "");
    }

    /**
     * 清除数据
     */
    public void clearData() {
        // Each bitmap is recycled at most once; nulling it and its canvas makes a second call skip
        // both.
        if (mCurPageBitmap != null && !mCurPageBitmap.isRecycled()) {
            mCurPageBitmap.recycle();
            mCurPageBitmap = null;
            mCurrentPageCanvas = null;
        }
        if (mNextPageBitmap != null && !mNextPageBitmap.isRecycled()) {
            mNextPageBitmap.recycle();
            mNextPageBitmap = null;
            mNextPageCanvas = null;
        }
        if (pagefactory != null) {
            pagefactory.clearData();
        }
    }

    /**
     * 上下翻页
     *
     * @param x
     * @param y
     */
    protected abstract void toNextPage(float x, float y);

    protected abstract void toPrevPage(float x, float y);
}
