package com.zaldavia.reader.view.readview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.zaldavia.reader.bean.Chapters;

import java.util.List;

/**
 * 仿真翻页: the turning page's edge moves to the touch point and the page folds halfway between;
 * the folded strip shows the page's back (mirrored, faded) and the page underneath shows beyond
 * the fold.
 */
public class PageWidget extends OverlappedWidget {

    private final Paint mBackPaint = new Paint();
    private final Rect mSrc = new Rect();
    private int mEdge, mFold;

    public PageWidget(Context context, String bookId, List<Chapters> chaptersList,
                      OnReadStateChangeListener listener) {
        super(context, bookId, chaptersList, listener);
        mBackPaint.setAlpha(120);
    }

    @Override
    protected void calcPoints() {
        mEdge = (int) (mScreenWidth + pageOffset());
        mFold = (mEdge + mScreenWidth) / 2;
    }

    @Override
    protected void drawCurrentPageArea(Canvas canvas) {
        if (center || mCurPageBitmap == null) {
            super.drawCurrentPageArea(canvas);
            return;
        }
        mSrc.set(0, 0, mFold, mScreenHeight);
        canvas.drawBitmap(mNext ? mCurPageBitmap : mNextPageBitmap, mSrc, mSrc, null);
    }

    @Override
    protected void drawNextPageAreaAndShadow(Canvas canvas) {
        if (center || mCurPageBitmap == null) return;
        mSrc.set(mFold, 0, mScreenWidth, mScreenHeight);
        canvas.drawBitmap(mNext ? mNextPageBitmap : mCurPageBitmap, mSrc, mSrc, null);
    }

    @Override
    protected void drawCurrentBackArea(Canvas canvas) {
        if (center || mCurPageBitmap == null) return;
        // The part right of the fold turns over onto the strip between edge and fold.
        mSrc.set(mFold, 0, mScreenWidth, mScreenHeight);
        canvas.save();
        canvas.scale(-1, 1, mFold, 0);
        canvas.drawBitmap(mNext ? mCurPageBitmap : mNextPageBitmap, mSrc, mSrc, mBackPaint);
        canvas.restore();
    }
}
