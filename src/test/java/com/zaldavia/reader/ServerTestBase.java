package com.zaldavia.reader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.bean.UserInfoEntity;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.server.BookServer;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

/**
 * The book server stand-in started in-process on 127.0.0.1 for each test, the app pointed at it
 * through the reader.api setting.
 */
public abstract class ServerTestBase {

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
}
