/*
 * Shows the featured home page: a banner carousel, a column of module views and shortcut buttons,
 * all filled by a presenter request that a pull-to-refresh layout starts. onRefresh asks
 * ChoicePresenter for data, showChoice stores the result and posts message 1 to mHandler, and the
 * handler rebuilds the banner and module views and reveals the content. A refresh started by an
 * activity result or an EventBus message sets delayedTime to 1000, so the redraw waits a second;
 * the handler then resets it to 0. Scrolling fades the toolbar in and recolors the search box from
 * translucent black to light grey through changeSearchViewBg.
 */
package com.zaldavia.reader.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.NetworkUtils;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.zaldavia.reader.MainActivity;
import com.zaldavia.reader.R;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.bean.BannerInfo;
import com.zaldavia.reader.bean.ChoiceData;
import com.zaldavia.reader.bean.ChoiceModulesInfo;
import com.zaldavia.reader.bean.GrayBabyEntity;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.activity.AllCompletedBookActivity;
import com.zaldavia.reader.ui.activity.BookDetailActivity;
import com.zaldavia.reader.ui.activity.FreePageActivity;
import com.zaldavia.reader.ui.activity.RankListActivity;
import com.zaldavia.reader.ui.activity.SelectSearchActivity;
import com.zaldavia.reader.ui.activity.WebH5Activity;
import com.zaldavia.reader.ui.contract.ChoiceContract;
import com.zaldavia.reader.ui.contract.GrayBabyContract;
import com.zaldavia.reader.ui.presenter.ChoicePresenter;
import com.zaldavia.reader.ui.view.ChoiceListView;
import com.zaldavia.reader.view.TranslucentScrollView;
import com.zaldavia.reader.view.imagecycle.ImageCycleView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for two contracts: ChoiceContract (showChoice, onCompleted, loading dialog) and
 * GrayBabyContract, whose onSuccess opens a web page.
 */
public class ChoiceFragment extends BaseFragment<ChoicePresenter> implements ChoiceContract.View, OnRefreshListener, GrayBabyContract.View {

    @BindView(R.id.btn_search)
    View btnSearch;

    @BindView(R.id.image_cycle_view)
    ImageCycleView mImageCycleView;

    @BindView(R.id.choice_list_layout)
    LinearLayout mChoiceListLayout;

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    @BindView(R.id.swipe_target)
    TranslucentScrollView choiceScroll;

    @BindView(R.id.tool_bar_ll)
    LinearLayout toolBarLl;

    @BindView(R.id.category_layout)
    View categoryLayout;

    @BindView(R.id.top_line)
    View topLine;

    @BindView(R.id.error_view)
    View errorView;

    @BindView(R.id.image_view)
    ImageView imageView;

    /**
     * Latest non-null result from showChoice, stored before the render message is posted, so the
     * handler always finds it set.
     */
    private ChoiceData choiceData;

    /**
     * Delay in ms for the render message: 0 for ordinary refreshes, 1000 when a refresh follows an
     * activity result or an EventBus event. The handler resets it to 0 each time it renders.
     */
    private int delayedTime = 0;

