/*
 * Tests the bookshelf and the reading history on tab 0 of the main screen and on the screens its
 * menu starts. State sits in four places: the server shelf via BookApi, the local shelf in
 * BookCaseDBManager, the local history in ReadRecordDBManager, and the display mode kept in
 * SharedPreferencesUtil under modelType. shelf() looks for the BookShelfFragment by its tag and
 * otherwise falls back to the whole window. That lets list(), menu() and coverTitles() work on the
 * main screen, the manage screen and the history screen alike. Tests seed local or server data
 * before opening the shelf and then compare what the rows show with what each store holds
 * afterwards.
 */
package com.zaldavia.reader.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.reader.R;
import com.zaldavia.reader.ServerTestBase;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.bean.BookCaseCoverTypeItem;
import com.zaldavia.reader.bean.BookShelfList;
import com.zaldavia.reader.bean.RecommendBook;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.db.BookCaseDBManager;
import com.zaldavia.reader.db.ReadRecordDBManager;
import com.zaldavia.reader.ui.activity.ManageBookShelfActivity;
import com.zaldavia.reader.ui.activity.ReadActivity;
import com.zaldavia.reader.ui.activity.ReadRecordActivity;
import com.zaldavia.reader.ui.adapter.BookShelfCoverAdapter;
import com.zaldavia.reader.ui.adapter.BookShelfListAdapter;
import com.zaldavia.reader.ui.fragment.BookCaseFragment;
import com.zaldavia.reader.ui.fragment.BookShelfFragment;
import com.zaldavia.reader.ui.fragment.ReadRcordFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

/**
 * The bookshelf (JOBS.md J38) and the reading history (J39), run from the main screen's tab 0
 * against the book server stand-in. The stand-in's seeded
 * reader is 13800000000 / reader123; its books 101..106 are 雾港灯塔, 星槎远航记, 青锋问道, 绣楼春深,
 * 咖啡馆的第七个雨天, 梧桐巷少年.
 */
@RunWith(RobolectricTestRunner.class)
public class ShelfJobsTest extends ServerTestBase {

    /**
     * The assertion fails setup here if the server refuses the book, rather than later as a
     * confusing shelf count.
     */
    private static void addOnServer(String bid) {
        Map<String, String> map = AbsHashParams.getMap();
        map.put("bid", bid);
        assertTrue(BookApi.getInstance().addBookCase(map).toBlocking().single().isSuccess());
    }

    /**
     * Returns the server's shelf ids in the server's order; callers that cannot rely on that order
     * use containsAll.
     */
    private static List<String> serverShelf() {
        BookShelfList shelf = (BookShelfList) BookApi.getInstance().getBookCase(AbsHashParams.getMap()).toBlocking().single().getData();
        return ids(shelf.getBookCase());
    }

    private static List<String> ids(List<RecommendBook> books) {
        List<String> ids = new ArrayList<>();
        for (RecommendBook book : books) ids.add(book.getId());
        return ids;
    }

    /**
     * Sets only what the shelf orders and pins by (the top flag, orderTop and touchTime as a
     * string), besides the id and title that the checks read.
     */
    private static RecommendBook book(String id, String title, boolean top, int orderTop, String touchTime) {
        RecommendBook book = new RecommendBook();
        book.setId(id);
        book.setBooktitle(title);
        book.setTop(top);
        book.setOrderTop(orderTop);
        book.setTouchTime(touchTime);
        return book;
    }

    /** Starts the main screen and opens tab 0, the shelf, as a user does. */
    private Activity openShelf() {
        return mainTab(R.id.bookcase_layout).get();
    }

    /** The shelf's view when the screen holds it, else the screen's. */
    private static View shelf(Activity activity) {
        // Screens without a BookShelfFragment, such as the history and manage screens, get the
        // decor view, so an id lookup searches the whole window instead of failing on a null
        // fragment view.
        Fragment shelf = ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(BookShelfFragment.class.getSimpleName());
        return shelf == null ? activity.getWindow().getDecorView() : shelf.getView();
    }

    private static RecyclerView list(Activity activity) {
        return shelf(activity).findViewById(R.id.recycler_view);
    }

