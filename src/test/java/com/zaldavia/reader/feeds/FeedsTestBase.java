package com.zaldavia.reader.feeds;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zaldavia.reader.MainActivity;
import com.zaldavia.reader.R;
import com.zaldavia.reader.ServerTestBase;
import com.zaldavia.reader.ui.fragment.HomePageFragment;

/**
 * Tab 1 of the main screen, against the book server stand-in.
 */
public abstract class FeedsTestBase extends ServerTestBase {

    static MainActivity tabOne() {
        return mainTab(R.id.choice_layout).get();
    }

    /** The list of one of tab 1's pages once the server's modules are in it. */
    static RecyclerView pageList(MainActivity host, int page) throws InterruptedException {
        ViewPager pager = tabView(host, HomePageFragment.class).findViewById(R.id.viewPager);
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        await(() -> fragment.getView() != null
                && ((RecyclerView) fragment.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        return fragment.getView().findViewById(R.id.recycler_view);
    }
}
