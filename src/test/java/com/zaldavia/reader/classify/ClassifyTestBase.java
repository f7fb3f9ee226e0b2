package com.zaldavia.reader.classify;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldavia.reader.MainActivity;
import com.zaldavia.reader.R;
import com.zaldavia.reader.ServerTestBase;
import com.zaldavia.reader.ui.activity.SelectSearchActivity;
import com.zaldavia.reader.ui.fragment.ClassifyFragment;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Tab 3 of the main screen and the search it opens, against the book server stand-in.
 */
public abstract class ClassifyTestBase extends ServerTestBase {

    static MainActivity tabThree() {
        return mainTab(R.id.rank_list_layout).get();
    }

    static SelectSearchActivity searchFromTabThree() {
        MainActivity host = tabThree();
        tabView(host, ClassifyFragment.class).findViewById(R.id.btn_search).performClick();
        return next(host, SelectSearchActivity.class);
    }

    /** Types the words and taps search; the results once they are shown. */
    static RecyclerView search(SelectSearchActivity search, String words) throws InterruptedException {
        RecyclerView results = search.findViewById(R.id.swipe_target);
        RecyclerView.Adapter<?> before = results.getAdapter();
        AtomicInteger pages = before == null ? null : pagesShown(before);
        ((EditText) search.findViewById(R.id.title_text_center)).setText(words);
        search.findViewById(R.id.select_search_tv).performClick();
        await(() -> results.getAdapter() != null && (pages == null || pages.get() > 1));
        return results;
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
}
