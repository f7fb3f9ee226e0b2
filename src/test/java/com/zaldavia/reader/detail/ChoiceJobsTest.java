/*
 * Loads the choice data straight from BookApi, then hosts ChoiceFragment and checks the page it
 * builds against that data. The page should hold one ChoiceListView per module after two leading
 * children, each showing its module's title and description. A tap on a book row should start
 * BookDetailActivity with that book's id.
 */
package com.zaldavia.reader.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldavia.reader.R;
import com.zaldavia.reader.ServerTestBase;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.bean.ChoiceModulesInfo;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.activity.BookDetailActivity;
import com.zaldavia.reader.ui.fragment.ChoiceFragment;
import com.zaldavia.reader.ui.view.ChoiceListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The choice page (JOBS.md J37) against the book server stand-in: its modules with their titles and
 * descriptions, and a book of one opening the detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ChoiceJobsTest extends ServerTestBase {

    @Test
    public void choicePageShowsTheModulesAndABookTapOpensItsDetail() throws InterruptedException {
        // A blocking call fetches the expected modules first, so the page can be compared with
        // them item by item.
        List<ChoiceModulesInfo> modules = BookApi.getInstance().getChoice(AbsHashParams.getMap()).toBlocking().first().getData().getModules();
        Activity host = host(ChoiceFragment.class, new Intent());
        LinearLayout page = host.findViewById(R.id.choice_list_layout);
        // the banner and the shortcuts, then a ChoiceListView a module
        await(() -> page.getChildCount() == 2 + modules.size());
        // Module i sits at child 2 + i; with three modules the page settles at five children and
        // module 0 is child 2.
        for (int i = 0; i < modules.size(); i++) {
            ChoiceListView module = (ChoiceListView) page.getChildAt(2 + i);
            assertEquals(modules.get(i).getTitle(), ((TextView) module.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(modules.get(i).getDesc(), ((TextView) module.findViewById(R.id.tv_desc)).getText().toString());
        }

        // the second module lists its books a row each
        RecyclerView books = page.getChildAt(3).findViewById(R.id.recycler_view);
        // Row 1 of child 3 is the second book of modules.get(1), which the final BookId check
        // compares. The tap goes to landscape_layout inside the row, not to the row itself.
        row(books, 1).findViewById(R.id.landscape_layout).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(modules.get(1).getItems().get(1).getId(), detail.getStringExtra("BookId"));
    }
}