    /**
     * Renders on the main thread when what is 1; other message codes do nothing.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    delayedTime = 0;
                    //1.轮播图
                    if (choiceData.getBannerList() != null) {
                        mImageCycleView.setImageResources(choiceData.getBannerList(), mAdCycleViewListener);
                        mImageCycleView.startImageCycle();
                        mImageCycleView.setVisibility(View.VISIBLE);
                    }
                    //2,精选
                    if (choiceData.getModules() != null) {
                        // Removes the old module views before adding new ones so a refresh does
                        // not stack duplicates, while other children of the layout stay. The i--
                        // keeps the index on the child that slid into the removed slot; without it
                        // that child would be skipped.
                        for (int i = 0; i < mChoiceListLayout.getChildCount(); i++) {
                            View view = mChoiceListLayout.getChildAt(i);
                            if (view instanceof ChoiceListView) {
                                mChoiceListLayout.removeView(view);
                                i--;
                            }
                        }
                        List<ChoiceModulesInfo> choiceModulesInfoList = choiceData.getModules();
                        // Adds one ChoiceListView per module, in list order; an empty list leaves
                        // only the non-module children.
                        for (int i = 0; i < choiceModulesInfoList.size(); i++) {
                            ChoiceListView view = new ChoiceListView(mContext);
                            view.setChoiceModulesInfo(choiceModulesInfoList.get(i));
                            mChoiceListLayout.addView(view);
                        }
                    }
                    // Reveals the content and hides the error view, which configViews shows when
                    // the network is down.
                    toolBarLl.setVisibility(View.VISIBLE);
                    categoryLayout.setVisibility(View.VISIBLE);
                    choiceScroll.setVisibility(View.VISIBLE);
                    errorView.setVisibility(View.GONE);
                default:
                    break;
            }
        }
    };

    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
        @Override
        public void onImageClick(BannerInfo info, int position, View imageView) {
            // Type "0" opens book details with extendData as the book id. Any other type opens
            // extendData as a URL in WebH5Activity. Type "1" also adds the navigation-bar flag,
            // and type "2" sets the isPay action.
            if (info != null) {
                if ("0".equals(info.getType())) {//跳转到书籍详情页面
                    jumpToBookDetail(info.getExtendData());
                } else {  //跳转到模板H5
                    Intent intent = new Intent(getActivity(), WebH5Activity.class);
                    if ("1".equals(info.getType())) {
                        intent.putExtra("showNavigationBar", true);
                    } else if ("2".equals(info.getType())) {
                        intent.setAction("isPay");
                    }
                    intent.putExtra("url", info.getExtendData());
                    startActivity(intent);
                }
            }

        }

        @Override
        public void displayImage(String url, ImageView imageView) {
            // A path with no "http" anywhere in it gets the fixed resource host prefixed. The
            // default banner image shows while loading and on failure.
            if (!url.contains("http")) {
                url = "https://res.novel-host.example/" + url;
            }
            Glide.with(AppUtils.getAppContext())
                    .load(url)
                    .placeholder(R.mipmap.yk_default_banner)
                    .error(R.mipmap.yk_default_banner)
                    .into(imageView);
        }
    };


    /**
     * Reusable 9-character buffer for the "#AARRGGBB" search-box color, plus the start value, end
     * value and range of each channel, all set by initSearchViewColor.
     */
    private StringBuilder stringBuilder;
    private int startAlpha;
    private int startRed;
    private int startGreen;
    private int startBlue;
    private int endAlpha;
    private int endRed;
    private int endGreen;
    private int endBlue;
    private int alphaRange;
    private int redRange;
    private int greenRange;
    private int blueRange;

