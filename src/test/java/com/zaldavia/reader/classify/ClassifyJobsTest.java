package com.zaldavia.reader.classify;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.ClassifyBean;
import com.zaldavia.reader.bean.ClassifyListBean;
import com.zaldavia.reader.ui.activity.ClassifyListActivity;
import com.zaldavia.reader.ui.adapter.CategoryAdapter;
import com.zaldavia.reader.ui.adapter.ClassifyBookListAdapter;
import com.zaldavia.reader.ui.adapter.ClassifyPeopleSortAdapter;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs J28 to J31 (JOBS.md): tab 3's categories, a category's book list, search and a label's
 * books, against the book server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassifyJobsTest extends ClassifyTestBase {

    // J28: tab 3 pages the female categories, then the male ones; a category opens its book list.
    @Test
    public void j28CategoriesOfEachChannel() throws Exception {
        Host host = tabThree();
        ViewPager pager = host.findViewById(R.id.viewPager);
        await(() -> pager.getAdapter() != null);
        RecyclerView female = page(pager, 0);
        RecyclerView male = page(pager, 1);
        CategoryAdapter females = (CategoryAdapter) female.getAdapter();
        assertEquals(3, females.getItemCount());
        assertEquals(3, male.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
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
        Host host = tabThree();
        ViewPager pager = host.findViewById(R.id.viewPager);
        await(() -> pager.getAdapter() != null);
        row(page(pager, 0), 0).performClick();
        ClassifyListActivity list = next(host, ClassifyListActivity.class);
        RecyclerView books = list.findViewById(R.id.swipe_target);
        ClassifyBookListAdapter adapter = (ClassifyBookListAdapter) books.getAdapter();
        await(() -> adapter.getItemCount() > 0);
        ClassifyListBean book = adapter.getItem(0);
        assertEquals(book.getBooktitle(), ((TextView) row(books, 0).findViewById(R.id.tv_book_title)).getText().toString());

        // sort: the second row (best graded), confirmed
        list.findViewById(R.id.people_sort_ll).performClick();
        RecyclerView sorts = dialogView(list, R.id.people_sort_rv);
        row(sorts, 1).performClick();
        AtomicInteger pages = pagesShown(adapter);
        dialogView(list, R.id.confirm_tv).performClick();
        ClassifyPeopleSortAdapter sortRows = (ClassifyPeopleSortAdapter) sorts.getAdapter();
        assertTrue(sortRows.getItem(1).isSelected());
        assertFalse(sortRows.getItem(0).isSelected());
        await(() -> pages.get() > 0 && adapter.getItemCount() > 0);

        // filter: the state the book hasn't leaves the list empty, the state it has shows it again
        boolean complete = "9".equals(book.getState());
        filter(list, complete ? 1 : 2);
        await(() -> adapter.getItemCount() == 0);
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_view).getVisibility());
        filter(list, complete ? 2 : 1);
        await(() -> adapter.getItemCount() == 1);
        assertEquals(book.getId(), adapter.getItem(0).getId());
    }

    /** Counts the first pages shown from now on (each clears the list). */
    static AtomicInteger pagesShown(RecyclerView.Adapter<?> adapter) {
        AtomicInteger pages = new AtomicInteger();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                pages.incrementAndGet();
            }
        });
        return pages;
    }

    /** Opens the filter dropdown, picks the state label and confirms. */
    private static void filter(ClassifyListActivity list, int state) {
        list.findViewById(R.id.filter_ll).performClick();
        ViewGroup states = dialogView(list, R.id.status_rv);
        states.getChildAt(state).performClick();
        dialogView(list, R.id.confirm_tv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A view of the dropdown showing over the screen. */
    private static <V extends View> V dialogView(ClassifyListActivity list, int id) {
        return list.getWindow().getDecorView().findViewById(id);
    }

    private static RecyclerView page(ViewPager pager, int index) {
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        return fragment.getView().findViewById(R.id.recycler_view);
    }
}
