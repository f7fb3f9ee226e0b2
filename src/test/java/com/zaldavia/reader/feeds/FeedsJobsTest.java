/*
 * Robolectric tests that open the main screen's first tab, wait for each of its five pages to fill
 * from the book server, and check what the rows show and which screen a tap starts. Most tests
 * start from tabOne() and pageList(host, page). pageList waits until the page's fragment has a
 * view and its recycler_view adapter has items. A test then reads a row by position and compares
 * it with the module at the same index in BaseChoiceListAdapter. A tap is checked through the next
 * intent the shadowed activity started; where the opened screen matters, the test builds that
 * activity from the same intent and waits for its list to load.
 */
package com.zaldavia.reader.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.reader.MainActivity;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.ChoiceModulesInfo;
import com.zaldavia.reader.ui.activity.AllCompletedBookActivity;
import com.zaldavia.reader.ui.activity.FreePageActivity;
import com.zaldavia.reader.ui.activity.RankListActivity;
import com.zaldavia.reader.ui.activity.RecommondBookActivity;
import com.zaldavia.reader.ui.activity.SpecialOfferBookListActivity;
import com.zaldavia.reader.ui.adapter.BaseChoiceListAdapter;
import com.zaldavia.reader.ui.adapter.RankingListRightAdapter;
import com.zaldavia.reader.ui.view.homepage.HomePageRecommendView;
import com.zaldavia.reader.ui.view.homepage.HomePageTopView;
import com.zaldavia.reader.ui.view.homepage.MainRecommendView;
import com.zaldavia.reader.ui.view.homepage.TodayRecommendView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs J20 to J27 (JOBS.md): tab 1 and its five pages, and the screens their modules open, against
 * the book server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedsJobsTest extends FeedsTestBase {

    // J20: the recommended page shows the server's modules under the banner; a book opens its detail.
    @Test
    public void j20HomeFeedShowsTheChosenModules() throws Exception {
        MainActivity host = tabOne();
        // The pager holds five pages; the tests use index 0 for the recommended page, 1 female, 2
        // male, 3 ranks and 4 completed.
        assertEquals(5, ((androidx.viewpager.widget.ViewPager) host.findViewById(R.id.viewPager)).getAdapter().getCount());
        RecyclerView list = pageList(host, 0);
        BaseChoiceListAdapter adapter = (BaseChoiceListAdapter) list.getAdapter();
        // Row 0 is the banner view, so adapter positions and row positions line up: module 1 is
        // drawn in row 1, module 2 in row 2, and so on.
        assertTrue(row(list, 0) instanceof HomePageTopView);
        MainRecommendView first = (MainRecommendView) row(list, 1);
        assertEquals(adapter.getItem(1).getTitle(), ((TextView) first.findViewById(R.id.text_title)).getText().toString());

        RecyclerView books = first.findViewById(R.id.top_recycler_view);
        // Tapping the first book of the module's inner list must start the detail screen, carrying
        // that book's id as the BookId string extra.
        books.getChildAt(0).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals("com.zaldavia.reader.ui.activity.BookDetailActivity", detail.getComponent().getClassName());
        assertEquals(adapter.getItem(1).getItems().get(0).getId(), detail.getStringExtra("BookId"));
    }

    // J21: the female and male pages show their channel's modules, with the channel's shortcuts.
    @Test
    public void j21ChannelFeedsShowEachChannel() throws Exception {
        MainActivity host = tabOne();
        RecyclerView female = pageList(host, 1);
        RecyclerView male = pageList(host, 2);
        // Row 0 of a channel page holds its shortcuts; the first shortcut label differs per
        // channel, which tells the two pages apart from their first row.
        assertEquals("婚恋", ((TextView) row(female, 0).findViewById(R.id.xy_tv)).getText().toString());
        assertEquals("都市", ((TextView) row(male, 0).findViewById(R.id.xy_tv)).getText().toString());
        BaseChoiceListAdapter maleModules = (BaseChoiceListAdapter) male.getAdapter();
        View mostRecommended = row(male, 1);
        assertEquals(maleModules.getItem(1).getTitle(), ((TextView) mostRecommended.findViewById(R.id.text_title)).getText().toString());
        // Comparing the two pages' module 1 titles shows that each page loaded its own channel's
        // modules.
        assertFalse(maleModules.getItem(1).getTitle().equals(((BaseChoiceListAdapter) female.getAdapter()).getItem(1).getTitle()));
        // the rank card's fourth tab (打赏) shows its three books
        row(male, 4).findViewById(R.id.tv_ds).performClick();
        // The inner list is read after the tap, so the count is that of the tab the tap switched
        // to.
        assertEquals(3, ((RecyclerView) row(male, 4).findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    // J22: the completed page: its first module as a grid, the rest as lists.
    @Test
    public void j22CompletedFeedShowsTheCompleteModules() throws Exception {
        RecyclerView list = pageList(tabOne(), 4);
        BaseChoiceListAdapter adapter = (BaseChoiceListAdapter) list.getAdapter();
        HomePageRecommendView grid = (HomePageRecommendView) row(list, 0);
        // Item 0 has type 7 and is drawn by HomePageRecommendView; its heading must be the
        // module's title.
        assertEquals(7, adapter.getItem(0).getType());
        assertEquals(adapter.getItem(0).getTitle(), ((TextView) grid.findViewById(R.id.text_title)).getText().toString());
        TodayRecommendView rest = (TodayRecommendView) row(list, 1);
        RecyclerView books = rest.findViewById(R.id.recycler_view);
        // A list module shows one inner row per book, so the inner adapter's count equals the
        // module's getItems().size().
        assertEquals(adapter.getItem(1).getItems().size(), books.getAdapter().getItemCount());
    }

    // J23: the rank page lists the female ranks, then the male ones; a rank opens its list of books.
    // The channel pages' rank shortcut opens the same rank-list screen.
    @Test
    public void j23RankingsOpenARankList() throws Exception {
        MainActivity host = tabOne();
        // The female page's rank shortcut in row 0 must open the rank-list screen, the same screen
        // a rank on the rank page opens below.
        row(pageList(host, 1), 0).findViewById(R.id.rank_tv).performClick();
        assertEquals(RankListActivity.class.getName(), startedClass(host));
        RecyclerView ranks = pageList(host, 3);
        // The switch and the rank title sit in the page around the list, so they are found through
        // the list's parent.
        View rankPage = (View) ranks.getParent();
        rankPage.findViewById(R.id.iv_nan).performClick();
        assertEquals("男神榜单", ((TextView) rankPage.findViewById(R.id.tv_rank_title)).getText().toString());
        row(ranks, 1).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(RankListActivity.class.getName(), intent.getComponent().getClassName());
        // The default of -1 makes a missing ChannelId extra fail this check instead of matching by
        // chance.
        assertEquals(1, intent.getIntExtra("ChannelId", -1));

        // The rank list is built from the very intent the tap produced, so its channel and title
        // come from those extras.
        RankListActivity rankList = Robolectric.buildActivity(RankListActivity.class, intent).setup().get();
        RecyclerView books = rankList.findViewById(R.id.swipe_target);
        await(() -> books.getAdapter().getItemCount() > 0);
        RecyclerView left = rankList.findViewById(R.id.left_recycler_view);
        // The left column lists the same ranks as the rank page, and row 1, the rank that was
        // tapped, has its ranking_color marker visible.
        assertEquals(ranks.getAdapter().getItemCount(), left.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(left, 1).findViewById(R.id.ranking_color).getVisibility());
        assertEquals(intent.getStringExtra("title"), ((TextView) rankList.findViewById(R.id.text_title)).getText().toString());
        // Row 0 shows item 0's book title in title_tv_1; tapping its root_view_1 then opens that
        // book's detail.
        assertEquals(((RankingListRightAdapter) books.getAdapter()).getItem(0).getBooktitle(),
                ((TextView) row(books, 0).findViewById(R.id.title_tv_1)).getText().toString());
        row(books, 0).findViewById(R.id.root_view_1).performClick();
        assertEquals("com.zaldavia.reader.ui.activity.BookDetailActivity", startedClass(rankList));
    }

    // J24: a module's "more" opens the more-books list of that module.
    @Test
    public void j24MoreOfAModuleListsItsBooks() throws Exception {
        MainActivity host = tabOne();
        RecyclerView list = pageList(host, 0);
        // Module 2 is read before the tap so its title can be compared with the heading of the
        // screen its more link opens.
        ChoiceModulesInfo module = ((BaseChoiceListAdapter) list.getAdapter()).getItem(2);
        row(list, 2).findViewById(R.id.text_more).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(RecommondBookActivity.class.getName(), intent.getComponent().getClassName());

        RecommondBookActivity more = Robolectric.buildActivity(RecommondBookActivity.class, intent).setup().get();
        RecyclerView books = more.findViewById(R.id.swipe_target);
        await(() -> books.getAdapter().getItemCount() > 0);
        // The more-books screen shows the module's title in its textView heading once its list has
        // loaded.
        assertEquals(module.getTitle(), ((TextView) more.findViewById(R.id.textView)).getText().toString());
        row(books, 0).findViewById(R.id.rl_all).performClick();
        assertEquals("com.zaldavia.reader.ui.activity.BookDetailActivity", startedClass(more));
    }

    // J25: the female page's limited-free module's "more" opens the free page under its title.
    @Test
    public void j25FreePageUnderTheModuleTitle() throws Exception {
        MainActivity host = tabOne();
        RecyclerView female = pageList(host, 1);
        ChoiceModulesInfo free = ((BaseChoiceListAdapter) female.getAdapter()).getItem(5);
        // Type 7 is checked before the tap, so a change in the female page's module order fails
        // here rather than at the title comparison.
        assertEquals(7, free.getType());
        row(female, 5).findViewById(R.id.text_more).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();

        // The free page is built straight from the started intent; its heading must be the
        // module's title and its first row uses the grid layout.
        FreePageActivity page = Robolectric.buildActivity(FreePageActivity.class, intent).setup().get();
        assertEquals(free.getTitle(), ((TextView) page.findViewById(R.id.text_title)).getText().toString());
        RecyclerView modules = page.findViewById(R.id.recycler_view);
        await(() -> modules.getAdapter().getItemCount() > 0);
        assertTrue(row(modules, 0) instanceof HomePageRecommendView);
    }

    // J26: the all-completed page refreshes from the server when it opens and shows its modules.
    @Test
    public void j26AllCompletedPageRefreshesOnOpen() throws Exception {
        AllCompletedBookActivity page = Robolectric.buildActivity(AllCompletedBookActivity.class).setup().get();
        SwipeToLoadLayout swipe = page.findViewById(R.id.swipeToLoadLayout);
        // The refresh started on open showed the loading dialog; its answer ends the refresh.
        assertFalse(org.robolectric.shadows.ShadowDialog.getShownDialogs().isEmpty());
        // The list and error views are checked only after the refresh has ended: list visible and
        // error view gone mean the load succeeded.
        await(() -> !swipe.isRefreshing());
        assertEquals(View.VISIBLE, page.findViewById(R.id.swipe_target).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.error_view).getVisibility());
        RecyclerView modules = page.findViewById(R.id.recycler_view);
        // The page lays out like the completed feed: a grid module first, then a list module.
        assertTrue(row(modules, 0) instanceof HomePageRecommendView);
        assertTrue(row(modules, 1) instanceof TodayRecommendView);
    }

    // J27: the special-offer list shows the books on offer with their prices.
    @Test
    public void j27SpecialOffersAreListed() throws Exception {
        SpecialOfferBookListActivity page = Robolectric.buildActivity(SpecialOfferBookListActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.swipe_target);
        await(() -> list.getAdapter().getItemCount() > 0);
        View first = row(list, 0);
        // Each offer row shows a non-empty special price and a visible buy button; tapping the row
        // itself, not the button, opens the book's detail.
        assertFalse(((TextView) first.findViewById(R.id.text_special_price)).getText().toString().isEmpty());
        assertEquals(View.VISIBLE, first.findViewById(R.id.btn_buy).getVisibility());
        first.findViewById(R.id.item_special_price).performClick();
        assertEquals("com.zaldavia.reader.ui.activity.BookDetailActivity", startedClass(page));
    }
}
