package com.zaldavia.reader.feeds;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.reader.R;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.ui.fragment.HomePageFragment;
import com.zaldavia.server.BookServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/**
 * The app (ReaderApplication) with the book server stand-in started in-process for each test, and
 * tab 1 hosted as MainActivity hosts it (a BaseActivity adding HomePageFragment to its content).
 */
public abstract class FeedsTestBase {

    /** MainActivity's part for tab 1: adds HomePageFragment under its class name. */
    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            content.setId(android.view.View.generateViewId());
            setContentView(content);
            getSupportFragmentManager().beginTransaction()
                    .add(content.getId(), HomePageFragment.newInstance(), HomePageFragment.class.getSimpleName())
                    .commitNow();
        }

        @Override
        public void configViews() {
        }

        @Override
        public void initData() {
        }

        @Override
        public void bindEvent() {
        }
    }

    @Before
    public void startServer() throws Exception {
        System.setProperty("reader.api", "http://127.0.0.1:" + BookServer.start(0) + "/");
        BookApi.setInstance();
    }

    @After
    public void stopServer() {
        BookServer.stop();
        System.clearProperty("reader.api");
        BookApi.setInstance();
    }

    /** Idles the main looper until the answer has arrived (bounded: 10 s). */
    static void await(BooleanSupplier arrived) throws InterruptedException {
        for (int i = 0; i < 2000 && !arrived.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("no answer from the server stand-in", arrived.getAsBoolean());
    }

    /** The row at position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String startedClass(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    static Host tabOne() {
        return Robolectric.buildActivity(Host.class).setup().get();
    }

    /** The list of one of tab 1's pages once the server's modules are in it. */
    static RecyclerView pageList(Host host, int page) throws InterruptedException {
        androidx.viewpager.widget.ViewPager pager = host.findViewById(R.id.viewPager);
        androidx.fragment.app.Fragment fragment = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        await(() -> fragment.getView() != null
                && ((RecyclerView) fragment.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        return fragment.getView().findViewById(R.id.recycler_view);
    }
}
