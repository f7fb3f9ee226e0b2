package com.zaldavia.reader.classify;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.ui.fragment.ClassifyFragment;
import com.zaldavia.server.BookServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/**
 * The app with the book server stand-in started in-process for each test, and tab 3 hosted as
 * MainActivity hosts it (a BaseActivity adding ClassifyFragment to its content).
 */
public abstract class ClassifyTestBase {

    /** MainActivity's part for tab 3: adds ClassifyFragment under its class name. */
    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            content.setId(View.generateViewId());
            setContentView(content);
            getSupportFragmentManager().beginTransaction()
                    .add(content.getId(), ClassifyFragment.newInstance(), ClassifyFragment.class.getSimpleName())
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
        // runs what clicks left posted, e.g. ButterKnife's debouncing turning clicks back on
        shadowOf(Looper.getMainLooper()).idle();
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

    /** The row at position, laid out. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Host tabThree() {
        return Robolectric.buildActivity(Host.class).setup().get();
    }

    /** Starts the activity the given one started last, through that intent. */
    static <A extends Activity> A next(Activity from, Class<A> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(intent + " starts " + expected.getSimpleName(), intent.getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
