/*
 * Hosts a tabbed pager of four book-related fragments, each given the same book id and its own
 * label string. Every constructor leads into init, which inflates the layout; initView then builds
 * the fragments, the pager adapter and the tab strip in one pass, and setTabItem later switches
 * the visible page. Only the constructor taking a FragmentManager supplies one. It stores that
 * manager and the book id before init runs, because initView reads both while building the pages.
 */
package com.zaldavia.reader.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.zaldavia.reader.R;
import com.zaldavia.reader.ui.adapter.BookCaseFragmentAdapter;
import com.zaldavia.reader.ui.fragment.MonthTicketFragment;
import com.zaldavia.reader.ui.fragment.RecommendTicketFragment;
import com.zaldavia.reader.ui.fragment.RewardAuthorFragment;
import com.zaldavia.reader.ui.fragment.StarRatingFragment;

import java.util.ArrayList;

public class UserConsumeView extends LinearLayout {

    /**
     * Default used by the constructors that take no book id; every page's arguments carry
     * whichever value is set when initView runs.
     */
    private String bookId = "7";
    private Context context;
    private ViewPager viewPager;
    /**
     * Assigned only by the four-argument constructor; the other constructors leave it null when it
     * is handed to the adapter.
     */
    private FragmentManager fragmentManager;

    public UserConsumeView(Context context) {
        super(context);
        init(context);
    }

    public UserConsumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public UserConsumeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public UserConsumeView(Context context, FragmentManager fragmentManager, String bookId) {
        super(context);
        // Set before init, because assigning them afterwards would leave the already-built pages
        // with the default id and the adapter without this manager.
        this.bookId = bookId;
        this.fragmentManager = fragmentManager;
        init(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_user_consume, this);
        initView();
    }

    public void initView() {
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        //设置Fragment到ViewPager中
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Page order here is the tab order: index 0 RewardAuthorFragment, 1 MonthTicketFragment, 2
        // RecommendTicketFragment, 3 StarRatingFragment; setTabItem indexes into this list.
        Bundle bundle = new Bundle();
        bundle.putString("text", getResources().getString(R.string.book_ds));
        bundle.putString("bookId", bookId);
        RewardAuthorFragment rewardAuthorFragment = new RewardAuthorFragment();
        rewardAuthorFragment.setArguments(bundle);
        fragments.add(rewardAuthorFragment);

        Bundle bundle1 = new Bundle();
        bundle1.putString("text", getResources().getString(R.string.book_yp));
        bundle1.putString("bookId", bookId);
        MonthTicketFragment monthTicketFragment = new MonthTicketFragment();
        monthTicketFragment.setArguments(bundle1);
        fragments.add(monthTicketFragment);

        Bundle bundle2 = new Bundle();
        bundle2.putString("text", getResources().getString(R.string.book_tj));
        bundle2.putString("bookId", bookId);
        RecommendTicketFragment recommendTicketFragment = new RecommendTicketFragment();
        recommendTicketFragment.setArguments(bundle2);
        // Only this fragment is also handed the view's Context directly, besides its arguments
        // Bundle.
        recommendTicketFragment.setBaseContext(context);
        fragments.add(recommendTicketFragment);


        Bundle bundle3 = new Bundle();
        bundle3.putString("text", getResources().getString(R.string.book_pf));
        bundle3.putString("bookId", bookId);
        StarRatingFragment starRatingFragment = new StarRatingFragment();
        starRatingFragment.setArguments(bundle3);
        fragments.add(starRatingFragment);

        BookCaseFragmentAdapter mSectionsPagerAdapter = new BookCaseFragmentAdapter(fragmentManager, fragments);
        viewPager.setAdapter(mSectionsPagerAdapter);
        // A limit of 4 covers the at most 3 neighbours of any page among 4, so all pages stay
        // created after first layout and keep their state while swiping.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(viewPager);
        UIHelper.setIndicator(context, tabLayout, 10, 10);
    }

    /**
     * Switches the pager to the given page; ViewPager clamps an index outside 0 to 3 to the
     * nearest valid page.
     */
    public void setTabItem(int index) {
        viewPager.setCurrentItem(index);
    }
}
