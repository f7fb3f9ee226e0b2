/*
 * Shows book categories in two swipeable pages with a tab strip above them, one page per title in
 * initTabBar's list. configViews creates the presenter and wires the retry button, initData builds
 * the tabs and requests the category data, and onSuccess fills the ViewPager with two
 * CategoryFragments. A null result shows the error view instead. The fragment binds and unbinds
 * its own ButterKnife views in onCreateView and onDestroyView.
 */
package com.zaldavia.reader.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.NetworkUtils;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.ClassifyData;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.activity.SelectSearchActivity;
import com.zaldavia.reader.ui.adapter.BookCaseFragmentAdapter;
import com.zaldavia.reader.ui.contract.BookClassContract;
import com.zaldavia.reader.ui.presenter.BookClassPresenter;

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

public class ClassifyFragment extends BaseFragment<BookClassPresenter> implements BookClassContract.View {

    @BindView(R.id.tabLayout)
    MagicIndicator tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.btn_search)
    ImageView btnSearch;

    @BindView(R.id.error_view)
    View errorView;

    private Unbinder unbind;

    public static ClassifyFragment newInstance() {
        return new ClassifyFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_classify;
    }

    @Override
    public void configViews() {
        // The presenter is created here, so initData's request and the retry click depend on
        // configViews running first.
        initPresenter(new BookClassPresenter(this));
        TextView retryView = errorView.findViewById(R.id.tvStartView);
        // Without network the pager stays hidden behind the error view until onSuccess receives
        // data.
        if (!NetworkUtils.isAvailable(getActivity())) {
            errorView.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
        }
        // Retry resends only the category request; onSuccess then sets the visibility of the pager
        // and the error view.
        retryView.setOnClickListener(v -> mPresenter.getBookClass(AbsHashParams.getMap()));
        // Ties tab selection and scrolling to the pager; the tabs themselves are built later in
        // initTabBar.
        ViewPagerHelper.bind(tabLayout, viewPager);
    }

    private void initTabBar() {
        final List<String> mDataList = new ArrayList<>();
        mDataList.add("女生");
        mDataList.add("男生");
        //按屏幕宽度计算标题左右内边距
        int width = (ScreenUtils.getScreenWidth() - UIUtil.dip2px(mContext, 40) * 3) / 3 / 5;
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                // Titles shift between grey and dark as a page is selected, and a click moves the
                // ViewPager to the same index.
                titleView.setText(mDataList.get(index));
                titleView.setTextSize(16);
                titleView.setPadding(width, 0, width, 0);
                titleView.setNormalColor(Color.parseColor("#999999"));
                titleView.setSelectedColor(Color.parseColor("#333333"));
                titleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY keeps the underline a fixed 15 dp wide and 2 dp high under the
                // selected title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 15));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                indicator.setColors(Color.parseColor("#FF7CA1"));
                return indicator;
            }
        });
        // With adjust mode off, tabs keep their padded widths instead of stretching to fill the
        // strip.
        commonNavigator.setAdjustMode(false);
        tabLayout.setNavigator(commonNavigator);
        tabLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        initTabBar();
        mPresenter.getBookClass(AbsHashParams.getMap());
    }

    @Override
    public void bindEvent() {
        btnSearch.setOnClickListener(v -> mContext.baseStartActivity(SelectSearchActivity.class));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the Unbinder so that onDestroyView can release these bindings.
        unbind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        unbind.unbind();
        super.onDestroyView();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onCompleted() {

    }

    @Override
    public <T> void onSuccess(T t, int flag) {
        // Page order matches the title list: the female list first, the male list second. A null
        // result hides the pager and shows the error view, and the dialog is dismissed in either
        // case.
        ClassifyData classifyData = (ClassifyData) t;
        if (classifyData != null) {
            viewPager.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            List<Fragment> fragmentList = new ArrayList<>(2);
            fragmentList.add(CategoryFragment.newInstance(classifyData.getFemaleClassList(), true));
            fragmentList.add(CategoryFragment.newInstance(classifyData.getMaleClassList(), false));
            viewPager.setAdapter(new BookCaseFragmentAdapter(getChildFragmentManager(), fragmentList));
        } else {
            viewPager.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }
        dismissDialog();
    }
}
