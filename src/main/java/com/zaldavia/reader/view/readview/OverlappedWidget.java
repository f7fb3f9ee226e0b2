/*
 * Cover-style page turning on top of BaseReadView. Touch picks a direction, and turnPage moves the
 * page factory and draws the old and new pages into the two bitmaps. The Scroller then animates
 * mTouch.x, which pageOffset turns into the moving page's offset for drawing. center marks the
 * idle state with no turn in progress, mNext gives the direction, and cancel says whether the turn
 * is reverted at the end. finishTurn, reached from computeScroll or abortAnimation, rolls the
 * factory back if the turn was cancelled, redraws the current page and clears these flags.
 */
package com.zaldavia.reader.view.readview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.zaldavia.reader.bean.Chapters;
import com.zaldavia.reader.manager.ThemeManager;
import com.zaldavia.reader.ui.activity.ReadActivity;

import java.util.List;

/**
 * 覆盖翻页: the turning page slides over the other one. Touch handling and the page turn itself
 * live here; SlideWidget and PageWidget only draw the two bitmaps differently.
 */
public class OverlappedWidget extends BaseReadView {

    /**
     * Shadow along the moving page's edge, darkest at its left and fading to clear on the right.
     */
    private final GradientDrawable mShadow;

    public OverlappedWidget(Context context, String bookId, List<Chapters> chaptersList,
                            OnReadStateChangeListener listener) {
        super(context, bookId, chaptersList, listener);
        mScroller = new Scroller(getContext());
        mShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{0x66111111, 0x00111111});
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Touches are consumed but ignored until the reader is prepared.
        if (!isPrepared) return true;
        // A VIP page's subscribe panel takes its own taps first.
        if (pagefactory.isChapterVip() && pagefactory.setSubscribeViewTouchEvent(e)) return true;
        float x = e.getX(), y = e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch cuts any running animation short. abortAnimation settles the
                // unfinished turn at once, so the factory is on a fixed page before the next drag.
                abortAnimation();
                isTouch = true;
                isMove = false;
                actionDownX = x;
                actionDownY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isFlipPage) break;
                // The direction is fixed by the first move past the slop, with left of the down
                // point meaning next. If the factory cannot turn, center stays true, so the rest
                // of the gesture draws nothing and the release does nothing.
                if (!isMove && Math.abs(x - actionDownX) > mSlop) {
                    isMove = true;
                    if (!turnPage(x < actionDownX)) {
                        isTouch = false;
                        break;
                    }
                }
                if (isMove && !center) {
                    mTouch.set(x, y);
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouch = false;
                if (!isMove) {
                    // Without a drag, the tap's place decides. The central box, or any tap when
                    // page flipping is off, goes to the listener as a center click.
                    boolean inCenter = x > mLeftLine && x < mRightLine && y > mTopLine && y < mBottomLine;
                    if (!isFlipPage || inCenter) {
                        listener.onCenterClick();
                        break;
                    }
                    // The right strip, or the bottom strip right of the left line, turns forward;
                    // every other tap turns back.
                    if (x >= mRightLine || (x > mLeftLine && y >= mBottomLine)) {
                        toNextPage(x, y);
                    } else {
                        toPrevPage(x, y);
                    }
                } else if (!center) {
                    // Dragged back against the turn: the page falls back.
                    cancel = mNext ? x > actionDownX : x < actionDownX;
                    // Animates from the release point to the target that startAnimation picks from
                    // mNext and cancel.
                    startAnimation();
                }
                break;
        }
        return true;
    }

    /**
     * Moves the factory one page on and draws it into the next-page bitmap. Returns false when
     * there is nothing to turn to.
     */
    private boolean turnPage(boolean next) {
        // The current canvas is drawn before the factory moves, so the current bitmap holds the
        // page being left.
        pagefactory.onDraw(mCurrentPageCanvas);
        BookStatus status = next ? pagefactory.nextPage() : pagefactory.prePage();
        // NO_NEXT_PAGE tells the listener the book is finished. Any other failing status just
        // returns false and leaves the flags as they were.
        if (status == BookStatus.NO_NEXT_PAGE) {
            listener.onReaderFinish();
            return false;
        } else if (status != BookStatus.LOAD_SUCCESS) {
            return false;
        }
        mNext = next;
        center = false;
        cancel = false;
        pagefactory.onDraw(mNextPageCanvas);
        // The drag is measured from the down point, so the moving page starts at offset 0 when
        // turning on and at -width when turning back.
        mTouch.set(actionDownX, actionDownY);
        listener.onFlip();
        return true;
    }

    @Override
    protected void toNextPage(float x, float y) {
        // Taps turn without a drag: the tap point becomes the start point, and only the animation
        // moves mTouch.
        actionDownX = x;
        actionDownY = y;
        if (turnPage(true)) startAnimation();
    }

    @Override
    protected void toPrevPage(float x, float y) {
        actionDownX = x;
        actionDownY = y;
        if (turnPage(false)) startAnimation();
    }

    @Override
    protected void startAnimation() {
        // The page either finishes its way across the screen or goes back to where it started.
        float target = cancel ? actionDownX : mNext ? actionDownX - mScreenWidth : actionDownX + mScreenWidth;
        // With width 1080, turning on from x 900: the target is -180, so from mTouch.x 900 dx is
        // -1080 and pageOffset ends at -1080, fully off screen. Only x moves.
        int dx = (int) (target - mTouch.x);
        mScroller.startScroll((int) mTouch.x, (int) mTouch.y, dx, 0, SCROLLER_ANIMATION_DUR);
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While the scroller runs, x follows it. When it stops with a turn pending and no finger
        // down, finishTurn runs once, since it sets center.
        if (mScroller.computeScrollOffset()) {
            mTouch.x = mScroller.getCurrX();
            postInvalidate();
        } else if (!center && !isTouch) {
            finishTurn();
        }
    }

    @Override
    protected void abortAnimation() {
        // Stopping the scroller does not move the page there; finishTurn below settles the factory
        // and redraws directly.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        if (!center) {
            finishTurn();
        }
    }

    private void finishTurn() {
        // cancelPage undoes the factory's step from turnPage, so the shown page is the one from
        // before the drag.
        if (cancel) {
            pagefactory.cancelPage();
        }
        pagefactory.onDraw(mCurrentPageCanvas);
        restoreAnimation();
        postInvalidate();
    }

    @Override
    protected void restoreAnimation() {
        mNext = false;
        cancel = false;
        center = true;
    }

    /**
     * Offset of the moving page: from 0 to -width when turning on, from -width to 0 when turning
     * back.
     */
    protected float pageOffset() {
        float dx = mTouch.x - actionDownX;
        // Turning on follows the finger leftward, clamped to [-width, 0]. Turning back starts at
        // -width and moves right with a rightward drag: with width 1080 and dx 300 the offset is
        // -780.
        return mNext ? Math.max(-mScreenWidth, Math.min(0, dx)) : Math.min(0, -mScreenWidth + Math.max(0, dx));
    }

    /**
     * Left empty, since a sliding page needs no geometry beyond pageOffset.
     */
    @Override
    protected void calcPoints() {
    }

    @Override
    protected void calcCornerXY(float x, float y, boolean bool) {
        calcCornerXY(x, y);
    }

    @Override
    protected void calcCornerXY(float x, float y) {
    }

    @Override
    protected void drawCurrentPageArea(Canvas canvas) {
        // When idle, only the current page is drawn.
        if (center || mCurPageBitmap == null) {
            if (mCurPageBitmap != null) canvas.drawBitmap(mCurPageBitmap, 0, 0, null);
            return;
        }
        // The page underneath: the next page when turning on, the current one when turning back.
        canvas.drawBitmap(mNext ? mNextPageBitmap : mCurPageBitmap, 0, 0, null);
    }

    @Override
    protected void drawNextPageAreaAndShadow(Canvas canvas) {
        if (center || mCurPageBitmap == null) return;
        // The moving page: the old page slides off when turning on, and the new page slides in
        // when turning back.
        canvas.drawBitmap(mNext ? mCurPageBitmap : mNextPageBitmap, pageOffset(), 0, null);
    }

    @Override
    protected void drawCurrentPageShadow(Canvas canvas) {
        if (center || mCurPageBitmap == null) return;
        // The shadow is a 30px strip starting at the moving page's right edge.
        int edge = (int) (mScreenWidth + pageOffset());
        mShadow.setBounds(edge, 0, edge + 30, mScreenHeight);
        mShadow.draw(canvas);
    }

    @Override
    protected void drawCurrentBackArea(Canvas canvas) {
    }

    @Override
    public void setTheme(int theme) {
        resetTouchPoint();
        // The night button passes -1: the page then follows the reader's night flag.
        if (theme < 0) {
            theme = ((ReadActivity) getContext()).getNightStatus() ? ThemeManager.NIGHT : ThemeManager.NORMAL;
        }
        pagefactory.setBgBitmap(ThemeManager.getThemeDrawable(theme));
        // Before preparation only the background is stored. Afterwards both bitmaps are redrawn,
        // so a turn in progress also shows the new background.
        if (isPrepared) {
            pagefactory.onDraw(mCurrentPageCanvas);
            pagefactory.onDraw(mNextPageCanvas);
            postInvalidate();
        }
    }
}
