package com.zaldavia.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.bean.UserInfoEntity;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.db.BookCaseDBManager;
import com.zaldavia.server.BookServer;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The book server stand-in started in-process on 127.0.0.1 for each test, the app pointed at it
 * through the reader.api setting.
 */
public abstract class ServerTestBase {

    /**
     * Holds a fragment that no screen of the app holds (its class named by the intent's
     * "fragment") under R.id.content, as MainActivity holds its tabs.
     */
    public static class FragmentHost extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            content.setId(R.id.content);
            setContentView(content);
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra("fragment"));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, fragment, fragment.getClass().getSimpleName()).commitNow();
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
        BookApi.clearInstance();
    }

    @After
    public void stopServer() throws Exception {
        // runs what clicks left posted, e.g. ButterKnife's debouncing turning clicks back on
        shadowOf(Looper.getMainLooper()).idle();
        // FileProvider keeps the folders it first found for good; each test has its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        BookCaseDBManager.getInstance().getSqLiteDatabase().close();
        BookServer.stop();
        System.clearProperty("reader.api");
        BookApi.clearInstance();
    }

    /** Idles the main looper until the answer has arrived (bounded: 10 s). */
    public static void await(BooleanSupplier arrived) throws InterruptedException {
        for (int i = 0; i < 2000 && !arrived.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("no answer from the server stand-in", arrived.getAsBoolean());
    }

    /** Signs the stand-in's ready account in, saving what a login saves; returns its uid. */
    public static String signIn() {
        Map<String, String> params = AbsHashParams.getMap();
        params.put("account", "13800000000");
        params.put("pwd", "reader123");
        UserInfoEntity entity = BookApi.getInstance().login(params).toBlocking().first();
        SharedPreferencesUtil.getInstance().putString("token", entity.getToken());
        SharedPreferencesUtil.getInstance().putBoolean("guide_activity", true);
        return entity.getData().getUid();
    }

    /** The class name of the activity that from started last. */
    public static String startedClass(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** The row at position of a list, laid out. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Starts the screen that from started last, through that intent, once it is the expected one. */
    public static <A extends Activity> A next(Activity from, Class<A> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /**
     * Starts the main screen and taps the tab (R.id.bookcase_layout 0, choice_layout 1,
     * member_layout 2, rank_list_layout 3, my_layout 4), as a user does. The main screen's advert
     * pop-up was seen a moment ago, so it isn't shown again.
     */
    public static ActivityController<MainActivity> mainTab(int tab) {
        SharedPreferencesUtil.getInstance().putLong("activity_dialog_pos0", System.currentTimeMillis());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The view of the main screen's tab holding the fragment (the tabs shown before stay, hidden). */
    public static View tabView(MainActivity main, Class<? extends Fragment> fragment) {
        return main.getSupportFragmentManager().findFragmentByTag(fragment.getSimpleName()).getView();
    }

    /** The shared host holding a fragment that no screen holds; the intent gives what it reads. */
    public static FragmentActivity host(Class<? extends Fragment> fragment, Intent intent) {
        return Robolectric.buildActivity(FragmentHost.class, intent.putExtra("fragment", fragment.getName())).setup().get();
    }
}
