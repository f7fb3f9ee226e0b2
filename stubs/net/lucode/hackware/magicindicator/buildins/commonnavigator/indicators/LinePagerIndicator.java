/*
 * onPageScrolled and onPositionDataProvide store their arguments and invalidate; onDraw
 * interpolates between the title at position and the next one by offset, clamping both indices to
 * the last title.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for MagicIndicator (not served): a rounded line at the bottom, under the current title, sliding to the next one as the
 * pager scrolls; MODE_EXACTLY draws it lineWidth wide, other modes as wide as the title.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Rect> titles = new ArrayList<>();
    private int mode;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private int position;
    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    /** The line takes the first colour. */
    public void setColors(Integer... colors) {
        // MagicIndicator's own indicator instead blends the given colours as the pages scroll.
        paint.setColor(colors[0]);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        titles = titleBounds;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles.isEmpty()) return;
        Rect from = titles.get(Math.min(position, titles.size() - 1));
        Rect to = titles.get(Math.min(position + 1, titles.size() - 1));
        float centre = from.exactCenterX() + (to.exactCenterX() - from.exactCenterX()) * offset;
        float width = mode == MODE_EXACTLY ? lineWidth : from.width() + (to.width() - from.width()) * offset;
        float bottom = getHeight();
        canvas.drawRoundRect(centre - width / 2, bottom - lineHeight, centre + width / 2, bottom, roundRadius, roundRadius, paint);
    }
}