    public static ChoiceFragment newInstance() {
        return new ChoiceFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 53 returning RESULT_OK triggers a refresh whose redraw is delayed by one
        // second; setRefreshing(true) relies on the layout calling onRefresh.
        if (requestCode == 53 && resultCode == Activity.RESULT_OK) {
            if (swipeToLoadLayout != null) {
                delayedTime = 1000;
                swipeToLoadLayout.setRefreshing(true);
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_choice;
    }

    @Override
    public void configViews() {
        setStatusBarHeight();
        toolBarLl.setVisibility(View.GONE);
        mImageCycleView.setFocusable(true);
        mImageCycleView.requestFocus();
        mImageCycleView.setFocusableInTouchMode(true);
        mImageCycleView.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mImageCycleView.getLayoutParams();
        if (layoutParams != null) {
            // Banner height is half the screen width (a 750:375 ratio); for example, a 1080 px
            // wide screen gives 540 px.
            layoutParams.height = (int) ((float) ScreenUtils.getScreenWidth() * 1.0f / 750f * 375f);
            mImageCycleView.setLayoutParams(layoutParams);
        }
        choiceScroll.setTransView(toolBarLl, R.color.white);
        // Called as scrolling changes the toolbar's alpha. Any such change ends a showing refresh
        // indicator, and the divider shows only at full opacity (0xFF). The search-box color
        // follows the alpha.
        choiceScroll.setTranslucentChangedListener(alpha -> {
            if (swipeToLoadLayout.isRefreshing()) {
                swipeToLoadLayout.setRefreshing(false);
            }

            if (alpha >= 0xFF) {
                topLine.setVisibility(View.VISIBLE);
            } else {
                topLine.setVisibility(View.GONE);
            }
            changeSearchViewBg(alpha);
        });
        initSearchViewColor();
        // Starts with the error view shown when there is no network; the handler hides it once
        // data arrives.
        errorView.setVisibility(NetworkUtils.isAvailable(mContext) ? View.GONE : View.VISIBLE);
    }

    /**
     * Must run before changeSearchViewBg, which needs stringBuilder and the ranges. The alpha
     * range is 0x3C to 0xFF, which is 195; each color channel goes 0x00 to 0xF5, which is 245.
     */
    private void initSearchViewColor() {
        // 默认搜索框颜色 #3C000000
        startAlpha = Integer.parseInt("3C", 16);
        endAlpha = Integer.parseInt("FF", 16);
        alphaRange = endAlpha - startAlpha;

        startRed = Integer.parseInt("00", 16);
        endRed = Integer.parseInt("F5", 16);
        redRange = endRed - startRed;

        startGreen = Integer.parseInt("00", 16);
        endGreen = Integer.parseInt("F5", 16);
        greenRange = endGreen - startGreen;

        startBlue = Integer.parseInt("00", 16);
        endBlue = Integer.parseInt("F5", 16);
        blueRange = endBlue - startBlue;
        stringBuilder = new StringBuilder(9);
    }

    /**
     * Maps alpha 0..255 linearly between the start and end colors. For alpha 128, nowScale is
     * about 0.502, so the alpha channel is 60 + 97 = 157 (9d) and each color channel is 0 + 122 =
     * 122 (7a), giving #9d7a7a7a. Alpha 0 gives #3c000000 and alpha 255 gives #fff5f5f5.
     */
    private void changeSearchViewBg(int alpha) {
        stringBuilder.delete(0, 9);
        float nowScale = (alpha * 1.0f) / 255f;
        stringBuilder.append("#");
        stringBuilder.append(Integer.toHexString(startAlpha + (int) (alphaRange * nowScale)));
        int red = startRed + (int) (redRange * nowScale);
        // toHexString drops leading zeros, so values below 16 are padded to keep two digits per
        // channel; the alpha channel starts at 60 and needs no padding.
        if (red < 16) {
            stringBuilder.append("0");
        }
        stringBuilder.append(Integer.toHexString(red));
        int green = startGreen + (int) (greenRange * nowScale);
        if (green < 16) {
            stringBuilder.append("0");
        }
        stringBuilder.append(Integer.toHexString(green));
        int blue = startBlue + (int) (blueRange * nowScale);
        if (blue < 16) {
            stringBuilder.append("0");
        }
        stringBuilder.append(Integer.toHexString(blue));
        // Recolors the button's own GradientDrawable in place and keeps a 24 dp corner radius.
        GradientDrawable gd = (GradientDrawable) btnSearch.getBackground();
        Log.e("color", stringBuilder.toString());
        gd.setColor(Color.parseColor(stringBuilder.toString()));
        gd.setCornerRadius(ScreenUtils.dpToPxInt(24));
        btnSearch.setBackground(gd);
    }

    @Override
    public void initData() {
        // The presenter is created here, so onRefresh can only work after initData has run.
        initPresenter(new ChoicePresenter(this));
        BookApi.clearInstanceUrl();
        // Guarded because EventBus refuses to register the same subscriber twice; onDestroyView
        // unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        swipeToLoadLayout.setOnRefreshListener(this);
        // Posted so the automatic refresh starts once the layout is attached. Without network,
        // refreshing is left to a pull or to the error view's retry.
        swipeToLoadLayout.post(() -> {
            if (NetworkUtils.isAvailable(mContext) && swipeToLoadLayout != null) {
                swipeToLoadLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void bindEvent() {
        // Retry rechecks the network to set the error view, then calls onRefresh directly, without
        // showing the refresh indicator.
        errorView.findViewById(R.id.tvStartView).setOnClickListener(v -> {
            errorView.setVisibility(NetworkUtils.isAvailable(mContext) ? View.GONE : View.VISIBLE);
            onRefresh();
        });
        parentView.findViewById(R.id.btn_ranking).setOnClickListener(onClickListener);
        parentView.findViewById(R.id.btn_free).setOnClickListener(onClickListener);
        parentView.findViewById(R.id.btn_grab_baby).setOnClickListener(onClickListener);
        parentView.findViewById(R.id.btn_book_all).setOnClickListener(onClickListener);
        btnSearch.setOnClickListener(onClickListener);
    }

    /**
     * Routes the shortcut buttons and the search box by view id. The grab-baby button switches the
     * main activity to item 2 instead of opening an activity.
     */
    private final View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.btn_search:
                //搜索
                mContext.baseStartActivity(SelectSearchActivity.class, new Bundle());
                break;
            case R.id.btn_grab_baby:
                MainActivity.getInstance().setCurrentItem(2);
                break;
            case R.id.btn_free:
                mContext.baseStartActivity(FreePageActivity.class, true);
                break;
            case R.id.btn_ranking:
                mContext.baseStartActivity(RankListActivity.class, false);
                break;
            case R.id.btn_book_all:
                mContext.baseStartActivity(AllCompletedBookActivity.class, true);
                break;
            default:
                break;
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Stops the indicator so it is not left spinning while the fragment is paused.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent event) {
        if (event.getMessage().equals("RefreshLoginIn") || event.getMessage().equals("RefreshLoginOut") || event.getMessage().equals("RefreshBuySpecialOfferBook")
                || event.getMessage().equals("RefreshByCode") || event.getMessage().equals("RefreshSubscribe")) {
            if (swipeToLoadLayout != null) {
                delayedTime = 1000;
                swipeToLoadLayout.setRefreshing(true);
            }
        }
    }

    @Override
    public void onRefresh() {
        mPresenter.getChoice(AbsHashParams.getMap());
        // This 5000 ms fallback stops the indicator if neither onCompleted nor a scroll has done
        // so already.
        swipeToLoadLayout.postDelayed(() -> {
            if (swipeToLoadLayout != null && swipeToLoadLayout.isRefreshing()) {
                swipeToLoadLayout.setRefreshing(false);
            }
        }, 5000);
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void showChoice(ChoiceData choiceData) {
        // A null result is ignored and the current content stays. Rendering is posted with
        // delayedTime rather than done here.
        if (choiceData != null) {
            this.choiceData = choiceData;
            mHandler.sendEmptyMessageDelayed(1, delayedTime);
        }
    }

    @Override
    public void onCompleted() {
        // Ends the indicator when the presenter reports the request finished.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    public void jumpToBookDetail(String bookId) {
        Bundle bundle = new Bundle();
        bundle.putString("BookId", bookId);
        mContext.baseStartActivity(BookDetailActivity.class, bundle, false);
    }

    @Override
    public <T> void onSuccess(T t, int flag) {
        // The result is cast directly, so the GrayBabyContract result must be a GrayBabyEntity; a
        // null data field opens nothing.
        GrayBabyEntity grayBabyEntity = (GrayBabyEntity) t;
        if (grayBabyEntity.getData() != null) {
            Intent intent = new Intent(getContext(), WebH5Activity.class);
            intent.putExtra("url", grayBabyEntity.getData().getUrl());
            intent.putExtra("showNavigationBar", true);
            startActivity(intent);
        }
    }
}
