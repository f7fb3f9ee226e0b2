/*
 * Builds a subscription-record screen whose title comes from a string resource and whose body is a
 * ViewPager of three record fragments (week, month, year) linked to a TabLayout. configViews and
 * bindEvent use the views that ButterKnife.bind fills in onCreate, so they work only after that
 * binding has run. Tapping the title's left image closes the screen.
 */
package com.zaldavia.reader.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.zaldavia.dev.libs.views.TitleLayout;
import com.zaldavia.reader.R;
import com.zaldavia.reader.ui.adapter.BookCaseFragmentAdapter;
import com.zaldavia.reader.ui.fragment.MonthRecordFragment;
import com.zaldavia.reader.ui.fragment.WeekRecordFragment;
import com.zaldavia.reader.ui.fragment.YearRecordFragment;

import java.util.ArrayList;

/**
 * 订阅记录
 */

public class SubscribeRecordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_record);
        // Binding must come after setContentView, because ButterKnife looks the annotated ids up
        // in the layout that is now attached to the window.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void configViews() {

        titleLayout.getTitleTv().setText(R.string.text_subscribe_record);

        ArrayList<Fragment> list = new ArrayList<>();

        // Each fragment gets its localized label under the "text" key. The order of adds (week,
        // month, year) becomes the page and tab order.
        Bundle bundle0 = new Bundle();
        bundle0.putString("text", getResources().getString(R.string.text_week));
        WeekRecordFragment weekFragment = new WeekRecordFragment();
        weekFragment.setArguments(bundle0);
        list.add(weekFragment);

        Bundle bundle1 = new Bundle();
        bundle1.putString("text", getResources().getString(R.string.text_month));
        MonthRecordFragment monthFragment = new MonthRecordFragment();
        monthFragment.setArguments(bundle1);
        list.add(monthFragment);

        Bundle bundle2 = new Bundle();
        bundle2.putString("text", getResources().getString(R.string.text_year));
        YearRecordFragment yearFragment = new YearRecordFragment();
        yearFragment.setArguments(bundle2);
        list.add(yearFragment);

        // setupWithViewPager builds its tabs from the adapter's pages, so the adapter has to be
        // set before this call.
        viewPager.setAdapter(new BookCaseFragmentAdapter(getSupportFragmentManager(), list));
        tabLayout.setupWithViewPager(viewPager);
        UIHelper.setIndicator(this, tabLayout, 10, 10);
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftImageIv().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the left title image is handled. Clicks from any other view id fall through and do
        // nothing.
        switch (v.getId()){
            case R.id.left_image_iv:
                finish();
                break;
        }
    }
}
