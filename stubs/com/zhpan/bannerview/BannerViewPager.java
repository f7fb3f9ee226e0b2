/*
 * Shows one ViewPager2 and draws the dots itself in dispatchDraw; create() fills the adapter, sets
 * padding and page transformers, then starts a Runnable that moves to the next page by index
 * modulo the page count. Unlike the library, it has no endless paging, no separate indicator view,
 * and no stopping of the loop when the view leaves the window.
 */
package com.zhpan.bannerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

/**
 * Replacement for com.zhpan.bannerview (not served): a ViewPager2 banner of the adapter's pages
 * with dots under them; it turns to the next page every interval (back to the first after the
 * last), taking scrollDuration for the turn, and can show the neighbours' edges (reveal width,
 * page margin; page style 8 shrinks them).
 */
public class BannerViewPager<T> extends FrameLayout {
    private static final int PAGE_STYLE_MULTI_PAGE_SCALE = 8;

    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }

    private final ViewPager2 pager;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;
    private BaseBannerAdapter<T> adapter;
    private OnPageClickListener pageClickListener;
    private int interval = 3000;
    private int scrollDuration;
    private int pageMargin;
    private int revealLeft;
    private int revealRight;
    private int pageStyle;
    private int dotNormalColor = Color.LTGRAY;
    private int dotCheckedColor = Color.WHITE;
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getItemCount();
            // After the last page this goes to page 0 with setCurrentItem, which scrolls back
            // across every page, where the library's looping pages keep moving forward.
            if (count > 1) showPage((getCurrentItem() + 1) % count);
            postDelayed(this, interval);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                invalidate(); // the dots
            }
        });
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener) {
        pageClickListener = listener;
        return this;
    }

    public BannerViewPager<T> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderColor(int normalColor, int checkedColor) {
        dotNormalColor = normalColor;
        dotCheckedColor = checkedColor;
        return this;
    }

    public BannerViewPager<T> setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
        return this;
    }

    public BannerViewPager<T> setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
        return this;
    }

    public BannerViewPager<T> setRevealWidth(int revealWidth) {
        return setRevealWidth(revealWidth, revealWidth);
    }

    public BannerViewPager<T> setRevealWidth(int leftRevealWidth, int rightRevealWidth) {
        revealLeft = leftRevealWidth;
        revealRight = rightRevealWidth;
        return this;
    }

    public BannerViewPager<T> setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
        return this;
    }

    /** Shows data with the settings made so far and starts turning the pages. */
    public void create(List<T> data) {
        adapter.data.clear();
        adapter.data.addAll(data);
        adapter.pageClickListener = pageClickListener;
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        if (revealLeft > 0 || revealRight > 0) {
            pages.setPadding(revealLeft + pageMargin, 0, revealRight + pageMargin, 0);
            pages.setClipToPadding(false);
            pager.setOffscreenPageLimit(1);
        }
        CompositePageTransformer transformer = new CompositePageTransformer();
        transformer.addTransformer(new MarginPageTransformer(pageMargin));
        if (pageStyle == PAGE_STYLE_MULTI_PAGE_SCALE) {
            transformer.addTransformer((page, position) -> page.setScaleY(1 - 0.15f * Math.min(1, Math.abs(position))));
        }
        pager.setPageTransformer(transformer);
        pager.setAdapter(adapter);
        startLoop();
    }

    public void startLoop() {
        stopLoop();
        if (adapter != null && adapter.getItemCount() > 1) postDelayed(turnPage, interval);
    }

    public void stopLoop() {
        removeCallbacks(turnPage);
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    public void setCurrentItem(int item) {
        pager.setCurrentItem(item);
    }

    /** The next page is dragged over scrollDuration ms; any other page is scrolled to directly. */
    private void showPage(int item) {
        int width = pager.getWidth() - pager.getChildAt(0).getPaddingLeft() - pager.getChildAt(0).getPaddingRight();
        if (scrollDuration <= 0 || item != getCurrentItem() + 1 || width <= 0 || !pager.beginFakeDrag()) {
            pager.setCurrentItem(item);
            return;
        }
        ValueAnimator drag = ValueAnimator.ofFloat(0, width);
        float[] done = {0};
        drag.addUpdateListener(a -> {
            float x = (float) a.getAnimatedValue();
            pager.fakeDragBy(done[0] - x);
            done[0] = x;
        });
        drag.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                pager.endFakeDrag();
            }
        });
        drag.setDuration(scrollDuration).start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count < 2) return;
        float radius = 3 * dp;
        float step = 10 * dp;
        float x = getWidth() / 2f - step * (count - 1) / 2;
        float y = getHeight() - 8 * dp;
        for (int i = 0; i < count; i++) {
            dotPaint.setColor(i == getCurrentItem() ? dotCheckedColor : dotNormalColor);
            canvas.drawCircle(x + i * step, y, radius, dotPaint);
        }
    }
}
