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
import com.zaldavia.reader.ServerTestBase;
import com.zaldavia.reader.ui.fragment.ClassifyFragment;

import org.junit.After;
import org.robolectric.Robolectric;

/**
 * Tab 3 hosted as MainActivity hosts it (a BaseActivity adding ClassifyFragment to its content).
 */
public abstract class ClassifyTestBase extends ServerTestBase {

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

    // runs what clicks left posted, e.g. ButterKnife's debouncing turning clicks back on
    @After
    public void idleLeftovers() {
        shadowOf(Looper.getMainLooper()).idle();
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
