/*
 * Checks that MyRecyclerView switches among its empty view, its error view and the layout it sits
 * in as the adapter gains or loses rows and the network goes away. The test wires the views and
 * adapter, then checks all three visibilities at three points: with no rows, after one row is
 * added, and after the active network is removed and the rows are cleared.
 */
package com.zaldavia.reader.view.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zaldavia.reader.view.recyclerview.adapter.BaseViewHolder;
import com.zaldavia.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The list screens' empty and no-network states (J18 push messages, J29 category list, J45-J47
 * records): MyRecyclerView shows the list, the empty view or the error view from the adapter's rows
 * and the network.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MyRecyclerViewTest {

    @Test
    public void showsListEmptyOrErrorViewByRowsAndNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        MyRecyclerView recyclerView = new MyRecyclerView(context);
        FrameLayout swipeLayout = new FrameLayout(context);
        // The recycler view goes inside this layout, and the test checks the layout's visibility
        // as the list's.
        swipeLayout.addView(recyclerView);
        View emptyView = new View(context);
        View errorView = new View(context);
        // Only OnCreateViewHolder is overridden, and it gives each row a plain TextView holder.
        RecyclerArrayAdapter<String> adapter = new RecyclerArrayAdapter<String>(context) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder<String>(new TextView(parent.getContext()));
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.setSwipeToLoadLayout(swipeLayout);
        recyclerView.setErrorView(errorView);
        recyclerView.setEmptyView(emptyView);

        // With no rows and before any network change, only the empty view is shown.
        assertVisible(View.VISIBLE, View.GONE, View.GONE, emptyView, errorView, swipeLayout);

        adapter.add("book");
        // One row is enough to hide the empty view and show the list.
        assertVisible(View.GONE, View.GONE, View.VISIBLE, emptyView, errorView, swipeLayout);

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to code that asks
        // ConnectivityManager for it.
        shadowOf(manager).setActiveNetworkInfo(null);
        adapter.clear();
        // The adapter is empty again but offline now, so the error view takes the empty view's
        // place.
        assertVisible(View.GONE, View.VISIBLE, View.GONE, emptyView, errorView, swipeLayout);
    }

    /**
     * Takes the expected visibilities in the order empty, error, list, matching the order of the
     * view arguments that follow.
     */
    private static void assertVisible(int empty, int error, int list, View emptyView, View errorView, View listView) {
        assertEquals(empty, emptyView.getVisibility());
        assertEquals(error, errorView.getVisibility());
        assertEquals(list, listView.getVisibility());
    }
}
