/*
 * Shows coupons in three tabs. Each tab is a CouponsAvailableFragment that the anonymous
 * FragmentPagerAdapter builds on demand, with the coupon type for its position and the payAmount
 * extra when the intent has one. The fragments report back through CouponsListener: choosing a
 * coupon posts a "selectCoupon" event and closes this screen, and goRecharge opens
 * RechargeActivity. The types array, getCount and the tab title array must line up by index.
 */
package com.zaldavia.reader.ui.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.views.TitleLayout;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.CouponsInfo;
import com.zaldavia.reader.ui.fragment.CouponsAvailableFragment;
import com.zaldavia.reader.ui.listener.CouponsListener;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的优惠券: usable, used and expired coupons in three tabs. Extras, both optional: payAmount (the
 * amount being paid, so a usable coupon can be chosen for it) and fromRead.
 */
public class MyCouponsActivity extends BaseActivity implements CouponsListener {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Coupon types in tab order: 1 usable, 3 used, 2 expired.
     */
    private final int[] types = {1, 3, 2};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupons);
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText(R.string.member_my_coupons);
        final String[] titles = getResources().getStringArray(R.array.member_coupon_tabs);
        // With this behavior only the visible tab's fragment is resumed, and the others stay at
        // most started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                // For example, position 1 gets type 3 and position 2 gets type 2.
                args.putInt("type", types[position]);
                if (getIntent().hasExtra("payAmount")) {
                    // hasExtra has already been checked, so the MAX_VALUE default applies only
                    // when the extra is stored under another type.
                    args.putInt("payAmount", getIntent().getIntExtra("payAmount", Integer.MAX_VALUE));
                }
                CouponsAvailableFragment fragment = new CouponsAvailableFragment();
                fragment.setArguments(args);
                // The listener is a plain field, not an argument, so only fragments created in
                // getItem have it set.
                fragment.couponsListener = MyCouponsActivity.this;
                return fragment;
            }

            @Override
            public int getCount() {
                return types.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The string array needs at least types.length entries, or position 2 throws.
                return titles[position];
            }
        });
        // The tab labels come from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(v -> finish());
    }

    /**
     * The chosen coupon goes back to the recharge view that asked for it.
     */
    @Override
    public void onCouponClick(CouponsInfo couponsInfo) {
        EventBus.getDefault().post(new MessageEvent("selectCoupon", couponsInfo));
        finish();
    }

    /**
     * The coupon argument is not used.
     */
    @Override
    public void goRecharge(CouponsInfo couponsInfo) {
        baseStartActivity(RechargeActivity.class, false);
    }
}
