package com.zaldavia.reader.classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.db.SqliteManager;
import com.zaldavia.dev.libs.views.LabelLayout;
import com.zaldavia.reader.MainActivity;
import com.zaldavia.reader.R;
import com.zaldavia.reader.ui.activity.ClassifyListActivity;
import com.zaldavia.reader.ui.activity.SelectSearchActivity;
import com.zaldavia.reader.ui.fragment.ClassifyFragment;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules search and the category list rest on: when more pages are asked for, what a search
 * that finds nothing shows, where the searched words are tinted, and what a hot word does.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassifyRulesTest extends ClassifyTestBase {

    // A page of under ten results turns load more off: pulling up asks for nothing.
    @Test
    public void shortSearchPageEndsLoadMore() throws Exception {
        SelectSearchActivity search = searchFromTabThree();
        RecyclerView results = search(search, "都市");
        SwipeToLoadLayout swipe = search.findViewById(R.id.swipeToLoadLayout);
        swipe.setLoadingMore(true);
        assertFalse(swipe.isLoadingMore());
        assertEquals(2, results.getAdapter().getItemCount());
    }

    // Matches of the searched words are tinted in the result's lines.
    @Test
    public void searchedWordsAreTinted() throws Exception {
        SelectSearchActivity search = searchFromTabThree();
        RecyclerView results = search(search, "都市");
        CharSequence info = ((TextView) row(results, 0).findViewById(R.id.book_info)).getText();
        ForegroundColorSpan[] spans = ((Spanned) info).getSpans(0, info.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals("都市", info.subSequence(((Spanned) info).getSpanStart(spans[0]), ((Spanned) info).getSpanEnd(spans[0])).toString());
    }

    // A search that finds nothing shows the nothing-found view in place of the results.
    @Test
    public void searchFindingNothingShowsNothingFound() throws Exception {
        SelectSearchActivity search = searchFromTabThree();
        ((TextView) search.findViewById(R.id.title_text_center)).setText("没有这本书");
        search.findViewById(R.id.select_search_tv).performClick();
        View nothing = search.findViewById(R.id.empty_view3);
        await(() -> nothing.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.findViewById(R.id.select_ll2).getVisibility());
    }

    // A hot word searches itself and is kept in the history, once however often it is tapped.
    @Test
    public void hotWordSearchesAndIsKept() throws Exception {
        SelectSearchActivity search = searchFromTabThree();
        LabelLayout hotWords = search.findViewById(R.id.labellayout);
        await(() -> hotWords.getChildCount() > 0);
        TextView word = (TextView) hotWords.getChildAt(0);
        word.performClick();
        RecyclerView results = search.findViewById(R.id.swipe_target);
        await(() -> results.getAdapter() != null && results.getAdapter().getItemCount() > 0);
        assertEquals(word.getText().toString(), ((TextView) search.findViewById(R.id.title_text_center)).getText().toString());
        word.performClick();
        assertEquals(1, Collections.frequency(new SqliteManager(search).getRecordsList(), word.getText().toString()));
    }

    // Past the last page of a category, pulling up only says there is no more.
    @Test
    public void categoryListEndsAtItsLastPage() throws Exception {
        MainActivity host = tabThree();
        ViewPager pager = tabView(host, ClassifyFragment.class).findViewById(R.id.viewPager);
        await(() -> pager.getAdapter() != null);
        RecyclerView female = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.recycler_view);
        row(female, 0).performClick();
        ClassifyListActivity list = next(host, ClassifyListActivity.class);
        RecyclerView books = list.findViewById(R.id.swipe_target);
        await(() -> books.getAdapter().getItemCount() > 0);
        SwipeToLoadLayout swipe = list.findViewById(R.id.swipeToLoadLayout);
        swipe.setLoadingMore(true);
        assertEquals(list.getString(R.string.none_more), ShadowToast.getTextOfLatestToast());
        assertFalse(swipe.isLoadingMore());
        assertEquals(1, books.getAdapter().getItemCount());
    }
}
