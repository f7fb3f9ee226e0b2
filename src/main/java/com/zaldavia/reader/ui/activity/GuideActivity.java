/*
 * Shows a swipeable set of full-screen intro images with page-indicator dots, a skip button and,
 * on the last page, a start button. initData builds the image views first and only then the dots,
 * because the dot count comes from the image list. onPageSelected keeps the dots and buttons in
 * step with the current page. Either button records that the guide was seen in shared preferences,
 * opens MainActivity and closes this screen.
 */
package com.zaldavia.reader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.reader.MainActivity;
import com.zaldavia.reader.R;
import com.zaldavia.reader.ui.adapter.GuideAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.splash_vp)
    ViewPager mSplashVp;
    @BindView(R.id.splash_start)
    ImageView mSplashStart;
    @BindView(R.id.splash_jump)
    ImageView mSplashJump;
    /**
     * Pages, indicator dots and image ids all share one length (four entries), and onPageSelected
     * indexes the dots by page position on that basis.
     */
    private List<View> mViewList;
    private int imageIdArray[];
    private ViewGroup pointContainer;
    private ImageView[] ivPointArray;

    @Override
    public void initData() {
        initImage();
        initPoints();
    }

    @Override
    public void configViews() {
        //全屏
        AppUtils.hideStatusBar(mContext);
        AppUtils.hideBottomUIMenu(mContext);

    }

    private void initPoints() {
        //加载ViewPager中的小点
        pointContainer = findViewById(R.id.guide_ll_point);
        // One dot per page; mViewList must already be filled, so initImage has to run first.
        ivPointArray = new ImageView[mViewList.size()];
        int count = mViewList.size();
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(this);
            // Sizes and margins here are raw pixels, so each dot is 20 by 20 pixels with a
            // 20-pixel left gap.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            params.setMargins(20, 0, 0, 0);
            imageView.setLayoutParams(params);
            imageView.setPadding(60, 0, 60, 0);
            ivPointArray[i] = imageView;
            if (i == 0) {
                //默认选中第一个小点
                imageView.setBackgroundResource(R.drawable.dot_focused);
            } else {
                imageView.setBackgroundResource(R.drawable.dot_normal);
            }
            //将小点加入容器
            pointContainer.addView(ivPointArray[i]);
        }
    }

    private void initImage() {
        //初始化要展示的4个ImageView
        imageIdArray = new int[]{R.mipmap.splash_1, R.mipmap.splash_4, R.mipmap.splash_3, R.mipmap.splash_2};

        mViewList = new ArrayList<>();
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.MATCH_PARENT);

        // Each id becomes a full-size ImageView; the list order sets the page order.
        for (int anImageIdArray : imageIdArray) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(mParams);
            //防止图片不能填满屏幕
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setImageResource(anImageIdArray);
            mViewList.add(iv);
        }

        //设置Adapter
        mSplashVp.setAdapter(new GuideAdapter(mViewList));
    }

    @Override
    public void bindEvent() {
        mSplashVp.setOnPageChangeListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the navigation bar before the layout is set, and configViews hides the bars again
        // later.
        AppUtils.hideBottomUIMenu(mContext);
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Example: selecting page 1 of 4 marks dot 1 focused and dots 0, 2 and 3 normal, keeps the
        // dots and skip button visible and hides the start button.
        int index = 0;
        int length = imageIdArray.length;
        for (int i = index; i < length; i++) {
            //设置底部小点选中状态
            ivPointArray[position].setBackgroundResource(R.drawable.dot_focused);
            if (position != i) {
                ivPointArray[i].setBackgroundResource(R.drawable.dot_normal);
            }
        }
        // Only the last page (position 3 with four images) hides the dots and the skip button and
        // shows the start button; going back from it restores both.
        if (position == imageIdArray.length - 1) {
            pointContainer.setVisibility(View.GONE);
        } else {
            pointContainer.setVisibility(View.VISIBLE);
        }
        if (position == imageIdArray.length - 1) {
            mSplashJump.setVisibility(View.GONE);
        } else {
            mSplashJump.setVisibility(View.VISIBLE);
        }
        //判断是否是最后一页，若是则显示按钮
        if (position == imageIdArray.length - 1) {
            mSplashStart.setVisibility(View.VISIBLE);
        } else {
            mSplashStart.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick({R.id.splash_start, R.id.splash_jump})
    public void onClick(View view) {
        //跳转
        switch (view.getId()) {
            case R.id.splash_start:
            case R.id.splash_jump:
                //标记引导页已看过
                SharedPreferencesUtil.getInstance().putBoolean("isFirst", false);
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                // Finishing removes the guide from the back stack, so Back from MainActivity does
                // not return here.
                finish();
                break;
        }
    }
}
