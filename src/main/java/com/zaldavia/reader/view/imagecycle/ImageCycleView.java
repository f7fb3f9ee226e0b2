/*
 * Shows banners in a ViewPager it creates itself. Each page is an ImageView whose image loading
 * and tap handling are left to the listener given with the list. setImageResources has to come
 * before startImageCycle. The cycle task then advances one page every CYCLE_DELAY and wraps from
 * the last page to the first. It stops reposting when the list is empty and is removed when the
 * view leaves the window.
 */
package com.zaldavia.reader.view.imagecycle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zaldavia.reader.bean.BannerInfo;

import java.util.List;

/**
 * Banner carousel: one page per BannerInfo, its image loaded by the listener, turning to the next
 * page every 3 seconds once started, and telling the listener which banner was tapped.
 */
public class ImageCycleView extends FrameLayout {

    /**
     * Milliseconds between automatic page turns.
     */
    private static final long CYCLE_DELAY = 3000;

    public interface ImageCycleViewListener {
        void displayImage(String url, ImageView imageView);

        void onImageClick(BannerInfo info, int position, View imageView);
    }

    private final ViewPager viewPager;
    private List<BannerInfo> infoList;
    private ImageCycleViewListener listener;

    private final Runnable cycleTask = new Runnable() {
        @Override
        public void run() {
            if (infoList != null && !infoList.isEmpty()) {
                // Wraps with modulo: with 3 banners, page 2 moves to (2+1)%3 = 0. The step starts
                // from getCurrentItem, so after a manual swipe the cycle goes on from wherever the
                // user left it.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % infoList.size());
                postDelayed(this, CYCLE_DELAY);
            }
        }
    };

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageResources(List<BannerInfo> infoList, ImageCycleViewListener listener) {
        this.infoList = infoList;
        this.listener = listener;
        // The ViewPager builds pages on demand through this adapter and removes them in
        // destroyItem, so only the pages near the current one hold an ImageView.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return infoList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each page captures its own position, so a tap reports the banner that page was
                // built for.
                imageView.setOnClickListener(v -> listener.onImageClick(infoList.get(position), position, v));
                listener.displayImage(infoList.get(position).getCover(), imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void startImageCycle() {
        // Removing the task first keeps repeated calls from stacking several cycles that would
        // each turn the page.
        removeCallbacks(cycleTask);
        postDelayed(cycleTask, CYCLE_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending turn once the view is off screen. startImageCycle must be called again
        // for the cycle to resume.
        removeCallbacks(cycleTask);
        super.onDetachedFromWindow();
    }
}
