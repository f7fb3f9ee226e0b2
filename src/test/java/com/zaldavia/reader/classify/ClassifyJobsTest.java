package com.zaldavia.reader.classify;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.db.SqliteManager;
import com.zaldavia.dev.libs.views.LabelLayout;
import com.zaldavia.reader.MainActivity;
import com.zaldavia.reader.R;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.bean.ClassifyBean;
import com.zaldavia.reader.bean.ClassifyListBean;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.activity.BookLabelListActivity;
import com.zaldavia.reader.ui.activity.ClassifyListActivity;
import com.zaldavia.reader.ui.activity.SelectSearchActivity;
import com.zaldavia.reader.ui.adapter.CategoryAdapter;
import com.zaldavia.reader.ui.adapter.ClassifyBookListAdapter;
import com.zaldavia.reader.ui.adapter.ClassifyPeopleSortAdapter;
import com.zaldavia.reader.ui.adapter.SearchAdapter;
import com.zaldavia.reader.ui.fragment.ClassifyFragment;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs J28 to J31 (JOBS.md): tab 3's categories, a category's book list, search and a label's
 * books, against the book server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassifyJobsTest extends ClassifyTestBase {

    // J28: tab 3 pages the female categories, then the male ones; a category opens its book list.
    @Test
    public void j28CategoriesOfEachChannel() throws Exception {
        MainActivity host = tabThree();
        ViewPager pager = tabView(host, ClassifyFragment.class).findViewById(R.id.viewPager);
        await(() -> pager.getAdapter() != null);
        RecyclerView female = page(pager, 0);
        RecyclerView male = page(pager, 1);
        CategoryAdapter females = (CategoryAdapter) female.getAdapter();
        assertEquals(5, females.getItemCount());
        assertEquals(6, male.getAdapter().getItemCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(2, females.getItem(i).getChannelId());
            assertEquals(1, ((CategoryAdapter) male.getAdapter()).getItem(i).getChannelId());
        }
        ClassifyBean first = females.getItem(0);
        assertEquals(first.getTitle(), ((TextView) row(female, 0).findViewById(R.id.title_tv)).getText().toString());

        row(female, 0).performClick();
        ClassifyListActivity list = next(host, ClassifyListActivity.class);
        assertEquals(first.getTitle(), ((TextView) list.findViewById(R.id.title_tv)).getText().toString());
    }

    // J29: a category's books, sorted by the sort dropdown, then filtered by the filter dropdown.
    @Test
    public void j29CategoryListSortedAndFiltered() throws Exception {
        MainActivity host = tabThree();
        row(firstPage(host), 0).performClick();
        ClassifyListActivity list = next(host, ClassifyListActivity.class);
        RecyclerView books = list.findViewById(R.id.swipe_target);
        ClassifyBookListAdapter adapter = (ClassifyBookListAdapter) books.getAdapter();
        await(() -> adapter.getItemCount() > 0);
        ClassifyListBean book = adapter.getItem(0);
        int all = adapter.getItemCount();
        assertEquals(book.getBooktitle(), ((TextView) row(books, 0).findViewById(R.id.tv_book_title)).getText().toString());

        // sort: the second row (best graded), confirmed
        ClassifyPeopleSortAdapter sortRows = (ClassifyPeopleSortAdapter) sort(list, 1).getAdapter();
        assertTrue(sortRows.getItem(1).isSelected());
        assertFalse(sortRows.getItem(0).isSelected());
        await(() -> adapter.getItemCount() > 0);

        // filter: the state the book hasn't leaves the list empty, the state it has shows it again
        boolean complete = "9".equals(book.getState());
        filter(list, complete ? 1 : 2);
        await(() -> adapter.getItemCount() == 0);
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_view).getVisibility());
        // last update drops the filter: the category's books again, as at the start
        list.findViewById(R.id.last_update_tv).performClick();
        await(() -> adapter.getItemCount() == all);
        assertEquals(book.getId(), adapter.getItem(0).getId());
        filter(list, complete ? 2 : 1);
        await(() -> adapter.getItemCount() == 1);
        assertEquals(book.getId(), adapter.getItem(0).getId());
    }

    // J29: the first sort row (most popular) after another sort lists the books as the server
    // orders them by popularity, and so does confirming the sort as it opens after a filter;
    // taken on the category with the most books.
    @Test
    public void j29MostPopularAfterAnotherSort() throws Exception {
        MainActivity host = tabThree();
        RecyclerView categories = firstPage(host);
        CategoryAdapter adapter = (CategoryAdapter) categories.getAdapter();
        int most = 0;
        for (int i = 1; i < adapter.getItemCount(); i++) {
            most = Integer.parseInt(adapter.getItem(i).getCounts()) > Integer.parseInt(adapter.getItem(most).getCounts()) ? i : most;
        }
        row(categories, most).performClick();
        ClassifyListActivity list = next(host, ClassifyListActivity.class);
        ClassifyBookListAdapter books = (ClassifyBookListAdapter) ((RecyclerView) list.findViewById(R.id.swipe_target)).getAdapter();
        await(() -> books.getItemCount() > 0);
        sort(list, 1);
        sort(list, 0);
        Map<String, String> popular = AbsHashParams.getMap();
        popular.put("type", String.valueOf(adapter.getItem(most).getId()));
        popular.put("order", "1");
        List<ClassifyListBean> expected = BookApi.getInstance().getBookClassList(popular).toBlocking().first().getData();
        assertBooks(expected, books);

        filter(list, 0);
        list.findViewById(R.id.people_sort_ll).performClick();
        confirm(list);
        assertBooks(expected, books);
    }

    private static void assertBooks(List<ClassifyListBean> expected, ClassifyBookListAdapter books) {
        assertEquals(expected.size(), books.getItemCount());
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i).getId(), books.getItem(i).getId());
        }
    }

    // J30: the search icon of tab 3: hot words and the most read books, then a typed search's
    // results, where a result opens its book.
    @Test
    public void j30SearchWithResults() throws Exception {
        SelectSearchActivity search = searchFromTabThree();
        LabelLayout hotWords = search.findViewById(R.id.labellayout);
        RecyclerView mostRead = search.findViewById(R.id.rc_allsee);
        await(() -> hotWords.getChildCount() > 0);
        assertEquals(6, hotWords.getChildCount());
        assertEquals(3, mostRead.getAdapter().getItemCount());

        RecyclerView results = search(search, "都市");
        SearchAdapter adapter = (SearchAdapter) results.getAdapter();
        assertEquals(View.GONE, search.findViewById(R.id.select_ll1).getVisibility());
        assertEquals(2, adapter.getItemCount());
        TextView title = row(results, 0).findViewById(R.id.tv_book_title);
        assertEquals(adapter.getItem(0).getBooktitle(), title.getText().toString());
        row(results, 0).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals("com.zaldavia.reader.ui.activity.BookDetailActivity", detail.getComponent().getClassName());
        assertEquals(String.valueOf(adapter.getItem(0).getId()), detail.getStringExtra("BookId"));
    }

    // J30: a search filling its first page turns load more on; pulling up appends the second
    // page, and that short last page turns load more off.
    @Test
    public void j30SearchLoadsMore() throws Exception {
        SelectSearchActivity search = searchFromTabThree();
        RecyclerView results = search(search, "短篇");
        SearchAdapter adapter = (SearchAdapter) results.getAdapter();
        assertEquals(20, adapter.getItemCount());
        int first = adapter.getItem(0).getId();

        SwipeToLoadLayout swipe = search.findViewById(R.id.swipeToLoadLayout);
        swipe.setLoadingMore(true);
        assertTrue(swipe.isLoadingMore());
        await(() -> adapter.getItemCount() > 20);
        assertEquals(22, adapter.getItemCount());
        assertEquals(first, adapter.getItem(0).getId());
        Set<Integer> ids = new HashSet<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ids.add(adapter.getItem(i).getId());
        }
        assertEquals(22, ids.size());
        assertFalse(swipe.isLoadingMore());

        swipe.setLoadingMore(true);
        assertFalse(swipe.isLoadingMore());
        assertEquals(22, adapter.getItemCount());
    }

    // J30: an empty search is refused with a tip and sends nothing.
    @Test
    public void j30EmptySearchRefused() throws Exception {
        SelectSearchActivity search = searchFromTabThree();
        ((EditText) search.findViewById(R.id.title_text_center)).setText("   ");
        search.findViewById(R.id.select_search_tv).performClick();
        assertEquals(search.getString(R.string.text_search_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, search.findViewById(R.id.select_ll1).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.select_ll2).getVisibility());
        assertTrue(new SqliteManager(search).getRecordsList().isEmpty());
    }

    // J30: searched words are kept, newest first and once each, until the history is cleared.
    @Test
    public void j30HistoryKeptAndCleared() throws Exception {
        SelectSearchActivity first = searchFromTabThree();
        search(first, "都市");
        search(first, "星际");
        search(first, "都市");
        first.finish();

        SelectSearchActivity again = searchFromTabThree();
        LabelLayout history = again.findViewById(R.id.labellayout2);
        assertEquals(View.VISIBLE, again.findViewById(R.id.search_hs_ll).getVisibility());
        assertEquals(2, history.getChildCount());
        assertEquals("都市", ((TextView) history.getChildAt(0)).getText().toString());
        assertEquals("星际", ((TextView) history.getChildAt(1)).getText().toString());

        again.findViewById(R.id.select_search_delete).performClick();
        assertEquals(View.GONE, again.findViewById(R.id.search_hs_ll).getVisibility());
        assertEquals(View.GONE, history.getVisibility());
        again.finish();
        assertEquals(View.GONE, searchFromTabThree().findViewById(R.id.search_hs_ll).getVisibility());
    }

    // J31: a label's books, from the "tag" its screen is started with; a book opens its detail.
    @Test
    public void j31BooksOfALabel() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookLabelListActivity.class).putExtra("tag", "甜宠");
        BookLabelListActivity label = Robolectric.buildActivity(BookLabelListActivity.class, intent).setup().get();
        RecyclerView books = label.findViewById(R.id.swipe_target);
        await(() -> books.getAdapter().getItemCount() > 0);
        assertEquals("甜宠", ((TextView) label.findViewById(R.id.searchTitle)).getText().toString());
        assertEquals(2, books.getAdapter().getItemCount());
        row(books, 1).performClick();
        Intent detail = shadowOf(label).getNextStartedActivity();
        assertEquals("com.zaldavia.reader.ui.activity.BookDetailActivity", detail.getComponent().getClassName());
        assertEquals(String.valueOf(((SearchAdapter) books.getAdapter()).getItem(1).getId()), detail.getStringExtra("BookId"));
    }

    /** Opens the filter dropdown, picks the state label and confirms; returns once the list is reloaded. */
    private static void filter(ClassifyListActivity list, int state) throws InterruptedException {
        list.findViewById(R.id.filter_ll).performClick();
        ViewGroup states = dialogView(list, R.id.status_rv);
        states.getChildAt(state).performClick();
        confirm(list);
    }

    /** Opens the sort dropdown, picks the row and confirms; returns its rows once the list is reloaded. */
    private static RecyclerView sort(ClassifyListActivity list, int row) throws InterruptedException {
        list.findViewById(R.id.people_sort_ll).performClick();
        RecyclerView sorts = dialogView(list, R.id.people_sort_rv);
        row(sorts, row).performClick();
        confirm(list);
        return sorts;
    }

    /** Confirms the dropdown showing and returns once the list is reloaded. */
    private static void confirm(ClassifyListActivity list) throws InterruptedException {
        AtomicInteger pages = pagesShown(((RecyclerView) list.findViewById(R.id.swipe_target)).getAdapter());
        dialogView(list, R.id.confirm_tv).performClick();
        await(() -> pages.get() > 0);
    }

    /** A view of the dropdown showing over the screen. */
    private static <V extends View> V dialogView(ClassifyListActivity list, int id) {
        return list.getWindow().getDecorView().findViewById(id);
    }

    /** Tab 3's first page of categories, once the server's are in. */
    private static RecyclerView firstPage(MainActivity host) throws InterruptedException {
        ViewPager pager = tabView(host, ClassifyFragment.class).findViewById(R.id.viewPager);
        await(() -> pager.getAdapter() != null);
        return page(pager, 0);
    }

    private static RecyclerView page(ViewPager pager, int index) {
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        return fragment.getView().findViewById(R.id.recycler_view);
    }
}
