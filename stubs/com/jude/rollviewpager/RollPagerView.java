/*
 * Keeps one ViewPager that moves on a page every play delay once the delay is positive and there
 * are at least two pages, sliding by a fake drag over the set duration and jumping back to the
 * first page after the last. The dot hint is refreshed on each page or data change. setHintView
 * takes only ColorPointHintView here, where the library takes any HintView.
 */
package com.jude.rollviewpager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jude.rollviewpager.hintview.ColorPointHintView;

/**
 * Replacement for RollViewPager (not served): a ViewPager that turns to the next page every play
 * delay (back to the first after the last), sliding for the animation duration, with its hint
 * view's dots at the bottom.
 */
public class RollPagerView extends FrameLayout {
    private final ViewPager pager;
    private ColorPointHintView hintView;
    private int animationDuration;
    private int playDelay;
    private final Runnable play = new Runnable() {
        @Override
        public void run() {
            int count = pageCount();
            if (count > 1) turnTo((pager.getCurrentItem() + 1) % count);
            postDelayed(this, playDelay);
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateHint();
            }
        });
    }

    public void setAnimationDurtion(int duration) {
        animationDuration = duration;
    }

    public void setPlayDelay(int delay) {
        playDelay = delay;
        startPlay();
    }

    public void setHintView(ColorPointHintView hint) {
        if (hintView != null) removeView(hintView);
        hintView = hint;
        addView(hint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        updateHint();
    }

    public void setAdapter(PagerAdapter adapter) {
        pager.setAdapter(adapter);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                updateHint();
                startPlay();
            }
        });
        updateHint();
        startPlay();
    }

    private int pageCount() {
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    private void updateHint() {
        if (hintView != null) hintView.show(pageCount(), pager.getCurrentItem());
    }

    private void startPlay() {
        removeCallbacks(play);
        if (playDelay > 0 && pageCount() > 1) postDelayed(play, playDelay);
    }

    /** Slides one page on over animationDuration ms by a fake drag; jumps back to the first page. */
    private void turnTo(int item) {
        if (item == 0 || animationDuration <= 0 || pager.getWidth() == 0 || !pager.beginFakeDrag()) {
            pager.setCurrentItem(item, true);
            return;
        }
        ValueAnimator slide = ValueAnimator.ofInt(0, pager.getWidth()).setDuration(animationDuration);
        int[] moved = {0};
        slide.addUpdateListener(a -> {
            int to = (int) a.getAnimatedValue();
            if (pager.isFakeDragging()) pager.fakeDragBy(moved[0] - to);
            moved[0] = to;
        });
        slide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (pager.isFakeDragging()) pager.endFakeDrag();
            }
        });
        slide.start();
    }
}
