/*
 * Robolectric tests of finer feed behaviour, reusing tabOne, pageList, row and await from the
 * shared test bases. The buy tests go through buyButton, which taps the first offer's buy button
 * and returns the only button of the newest dialog; its text shows which step the buy has reached
 * for the current account. The layout test skips the activities and binds hand-built modules to
 * HomePageRecommendView through module(), idling the main looper before reading the countdown.
 */
package com.zaldavia.reader.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.ChoiceInfo;
import com.zaldavia.reader.bean.ChoiceModulesInfo;
import com.zaldavia.reader.ui.activity.RecommondBookActivity;
import com.zaldavia.reader.ui.activity.SpecialOfferBookListActivity;
import com.zaldavia.reader.ui.adapter.BaseChoiceListAdapter;
import com.zaldavia.reader.ui.view.homepage.HomePageRecommendView;
import com.zaldavia.reader.ui.view.homepage.RankRecommendView;
import com.zaldavia.reader.ui.view.homepage.RecommendTypeView;
import com.zaldavia.reader.ui.view.homepage.TodayRecommendView;
import com.zaldavia.server.BookServer;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the feeds rest on: the home rows by position, a module laid out by its type, the last
 * page ending load more, and a special-offer buy that asks for a login, then for coins, and buys
 * once a test has given them.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedsRulesTest extends FeedsTestBase {

    /**
     * Row positions on the recommended page are fixed: row 3 is the rank card, row 5 the
     * categories module, whose item has no title, and row 6 a list module.
     */
    @Test
    public void homeRowsFollowTheirPositionsWithTheCategoriesFifth() throws Exception {
        RecyclerView list = pageList(tabOne(), 0);
        BaseChoiceListAdapter adapter = (BaseChoiceListAdapter) list.getAdapter();
        assertTrue(row(list, 3) instanceof RankRecommendView);
        RecommendTypeView categories = (RecommendTypeView) row(list, 5);
        assertNull(adapter.getItem(5).getTitle());
        // The categories are split between the two lists of the categories view, so only their sum
        // of six is checked.
        assertEquals(6, ((RecyclerView) categories.findViewById(R.id.top_recycler_view)).getAdapter().getItemCount()
                + ((RecyclerView) categories.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertTrue(row(list, 6) instanceof TodayRecommendView);
    }

    @Test
    public void aShortPageIsTheLastOne() throws Exception {
        // The intent is built by hand with a title and module id 12, the two extras the more-books
        // screen reads; the server's first page for it is short.
        Intent intent = new Intent().putExtra(RecommondBookActivity.INTENT_BEAN, "今日推荐").putExtra(RecommondBookActivity.INTENT_BEAN_ID, 12);
        RecommondBookActivity more = Robolectric.buildActivity(RecommondBookActivity.class, intent).setup().get();
        RecyclerView books = more.findViewById(R.id.swipe_target);
        await(() -> books.getAdapter().getItemCount() > 0);
        SwipeToLoadLayout swipe = more.findViewById(R.id.swipeToLoadLayout);
        // Asking for more after the short first page is cancelled at once, so isLoadingMore
        // already reads false.
        swipe.setLoadingMore(true);
        assertFalse(swipe.isLoadingMore());

        SpecialOfferBookListActivity offers = Robolectric.buildActivity(SpecialOfferBookListActivity.class).setup().get();
        RecyclerView list = offers.findViewById(R.id.swipe_target);
        await(() -> list.getAdapter().getItemCount() > 0);
        int count = list.getAdapter().getItemCount();
        SwipeToLoadLayout offersSwipe = offers.findViewById(R.id.swipeToLoadLayout);
        // On the offer list the same request shows the no-more toast, leaves the layout idle and
        // keeps the row count unchanged.
        offersSwipe.setLoadingMore(true);
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        assertFalse(offersSwipe.isLoadingMore());
        assertEquals(count, list.getAdapter().getItemCount());
    }

    /** Taps the first offer's buy button and gives the dialog's one button. */
    private static TextView buyButton(RecyclerView list) {
        // Each call taps again and returns the button of the newest dialog, so it can be polled
        // inside await until the button's text changes.
        row(list, 0).findViewById(R.id.btn_buy).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.findViewById(R.id.text_btn);
    }

    @Test
    public void aSpecialOfferBuyAsksForALoginFirst() throws Exception {
        SpecialOfferBookListActivity offers = Robolectric.buildActivity(SpecialOfferBookListActivity.class).setup().get();
        RecyclerView list = offers.findViewById(R.id.swipe_target);
        await(() -> list.getAdapter().getItemCount() > 0);
        TextView button = buyButton(list);
        // Without a signed-in user the dialog's button offers the login, and tapping it starts
        // LoginActivity.
        assertEquals(offers.getString(R.string.text_subscribe_login), button.getText().toString());
        button.performClick();
        assertEquals("com.zaldavia.reader.ui.activity.LoginActivity", startedClass(offers));
    }

    @Test
    public void aSpecialOfferBuyGoesToRechargeWhenShortAndBuysWithCoins() throws Exception {
        // signIn gives the uid that later receives coins; until then the account cannot pay, so
        // the dialog first offers a recharge.
        String uid = signIn();
        SpecialOfferBookListActivity offers = Robolectric.buildActivity(SpecialOfferBookListActivity.class).setup().get();
        RecyclerView list = offers.findViewById(R.id.swipe_target);
        await(() -> list.getAdapter().getItemCount() > 0);
        String recharge = offers.getString(R.string.text_subscribe_book_recharge);
        // await retries buyButton until the dialog reflects the signed-in account; each try opens
        // a fresh dialog.
        await(() -> recharge.equals(buyButton(list).getText().toString()));
        buyButton(list).performClick();
        // The recharge screen is started for a result, so its intent is read through
        // getNextStartedActivityForResult.
        Intent started = shadowOf(offers).getNextStartedActivityForResult().intent;
        assertEquals("com.zaldavia.reader.ui.activity.RechargeActivity", started.getComponent().getClassName());

        BookServer.giveCoins(uid, 100);
        SwipeToLoadLayout swipe = offers.findViewById(R.id.swipeToLoadLayout);
        // After the coins are given the list is refreshed, and the test waits for the refresh to
        // end before opening the dialog again.
        swipe.setRefreshing(true);
        await(() -> !swipe.isRefreshing());
        String buy = offers.getString(R.string.text_book_subscribe_btn);
        await(() -> buy.equals(buyButton(list).getText().toString()));
        buyButton(list).performClick();
        // A successful buy disables the row's buy button and sets its text to text_btn_buy_o; the
        // wait covers the server round trip.
        await(() -> !row(list, 0).findViewById(R.id.btn_buy).isEnabled());
        assertEquals(offers.getString(R.string.text_btn_buy_o),
                ((TextView) row(list, 0).findViewById(R.id.btn_buy)).getText().toString());
    }

    /**
     * Builds a module of the given type and extendData with two empty books and binds it to a
     * HomePageRecommendView on the application context, with no activity around it.
     */
    private static HomePageRecommendView module(int type, String extendData) {
        ChoiceModulesInfo module = new ChoiceModulesInfo();
        module.setType(type);
        module.setExtendData(extendData);
        module.setItems(new ArrayList<>(Arrays.asList(new ChoiceInfo(), new ChoiceInfo())));
        HomePageRecommendView view = new HomePageRecommendView(RuntimeEnvironment.getApplication());
        view.setData(module);
        return view;
    }

    @Test
    public void aLimitedFreeModuleKeepsItsMoreAndCountsDown() {
        // For type 7, extendData gives the seconds left: 3725 s is 1 h, 2 min and 5 s, shown as
        // 01:02:05.
        HomePageRecommendView free = module(7, "3725");
        assertEquals(View.VISIBLE, free.findViewById(R.id.text_more).getVisibility());
        // Idling the main looper runs the work the view queued there, so the countdown block and
        // its fields are set before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, free.findViewById(R.id.limited_count_down).getVisibility());
        assertEquals("01:02:05", ((TextView) free.findViewById(R.id.text_hour)).getText() + ":"
                + ((TextView) free.findViewById(R.id.text_minute)).getText() + ":" + ((TextView) free.findViewById(R.id.text_second)).getText());

        // Type 2 hides both the more link and the countdown, even with extendData set.
        HomePageRecommendView plain = module(2, "12");
        assertEquals(View.GONE, plain.findViewById(R.id.text_more).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.limited_count_down).getVisibility());
    }
}
