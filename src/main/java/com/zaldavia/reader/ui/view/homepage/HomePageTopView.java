/*
 * Builds the home page header: an image banner sized from the screen width and, when show is true,
 * a row of five shortcut buttons. The one-argument constructor passes show as true. setChoiceData
 * switches two shortcut labels and their icons between two sets according to the female flag,
 * creates the banner once from the banner list, and on later calls restarts its auto-scroll.
 * Banner taps go to the book detail page or an in-app web page according to the banner type.
 * Shortcut taps switch the main screen's item, open the ranking list or one of two category lists
 * chosen by the same female flag, or post an event.
 */
package com.zaldavia.reader.ui.view.homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.zaldavia.reader.MainActivity;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.BannerInfo;
import com.zaldavia.reader.bean.ChoiceModulesInfo;
import com.zaldavia.reader.bean.ClassifyBean;
import com.zaldavia.reader.ui.activity.BookDetailActivity;
import com.zaldavia.reader.ui.activity.ClassifyListActivity;
import com.zaldavia.reader.ui.activity.RankListActivity;
import com.zaldavia.reader.ui.activity.WebH5Activity;
import com.zaldavia.reader.ui.adapter.ViewBindingTopSampleAdapter;
import com.zhpan.bannerview.BannerViewPager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class HomePageTopView extends LinearLayout {

    private Context mContext;
    private BannerViewPager bannerViewPager;
    /**
     * show is fixed at construction and decides whether the shortcut row exists. hasInit records
     * that the banner was created. female keeps the last flag passed while show was true and
     * chooses the categories the two middle shortcuts open.
     */
    private boolean show, hasInit, female;
    /**
     * These are looked up only when show is true and stay null otherwise.
     */
    private TextView xyText, gyText;

    public HomePageTopView(Context context) {
        this(context, true);
    }


    public HomePageTopView(Context context, boolean show) {
        super(context);
        init(context, show);
    }

    private void init(Context context, boolean show) {
        mContext = context;
        this.show = show;
        View view = LayoutInflater.from(context).inflate(R.layout.home_page_item_top_layout, this);
        bannerViewPager = view.findViewById(R.id.banner_view);
        View bottomView = view.findViewById(R.id.bottom_view);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerViewPager.getLayoutParams();
        if (null != layoutParams) {
            // The banner height is 65% of the screen width, so a 1080-pixel-wide screen gives 702
            // pixels; the cast drops any fraction.
            layoutParams.height = (int) (ScreenUtils.getScreenWidth() * 0.65f);
            bannerViewPager.setLayoutParams(layoutParams);
        }
        LinearLayout toolBarLL = view.findViewById(R.id.tool_bar_ll);
        // With show, the shortcut row replaces bottomView; without it, only bottomView is visible
        // and no shortcut listeners are set.
        if (show) {
            bottomView.setVisibility(View.GONE);
            toolBarLL.setVisibility(View.VISIBLE);

            TextView typeText = view.findViewById(R.id.type_tv);
            TextView rankText = view.findViewById(R.id.rank_tv);
            xyText = view.findViewById(R.id.xy_tv);
            gyText = view.findViewById(R.id.gy_tv);
            TextView wbText = view.findViewById(R.id.wb_tv);
            // The shared listener is created here, so this call must come before the
            // setOnClickListener calls below or they would attach null.
            initOnClick();
            typeText.setOnClickListener(mOnClickListener);
            rankText.setOnClickListener(mOnClickListener);
            xyText.setOnClickListener(mOnClickListener);
            gyText.setOnClickListener(mOnClickListener);
            wbText.setOnClickListener(mOnClickListener);
        } else {
            toolBarLL.setVisibility(View.GONE);
            bottomView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * A null module ends the call before anything changes, even when banners are given. The label
     * swap runs only when show is true, because the text views exist only then.
     */
    public void setChoiceData(ChoiceModulesInfo choiceModulesInfo, List<BannerInfo> infoList, boolean female) {
        if (null == choiceModulesInfo) {
            return;
        }
        if (show) {
            this.female = female;
            if (female) {
                Drawable xyDrawable = getResources().getDrawable(R.drawable.homepage_xianyan);
                xyText.setCompoundDrawablesWithIntrinsicBounds(null, xyDrawable, null, null);
                xyText.setText("婚恋");
                Drawable gyDrawable = getResources().getDrawable(R.drawable.homepage_guyan);
                gyText.setCompoundDrawablesWithIntrinsicBounds(null, gyDrawable, null, null);
                gyText.setText("宫斗");
            } else {
                Drawable xyDrawable = getResources().getDrawable(R.drawable.homepage_dushi);
                xyText.setCompoundDrawablesWithIntrinsicBounds(null, xyDrawable, null, null);
                xyText.setText("都市");
                Drawable gyDrawable = getResources().getDrawable(R.drawable.homepage_xuanhuan);
                gyText.setCompoundDrawablesWithIntrinsicBounds(null, gyDrawable, null, null);
                gyText.setText("玄幻");
            }
        }
        // The banner is built once, from the first non-empty list. Later calls only restart the
        // loop, whatever list they pass, so the first banners stay on screen and the click handler
        // keeps reading the list it captured.
        if (infoList != null && !infoList.isEmpty() && !hasInit) {
            hasInit = true;
            bannerViewPager
                    .setAdapter(new ViewBindingTopSampleAdapter())
                    .setOnPageClickListener((clickedView, position) -> showImageDetail(infoList.get(position)))
                    .setInterval(6000);
            bannerViewPager.setPageMargin(0)
                    .setRevealWidth(0)
                    .setScrollDuration(1500)
                    .setIndicatorSliderColor(mContext.getColor(R.color.color_F5A6AA), mContext.getColor(R.color.color_FF7CA1))
                    .create(infoList);
        } else {
            bannerViewPager.stopLoop();
            bannerViewPager.startLoop();
        }
    }

    private View.OnClickListener mOnClickListener;

    private void initOnClick() {
        // Dispatches on view id, and ids not listed here do nothing. The ids and channel ids set
        // below travel inside the classifyBean extra to the category list page.
        mOnClickListener = v -> {
            switch (v.getId()) {
                case R.id.type_tv:
                    // Switches the main screen to item 3 through the MainActivity instance instead
                    // of starting an activity.
                    MainActivity.getInstance().setCurrentItem(3);
                    break;
                case R.id.rank_tv:
                    Intent intent = new Intent(mContext, RankListActivity.class);
                    mContext.startActivity(intent);
                    break;
                case R.id.xy_tv:
                    ClassifyBean classify = new ClassifyBean();
                    if (female) {
                        classify.setId(1);
                        classify.setChannelId(2);
                        classify.setTitle("婚恋");
                    } else {
                        classify.setId(115);
                        classify.setChannelId(1);
                        classify.setTitle("都市");
                    }
                    Intent intentCation = new Intent(mContext, ClassifyListActivity.class);
                    intentCation.putExtra("classifyBean", classify);
                    mContext.startActivity(intentCation);
                    break;
                case R.id.gy_tv:
                    ClassifyBean classifyBean = new ClassifyBean();
                    if (female) {
                        classifyBean.setId(7);
                        classifyBean.setChannelId(2);
                        classifyBean.setTitle("宫斗");
                    } else {
                        classifyBean.setId(111);
                        classifyBean.setChannelId(1);
                        classifyBean.setTitle("玄幻");
                    }
                    Intent intentCation1 = new Intent(mContext, ClassifyListActivity.class);
                    intentCation1.putExtra("classifyBean", classifyBean);
                    mContext.startActivity(intentCation1);
                    break;
                case R.id.wb_tv:
                    // Posts a plain event with the key to_wb_page on the default bus, and the
                    // navigation is left to its subscribers.
                    EventBus.getDefault().post(new MessageEvent("to_wb_page"));
                    break;
            }
        };
    }

    /**
     * Type 0 treats extendData as a book id, and any other type treats it as a URL for the web
     * page. Types 1, 2 and 4 add the navigation bar flag or set the isPay or game action, while
     * other types such as 3 open the URL with nothing extra. A null banner is ignored.
     */
    private void showImageDetail(final BannerInfo bannerInfo) {
        if (bannerInfo != null) {
            if ("0".equals(bannerInfo.getType())) {
                jumpToBookDetail(bannerInfo.getExtendData());
            } else {
                Intent intent = new Intent(mContext, WebH5Activity.class);
                if ("1".equals(bannerInfo.getType())) {
                    intent.putExtra("showNavigationBar", true);
                } else if ("2".equals(bannerInfo.getType())) {
                    intent.setAction("isPay");
                } else if ("4".equals(bannerInfo.getType())) {
                    intent.setAction("game");
                }
                intent.putExtra("url", bannerInfo.getExtendData());
                mContext.startActivity(intent);

            }
        }
    }

    /**
     * 跳转到书籍详情页
     *
     * @param bookId 书籍 id
     */
    public void jumpToBookDetail(final String bookId) {
        Intent intent = new Intent(mContext, BookDetailActivity.class);
        intent.putExtra("BookId", bookId);
        mContext.startActivity(intent);
    }


    @Override
    protected void onDetachedFromWindow() {
        // Stops auto-scroll and moves the pager one page forward before the view leaves the
        // window.
        if (null != bannerViewPager) {
            bannerViewPager.stopLoop();
            int index = bannerViewPager.getCurrentItem();
            bannerViewPager.setCurrentItem(index + 1);
        }
        super.onDetachedFromWindow();
    }
}
