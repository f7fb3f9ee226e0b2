/*
 * Builds a home screen with five tabbed pages and recolors the header background as the first
 * three pages scroll. initData creates the tab titles and the page fragments, then computes pixel
 * thresholds from screen width and touch slop. createFragment then wires a shared scroll listener
 * into the first three pages and hands everything to bindViewPager, which links a MagicIndicator
 * tab strip to the ViewPager. Scroll offsets are kept per tab in mScrollY, and calScroll turns the
 * selected tab's offset into a background. An EventBus subscription can jump to the last page; it
 * is registered in configViews and unregistered in onDestroyView.
 */
package com.zaldavia.reader.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.listener.HomePageOnScrollListener;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.zaldavia.reader.R;
import com.zaldavia.reader.ui.activity.SelectSearchActivity;
import com.zaldavia.reader.ui.adapter.HomePageFragmentAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePageFragment extends BaseFragment {

    public static HomePageFragment newInstance() {
        return new HomePageFragment();
    }

    @BindView(R.id.iv_search)
    ImageView searchImage;
    @BindView(R.id.tabLayout)
    MagicIndicator tabLayout;
    @BindView(R.id.root_ll)
    LinearLayout rootLl;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Tab titles in page order; the indicator's tab count comes from this list's size, and each
     * index must line up with the same index in fragments.
     */
    private List<String> mDataList;
    private List<Fragment> fragments;

    /**
     * Pixel thresholds for calScroll, computed in initData.
     */
    private int scrollMax;
    private int scrollTop;
    private int scrollBottom;

    /**
     * Adds dy to the running offset of whichever tab is currently selected, not of the page that
     * sent it, and redraws the header from that total.
     */
    private final HomePageOnScrollListener onScrollListener = (dx, dy) -> {
        this.mScrollY[this.mSelectedTab] += dy;
        calScroll(this.mScrollY[this.mSelectedTab]);
    };
    /**
     * Running vertical scroll offset for pages 0 to 2 only; its length of three matches the pages
     * given onScrollListener.
     */
    private int[] mScrollY;
    private int mSelectedTab;
    private UIHandler uiHandler;

    /**
     * Three bands. Below scrollTop the plain shadow background is shown. Between scrollTop and
     * scrollBottom a tinted color is used with alpha scaled against scrollMax. From
     * scrollBottom up the solid pink background is shown.
     */
    private void calScroll(int scrollY) {
        // Both bounds are exclusive, so an offset exactly equal to scrollTop still gets the plain
        // shadow background.
        if (scrollY > scrollTop && scrollY < scrollBottom) {
            // Because scrollBottom is below scrollMax, alpha stays under 255 inside this band.
            // For example, with scrollMax = 648, scrollY 324 gives 324 / 648 * 255 = 127.
            int alpha = (int) (scrollY * 1f / scrollMax * 255);
            rootLl.setBackgroundColor(ColorUtils.setAlphaComponent(getResources().getColor(R.color.color_ff96b8), alpha));
        } else if (scrollY >= scrollBottom) {
            rootLl.setBackgroundResource(R.drawable.shape_homepage_pink_shadow_bg);
        } else {
            rootLl.setBackgroundResource(R.drawable.shape_homepage_shadow_bg);
        }

    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent event) {
        // Index 4 is the last page, the FinishFragment created in createFragment.
        if (event.getMessage().equals("to_wb_page")) {
            viewPager.setCurrentItem(4);
        }
    }

    @Override
    public void configViews() {
        // Paired with unregister in onDestroyView.
        EventBus.getDefault().register(this);
        uiHandler = new UIHandler(HomePageFragment.this);
    }

    @Override
    public void initData() {
        mDataList = new ArrayList<>();
        mDataList.add("推荐");
        mDataList.add("女生");
        mDataList.add("男生");
        mDataList.add("排行");
        mDataList.add("完结");
        // Builds the fragments and binds the pager, so the views must already be bound when
        // initData runs.
        createFragment();
        mScrollY = new int[]{0, 0, 0};
        // On a 1080 px wide screen scrollMax is 648. With a touch slop of 24, scrollTop is 72
        // and scrollBottom is 648 - 24 = 624.
        scrollMax = (int) (ScreenUtils.getScreenWidth() * 0.6f);
        scrollTop = ViewConfiguration.get(getContext()).getScaledTouchSlop() * 3;
        // scrollTop / 3 recovers the raw touch slop, so the solid band starts one slop below
        // scrollMax.
        scrollBottom = scrollMax - scrollTop / 3;
    }

    @Override
    public void bindEvent() {
        searchImage.setOnClickListener(view -> mContext.baseStartActivity(SelectSearchActivity.class, new Bundle(), false));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mSelectedTab = position;
                // Pages 3 and 4 keep no scroll offset and always show the solid pink background;
                // the check also keeps the index inside the three-slot mScrollY.
                if (position < 3) {
                    calScroll(mScrollY[mSelectedTab]);
                } else {
                    rootLl.setBackgroundResource(R.drawable.shape_homepage_pink_shadow_bg);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void createFragment() {
        fragments = new ArrayList<>();
        // Builds five pages whose order must match the titles in mDataList.
        for (int i = 0; i < 5; i++) {
            BaseFragment fragment;
            switch (i) {
                case 0:
                    fragment = WellChoiceFragment.newInstance();
                    break;
                case 1:
                    // The same fragment class backs tabs 1 and 2, told apart only by the boolean
                    // argument.
                    fragment = MaleFragment.newInstance(true);
                    break;
                case 2:
                    fragment = MaleFragment.newInstance(false);
                    break;
                case 3:
                    fragment = RankFragment.newInstance();
                    break;
                default:
                    fragment = FinishFragment.newInstance();
                    break;
            }
            // Only these three pages report scrolling, which matches the three slots of mScrollY.
            if (i < 3) {
                fragment.setScrollListener(onScrollListener);
            }
            fragments.add(fragment);
        }
        bindViewPager();
    }

    private void bindViewPager() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Reports zero tabs while the title list is unset.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(17);
                simplePagerTitleView.setNormalColor(Color.parseColor("#F8F8FF"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#F8F8FF"));
                // Tapping a title switches the pager to that page; ViewPagerHelper then moves the
                // indicator.
                simplePagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2.5));
                indicator.setLineWidth(UIUtil.dip2px(context, 15));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1.5));
                indicator.setColors(Color.parseColor("#F8F8FF"));
                return indicator;
            }
        });
        // Adjust mode spreads the titles evenly across the strip's width instead of letting it
        // scroll.
        commonNavigator.setAdjustMode(true);
        tabLayout.setNavigator(commonNavigator);
        tabLayout.setVisibility(View.VISIBLE);
        // Forwards the pager's scroll and selection events to the tab strip, so the highlighted
        // tab follows swipes.
        ViewPagerHelper.bind(tabLayout, viewPager);
        final HomePageFragmentAdapter adapter = new HomePageFragmentAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // With five pages the limit is 4, so every page stays in memory and keeps its scroll
        // position while off screen.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onDestroyView() {
        if (uiHandler != null) {
            // Drops pending messages so none is handled after the view is gone.
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) mPresenter.unSubscribe();
        super.onDestroyView();
    }

    public static class UIHandler extends Handler {

        /**
         * Holds the fragment weakly, so a queued message does not keep a destroyed fragment in
         * memory.
         */
        WeakReference<HomePageFragment> fragmentRef;

        public UIHandler(HomePageFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message, of any kind, closes the fragment's dialog.
            fragmentRef.get().dismissDialog();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_homepage;
    }
}
