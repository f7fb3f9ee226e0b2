/*
 * Builds the member-page header from an inflated layout with a status-bar spacer, a search icon
 * and a looping book banner. The constructor calls init once to size the spacer and wire the
 * search icon to the search screen. setChoiceData configures and fills the banner only on its
 * first call with a non-empty list. Later calls, and calls with an empty list, only restart the
 * loop. Tapping a page opens the book detail screen for that item's id, and detaching from the
 * window stops the loop.
 */
package com.zaldavia.reader.ui.view.member;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.zaldavia.reader.MainActivity;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.ChoiceInfo;
import com.zaldavia.reader.bean.ChoiceModulesInfo;
import com.zaldavia.reader.ui.activity.BookDetailActivity;
import com.zaldavia.reader.ui.activity.SelectSearchActivity;
import com.zaldavia.reader.ui.adapter.ViewBindingSampleAdapter;
import com.zhpan.bannerview.BannerViewPager;

import java.util.List;

public final class MemberBannerView extends LinearLayout {

    private Context mContext;

    private BannerViewPager bannerViewPager;

    /**
     * Set the first time the banner is created and never cleared, so every later list is ignored
     * and the banner keeps the pages it was created with.
     */
    private boolean hasInit;


    public MemberBannerView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.member_item_banner_layout, this);
        bannerViewPager = view.findViewById(R.id.banner_view);
        // The spacer is optional in the layout. When present, it gets the status bar height
        // measured from MainActivity.getInstance() rather than from the passed context, and is
        // made visible.
        View statusBarView = view.findViewById(R.id.status_bar);
        if (statusBarView != null) {
            ViewGroup.LayoutParams Params = statusBarView.getLayoutParams();
            Params.height = UIHelper.getStatusHeight(MainActivity.getInstance());
            statusBarView.setLayoutParams(Params);
            statusBarView.setVisibility(VISIBLE);
        }

        ImageView ivSearch = view.findViewById(R.id.right_image_iv);
        ivSearch.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, SelectSearchActivity.class);
            mContext.startActivity(intent);
        });

    }

    /**
     * data serves only as a null guard; the pages come from list.
     */
    public void setChoiceData(ChoiceModulesInfo data, List<ChoiceInfo> list) {
        if (data == null) return;
        // This branch also runs when the banner was never created because every list so far was
        // null or empty.
        if (list == null || list.isEmpty() || hasInit) {
            bannerViewPager.startLoop();
        } else {
            hasInit = true;
            // The click listener captures this first list, and create(list) below builds the pages
            // from the same list, so a page position indexes straight into it. Pages change every
            // 6000 ms, and both indicator colours are transparent.
            bannerViewPager.setAdapter(new ViewBindingSampleAdapter()).
                    setOnPageClickListener((view, position) -> jumpToBookDetail(list.get(position).getId())) // 设置点击事件
                    .setInterval(6000).setIndicatorSliderColor(mContext.getColor(R.color.transparent),
                            mContext.getColor(R.color.transparent));
            // Pages are spaced 10 dp apart, scroll in 600 ms, and show 120 dp of each neighbour on
            // both sides. create(list) must come last, after all the options are set.
            bannerViewPager.setPageMargin(ScreenUtils.dpToPxInt(10)).setScrollDuration(600)
                    .setRevealWidth(ScreenUtils.dpToPxInt(120), ScreenUtils.dpToPxInt(120))
                    .setPageStyle(8).create(list);
        }

    }


    /**
     * Passes the id under the extra key "BookId", the same key every view in this package uses
     * when it opens BookDetailActivity.
     */
    public void jumpToBookDetail(String bookId) {
        Intent intent = new Intent(mContext, BookDetailActivity.class);
        intent.putExtra("BookId", bookId);
        mContext.startActivity(intent);
    }

    /**
     * Stops auto-scrolling once the view leaves the window. The next setChoiceData call restarts
     * it through startLoop.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (bannerViewPager != null) {
            bannerViewPager.stopLoop();
        }
        super.onDetachedFromWindow();
    }
}
