package com.zaldavia.reader.view.readview;

import android.content.Context;
import android.graphics.Canvas;

import com.zaldavia.reader.bean.Chapters;

import java.util.List;

/**
 * 滑动翻页: both pages move together, side by side.
 */
public class SlideWidget extends OverlappedWidget {

    public SlideWidget(Context context, String bookId, List<Chapters> chaptersList,
                       OnReadStateChangeListener listener) {
        super(context, bookId, chaptersList, listener);
    }

    @Override
    protected void drawCurrentPageArea(Canvas canvas) {
        if (center || mCurPageBitmap == null) {
            super.drawCurrentPageArea(canvas);
            return;
        }
        float offset = pageOffset();
        // The left page is the one being left when turning on, the page turned back to otherwise.
        canvas.drawBitmap(mNext ? mCurPageBitmap : mNextPageBitmap, offset, 0, null);
        canvas.drawBitmap(mNext ? mNextPageBitmap : mCurPageBitmap, offset + mScreenWidth, 0, null);
    }

    @Override
    protected void drawNextPageAreaAndShadow(Canvas canvas) {
    }

    @Override
    protected void drawCurrentPageShadow(Canvas canvas) {
    }
}