    /** Titles of the shelf's books as its cover rows hold them, the header row left out. */
    private static List<String> coverTitles(Activity host) {
        // Row 0 is the header and is skipped. Within a cover row, null book slots are skipped. The
        // store cell is a book with no title, so it appears as a trailing null; three books plus
        // that cell give a size of 4.
        BookShelfCoverAdapter adapter = (BookShelfCoverAdapter) list(host).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int row = 1; row < adapter.getCount(); row++) {
            for (RecommendBook book : adapter.getItem(row).getList()) {
                if (book != null) titles.add(book.getBooktitle());
            }
        }
        return titles;
    }

    private static boolean loaded(Activity host) {
        RecyclerView.Adapter<?> adapter = list(host).getAdapter();
        // Above 1 means something besides the header row has been bound, which counts as loaded in
        // both the cover and the list layouts.
        return adapter != null && adapter.getItemCount() > 1;
    }

    /** Taps entry position of the menu behind the shelf's 更多 (0 mode, 1 manage, 2 history). */
    private static void menu(Activity host, int position) {
        shelf(host).findViewById(R.id.iv_more).performClick();
        // Takes the newest popup the application has shown and clicks its entry by child index.
        // Idling the main looper then runs the work the click posts, such as starting an activity
        // or swapping the adapter.
        ViewGroup content = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        content.getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps cover x of the first row, as laid out again after the last tap. */
    private static void tapCover(RecyclerView books, int x) {
        // Idling first lets the previous tap's relayout finish. The row is then fetched again
        // rather than kept, because a rebind can replace the item view. An x outside 0 to 2 throws
        // on the id array.
        shadowOf(Looper.getMainLooper()).idle();
        View row = books.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(new int[]{R.id.cover_0, R.id.cover_1, R.id.cover_2}[x]).performClick();
    }

    /** Confirms the shown 确定要删除吗？ dialog (the main screen may show others meanwhile). */
    private static void confirmDelete() {
        // The main screen may show other dialogs at the same time, so the match needs a showing
        // AlertDialog with exactly this message. If none matches, an AssertionError fails the test
        // at this point.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && "确定要删除吗？".contentEquals(shadowOf((AlertDialog) dialog).getMessage())) {
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                return;
            }
        }
        throw new AssertionError("no delete dialog");
    }

    // J38: the shelf merges the server's books with the local ones, pinned first, and uploads the
    // local ones once; the header shows the reader's sign-in status.
    @Test
    public void j38ShelfShowsLocalAndServerBooksPinnedFirst() throws Exception {
        signIn();
        // Book 101 exists only on the server, 102 is local and pinned, and 103 is local and
        // unpinned. The expected order below puts the pinned book first, then the other local
        // book, then the server's.
        addOnServer("101");
        BookCaseDBManager.getInstance().saveInfos(Arrays.asList(
                book("103", "青锋问道", false, 0, "200"), book("102", "星槎远航记", true, 1, "100")));

        Activity host = openShelf();
        await(() -> loaded(host) && coverTitles(host).size() == 4);

        // The trailing entry is the cell that leads to the book store.
        assertEquals(Arrays.asList("星槎远航记", "青锋问道", "雾港灯塔", null), coverTitles(host));
        // containsAll rather than equals, because the server's order is not fixed. The local books
        // 102 and 103 showing up there proves they were uploaded.
        assertTrue(serverShelf().containsAll(Arrays.asList("101", "102", "103")));
        await(() -> "领书券".contentEquals(((TextView) shelf(host).findViewById(R.id.text_skip)).getText()));
        assertEquals("0 天", ((TextView) shelf(host).findViewById(R.id.sign_text)).getText().toString());

        // Row 1 is the first cover row, so cover_1 is its second book, 103 in the order checked
        // above. The reader receives the whole book as the serializable RecommendBooksBean extra.
        list(host).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cover_1).performClick();
        Intent read = shadowOf(host).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("103", ((RecommendBook) read.getSerializableExtra("RecommendBooksBean")).getId());
    }

    // J38: switching to the list is kept for the next start; the last row leads to the store.
    @Test
    public void j38CoverListSwitchIsKept() throws Exception {
        BookCaseDBManager.getInstance().saveInfos(Arrays.asList(book("104", "绣楼春深", false, 0, "1")));
        Activity host = openShelf();
        await(() -> loaded(host));

        menu(host, 0);
        assertTrue(list(host).getAdapter() instanceof BookShelfListAdapter);
        // Menu entry 0 switches to the list mode and stores 3. The 2 passed to getInt is only the
        // default when nothing is stored.
        assertEquals(3, SharedPreferencesUtil.getInstance().getInt("modelType", 2));

        Activity again = openShelf();
        // A second main screen starts from the stored mode, so its list adapter holds three items:
        // the header at 0, the one local book at 1, and a last row.
        await(() -> list(again).getAdapter().getItemCount() == 3);
        BookShelfListAdapter adapter = (BookShelfListAdapter) list(again).getAdapter();
        assertEquals("绣楼春深", adapter.getItem(1).getBooktitle());
    }

    // J38: a book removed from the shelf goes from the server (logged in) and the local shelf.
    @Test
    public void j38RemoveABookFromTheServerAndTheShelf() throws Exception {
        signIn();
        addOnServer("105");
        addOnServer("106");
        // Storing mode 3 first makes the shelf open as a list, where each book has its own row to
        // long-press.
        SharedPreferencesUtil.getInstance().putInt("modelType", 3);
        Activity host = openShelf();
        await(() -> loaded(host) && list(host).getAdapter().getItemCount() == 4);
        BookShelfListAdapter adapter = (BookShelfListAdapter) list(host).getAdapter();
        // The order of 105 and 106 on the server is not fixed, so the row of 106 is picked by its
        // id.
        int position = "106".equals(adapter.getItem(1).getId()) ? 1 : 2;

        list(host).findViewHolderForAdapterPosition(position).itemView.performLongClick();
        GridView operations = host.findViewById(R.id.book_operate_gv);
        // Grid item 1 starts the delete, which only goes ahead after the confirmation dialog.
        operations.performItemClick(null, 1, 1);
        confirmDelete();
        await(() -> adapter.getItemCount() == 3);

        assertEquals(Arrays.asList("105"), serverShelf());
        // isExist returns null once the book has left the local shelf.
        assertNull(BookCaseDBManager.getInstance().isExist("106"));
        assertEquals("105", adapter.getItem(1).getId());
    }

    // J38: the manage screen, opened from the shelf's menu, removes the selected books in one go.
    @Test
    public void j38BatchRemoval() throws Exception {
        signIn();
        BookCaseDBManager.getInstance().saveInfos(Arrays.asList(book("101", "雾港灯塔", false, 0, "3"),
                book("102", "星槎远航记", false, 0, "2"), book("103", "青锋问道", false, 0, "1")));
        Activity host = openShelf();
        // Three local books sorted by touchTime 3, 2, 1 give covers 0 and 1 of the first cover row
        // as 101 and 102, leaving 103.
        await(() -> loaded(host) && coverTitles(host).size() == 4);

        menu(host, 1);
        Intent manageIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(ManageBookShelfActivity.class.getName(), manageIntent.getComponent().getClassName());
        Activity manage = Robolectric.buildActivity(ManageBookShelfActivity.class, manageIntent).setup().get();
        // Idling lets the manage screen lay out its list before tapCover looks for the first row's
        // view holder.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView books = manage.findViewById(R.id.book_shelf_cover_rv);
        tapCover(books, 0);
        tapCover(books, 1);
        assertEquals("已选2本", ((TextView) manage.findViewById(R.id.title_tv)).getText().toString());
        manage.findViewById(R.id.delete_ll).performClick();
        confirmDelete();
        await(manage::isFinishing);

        // The manage screen's result code is handed to the shelf, which then reloads to one book
        // plus the store cell.
        shadowOf(host).receiveResult(manageIntent, shadowOf(manage).getResultCode(), null);
        await(() -> coverTitles(host).size() == 2);
        assertEquals(Arrays.asList("青锋问道", null), coverTitles(host));
        assertEquals(Arrays.asList("103"), serverShelf());
        assertEquals(Arrays.asList("103"), ids(BookCaseDBManager.getInstance().queryAllData()));
    }

    // J39: the history, opened from the shelf's menu, lists what was read; a row is deleted.
    @Test
    public void j39HistoryListsWhatWasReadAndDeletesARow() throws Exception {
        ReadRecordDBManager.getInstance().saveInfos(Arrays.asList(book("104", "绣楼春深", false, 0, "2"),
                book("105", "咖啡馆的第七个雨天", false, 0, "1")));
        Activity host = openShelf();
        await(() -> loaded(host));

        menu(host, 2);
        Intent recordIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(ReadRecordActivity.class.getName(), recordIntent.getComponent().getClassName());
        Activity record = Robolectric.buildActivity(ReadRecordActivity.class, recordIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The history screen has no BookShelfFragment, so list() finds its list through the
        // window. Here both items are books, with no header row.
        BookShelfListAdapter rows = (BookShelfListAdapter) list(record).getAdapter();
        assertEquals(2, rows.getItemCount());
        // The second row's id is saved instead of assuming an order, so the check after deleting
        // row 0 holds whatever order the history uses.
        String kept = rows.getItem(1).getId();

        list(record).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_record_tv).performClick();
        confirmDelete();
        // The wait covers both the adapter and the database, because they may update at different
        // moments after the confirmation.
        await(() -> rows.getItemCount() == 1
                && ReadRecordDBManager.getInstance().queryAllData().size() == 1);
        assertEquals(kept, ReadRecordDBManager.getInstance().queryAllData().get(0).getId());
        assertEquals(kept, rows.getItem(0).getId());
    }

    // J38 rule: a pinned book goes first (after the books pinned before it) and stays first on the
    // next start; logged out, the header offers signing in.
    @Test
    public void j38PinnedBookMovesUpAndStaysUp() throws Exception {
        BookCaseDBManager.getInstance().saveInfos(Arrays.asList(book("101", "雾港灯塔", false, 0, "3"),
                book("102", "星槎远航记", false, 0, "2"), book("103", "青锋问道", false, 0, "1")));
        Activity host = openShelf();
        await(() -> loaded(host) && coverTitles(host).size() == 4);
        assertEquals("签到", ((TextView) shelf(host).findViewById(R.id.text_skip)).getText().toString());

        // cover_2 of the first cover row is the third book, 103. Item 0 of the operation grid pins
        // it, which moves it ahead of 101 and 102 while those keep their order.
        list(host).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cover_2).performLongClick();
        ((GridView) host.findViewById(R.id.book_operate_gv)).performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("青锋问道", "雾港灯塔", "星槎远航记", null), coverTitles(host));

        // The pin must reach the local database before a new main screen is opened, otherwise the
        // second start could read the old order.
        await(() -> BookCaseDBManager.getInstance().isExist("103").isTop());
        Activity again = openShelf();
        await(() -> loaded(again) && coverTitles(again).size() == 4);
        assertEquals(Arrays.asList("青锋问道", "雾港灯塔", "星槎远航记", null), coverTitles(again));
    }

    // J39: BookCaseFragment holds the shelf and the history as two tabs; the history tab lists
    // what was read.
    @Test
    public void j39BookCaseHoldsTheShelfAndTheHistory() throws Exception {
        ReadRecordDBManager.getInstance().saveInfos(Arrays.asList(book("106", "梧桐巷少年", false, 0, "1")));
        Activity host = host(BookCaseFragment.class, new Intent());
        TabLayout tabs = host.findViewById(R.id.tabLayout);
        assertEquals("书架", tabs.getTabAt(0).getText().toString());
        assertEquals("阅读记录", tabs.getTabAt(1).getText().toString());

        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = host.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        // The hosted fragment is found under the tag BookCaseFragment, and the history is its
        // second child fragment. This depends on the ViewPager having created that page after the
        // tab was selected and the looper idled.
        Fragment history = ((FragmentActivity) host).getSupportFragmentManager()
                .findFragmentByTag("BookCaseFragment").getChildFragmentManager().getFragments().get(1);
        assertTrue(history instanceof ReadRcordFragment);
        RecyclerView rows = history.getView().findViewById(R.id.recycler_view);
        assertEquals("梧桐巷少年", ((BookShelfListAdapter) rows.getAdapter()).getItem(0).getBooktitle());
    }

    // J38 error path: offline, the shelf shows its reload button instead; once back online a tap
    // loads the shelf.
    @Test
    public void j38OfflineShelfReloadsOnceOnline() throws Exception {
        ConnectivityManager manager = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(manager);
        // The current network info is kept so it can be restored later. Setting the active network
        // to null makes the shelf start offline and hide its list.
        NetworkInfo online = manager.getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        BookCaseDBManager.getInstance().saveInfos(Arrays.asList(book("104", "绣楼春深", false, 0, "1")));
        Activity host = openShelf();
        View reload = shelf(host).findViewById(R.id.tvStartView);
        assertEquals(View.GONE, list(host).getVisibility());

        network.setActiveNetworkInfo(online);
        // With the network restored, only the tap on the reload button triggers the load. The book
        // plus the store cell give two titles.
        reload.performClick();
        await(() -> list(host).getVisibility() == View.VISIBLE && coverTitles(host).size() == 2);
        assertEquals(Arrays.asList("绣楼春深", null), coverTitles(host));
    }
}
