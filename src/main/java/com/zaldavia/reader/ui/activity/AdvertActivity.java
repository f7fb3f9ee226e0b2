/*
 * Shows a full-screen advert image for a duration read from shared preferences, then opens
 * MainActivity. configViews reads ADVERT_URL and ADVERT_TIME and either goes straight to
 * MainActivity or loads the image and starts a MyTimer. The timer relabels the skip text every
 * second and opens MainActivity when it runs out. Tapping the image opens a book detail page or a
 * web page on top of MainActivity, chosen by ADVERT_TYPE. Tapping skip opens MainActivity at once.
 * onDestroy cancels the timer so it cannot open MainActivity after the page has gone.
 */
package com.zaldavia.reader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.reader.MainActivity;
import com.zaldavia.reader.R;

/**
 *@Project：Reader
 *@Description：开屏广告
 */
public class AdvertActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.advert_iv)
    ImageView advertIv;
    @BindView(R.id.pass_tv)
    TextView passTv;

    /**
     * Stays null when the advert is skipped in configViews; onDestroy checks for that.
     */
    private MyTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏虚拟键
        AppUtils.hideBottomUIMenu(mContext);
        setContentView(R.layout.activity_advert);
    }

    @Override
    public void configViews() {
        //隐藏状态栏
        AppUtils.hideStatusBar(this);
        //广告页图片地址
        String advertUrl = SharedPreferencesUtil.getInstance().getString("ADVERT_URL", "");
        //广告时长
        int advertTime = SharedPreferencesUtil.getInstance().getInt("ADVERT_TIME", 0);
        // A missing ADVERT_TIME reads as 0, so an unset or non-positive duration skips the advert
        // completely.
        if (advertTime < 1) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            // If the URL is empty or fails to load, Glide shows the splash icon instead.
            Glide.with(AppUtils.getAppContext()).load(advertUrl).error(R.mipmap.splash_icon).into(advertIv);
            // Example: advertTime 3 gives a 4000 ms countdown with a tick every 1000 ms.
            timer = new MyTimer((advertTime + 1) * 1000, 1000);
            timer.start();
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {
        advertIv.setOnClickListener(this);
        passTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击广告
            case R.id.advert_iv:
                String advertType = SharedPreferencesUtil.getInstance().getString("ADVERT_TYPE");
                //如果是书籍，则跳转到书籍
                String advertData = SharedPreferencesUtil.getInstance().getString("ADVERT_DATA");
                // This intent goes first in startActivities so MainActivity lies beneath the
                // opened page, and Back from that page returns to the home screen.
                Intent homeIntent = new Intent(AdvertActivity.this, MainActivity.class);
                //type为1是书籍，其余为链接
                if ("1".equals(advertType)) {
                    // An empty book id cannot open a detail page, so the user only gets a toast
                    // and the home screen.
                    if (!TextUtils.isEmpty(advertData)) {
                        Intent intent1 = new Intent(mContext,BookDetailActivity.class);
                        intent1.putExtra("BookId", advertData);
                        startActivities(new Intent[]{homeIntent, intent1});
                    } else {
                        ToastUtils.showToast("接口问题");
                        startActivity(homeIntent);
                    }
                } else {
                    // Every ADVERT_TYPE other than "1" treats ADVERT_DATA as a URL for the web
                    // page.
                    if (!TextUtils.isEmpty(advertData)) {
                        Intent intent2 = new Intent(mContext,WebH5Activity.class);
                        intent2.putExtra("showNavigationBar", true);
                        intent2.putExtra("url", advertData);
                        startActivities(new Intent[]{homeIntent ,intent2});
                    } else {
                        startActivity(homeIntent);
                    }
                }
                // Every branch of an image tap closes the advert page, so the timer's onFinish is
                // cancelled in onDestroy.
                finish();
                break;
            //开启主页并关闭广告页
            case R.id.pass_tv:
                startActivity(new Intent(AdvertActivity.this, MainActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Drives the countdown; it is an inner class so it can update passTv and start MainActivity
     * from this activity.
     */
    private class MyTimer extends CountDownTimer {
        public MyTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 2999 ms remaining shows as "2s".
            passTv.setText(millisUntilFinished / 1000 + "s 跳过");
        }

        @Override
        public void onFinish() {
            startActivity(new Intent(AdvertActivity.this, MainActivity.class));
            finish();
        }
    }
}
