/*
 * Buys content on the server, either in the reader or through BookApi, and then walks the purchase
 * record screens to check that each purchase is listed and leads back to the reader or the book
 * detail. readAt defines when the reader counts as ready: a page view exists, the page holds the
 * requested chapter, and the user info has arrived. Both steps of the chapter test rely on it.
 * Each screen a tap starts is captured from the starting activity's next intent and built from
 * that intent, so the extras travel exactly as the app set them.
 */
package com.zaldavia.reader.records;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zaldavia.reader.R;
import com.zaldavia.reader.ServerTestBase;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.activity.BookDetailActivity;
import com.zaldavia.reader.ui.activity.ReadActivity;
import com.zaldavia.reader.ui.activity.SpecialSubRecordActivity;
import com.zaldavia.reader.ui.activity.SubRecordDetailActivity;
import com.zaldavia.reader.ui.activity.SubscribeRecordActivity;
import com.zaldavia.reader.view.readview.BaseReadView;
import com.zaldavia.server.BookServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Record jobs that meet the reader and the book detail (JOBS.md J45, J47), started by their own
 * intents, against the book server stand-in. Book 101's chapter 3 costs 12 coins; book 106 is on
 * special offer at 8.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordsReaderJobsTest extends ServerTestBase {

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /**
     * The reader adds its page view to flReadWidget only once it is ready. Until then this returns
     * null, which lets readAt's condition be checked at any moment without a cast failure.
     */
    private static BaseReadView page(ReadActivity reader) {
        FrameLayout frame = reader.findViewById(R.id.flReadWidget);
        return frame.getChildCount() > 0 ? (BaseReadView) frame.getChildAt(0) : null;
    }

    /** Opens book 101 at the chapter, as a record's detail does. */
    private static ReadActivity readAt(Intent intent, int chapter) throws InterruptedException {
        // Waiting for both the chapter id and getUserInfo() means later calls such as buyChapter
        // find the chapter and the account loaded. An intent whose BookCid does not match the
        // chapter argument would wait until the time limit.
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
        await(() -> page(reader) != null && page(reader).getChapter() != null && page(reader).getChapter().getId() == chapter
                && reader.getUserInfo() != null);
        return reader;
    }

    // J45: a chapter bought in the reader shows in this week's records; its detail lists the chapter
    // and opens the reader there.
    @Test
    public void j45BoughtChapterInTheWeeksRecordsOpensTheReader() throws Exception {
        // 100 coins cover the chapter's price, so the purchase can end in the success toast that
        // the next wait looks for.
        BookServer.giveCoins(signIn(), 100);
        ReadActivity reader = readAt(new Intent().putExtra("BookId", "101").putExtra("BookCid", "3"), 3);
        reader.buyChapter(false);
        await(() -> "订阅成功".equals(ShadowToast.getTextOfLatestToast()));

        SubscribeRecordActivity records = Robolectric.buildActivity(SubscribeRecordActivity.class).setup().get();
        TabLayout tabs = records.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("本周", tabs.getTabAt(0).getText().toString());
        ViewPager pager = records.findViewById(R.id.viewPager);
        // The first page's list is taken as the pager's first child, which matches the first tab
        // only while that page has been created as child 0.
        RecyclerView week = pager.getChildAt(0).findViewById(R.id.swipe_target);
        await(() -> week.getAdapter().getItemCount() == 1);
        row(week, 0).performClick();

        Intent detailIntent = shadowOf(records).getNextStartedActivity();
        assertEquals(SubRecordDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        SubRecordDetailActivity detail = Robolectric.buildActivity(SubRecordDetailActivity.class, detailIntent).setup().get();
        RecyclerView chapters = detail.findViewById(R.id.swipe_target);
        await(() -> chapters.getAdapter().getItemCount() == 1);
        assertEquals("第三章 刮掉的那一行", text(chapters, 0, R.id.chapter_tv));
        row(chapters, 0).performClick();

        // readAt is reused on the detail's intent, so the check is that the reader really opens at
        // chapter 3, not only that the intent names ReadActivity.
        Intent readIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), readIntent.getComponent().getClassName());
        readAt(readIntent, 3);
    }

    // J47: a special-offer book bought shows in the special-offer records and opens its detail.
    @Test
    public void j47SpecialOfferPurchaseInTheRecords() throws Exception {
        BookServer.giveCoins(signIn(), 100);
        Map<String, String> params = AbsHashParams.getMap();
        params.put("bid", "106");
        // The special-offer purchase goes straight through BookApi. The test covers only how the
        // records screen lists it and where a row leads.
        BookApi.getInstance().buySpecialOfferBook(params).toBlocking().single();

        Activity records = Robolectric.buildActivity(SpecialSubRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.swipe_target);
        await(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        Intent started = shadowOf(records).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("106", started.getStringExtra("BookId"));
    }
}
