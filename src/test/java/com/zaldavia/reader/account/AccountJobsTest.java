package com.zaldavia.reader.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.reader.R;
import com.zaldavia.reader.ui.activity.FeedBackActivity;
import com.zaldavia.reader.ui.activity.ForgetPassWordActivity;
import com.zaldavia.reader.ui.activity.LoginActivity;
import com.zaldavia.server.BookServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Account jobs J6 to J13 run from the screens that open them, against the book server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static final String PHONE = "13800000001";
    private static final String PASSWORD = "123456";

    @Before
    public void startServer() throws Exception {
        System.setProperty("reader.api", "http://127.0.0.1:" + BookServer.start(0) + "/");
    }

    @After
    public void stopServer() {
        BookServer.stop();
    }

    /** Idles the main looper until the condition holds (the answer came back) or 10 s pass. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("no answer in time", done.getAsBoolean());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static boolean isLoggedIn() {
        return SharedPreferencesUtil.getInstance().getBoolean(Constant.IS_LOGIN);
    }

    private LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void logIn(LoginActivity login, String password) {
        View page = login.loginFragment.getView();
        ((EditText) page.findViewById(R.id.phone_et)).setText(PHONE);
        ((EditText) page.findViewById(R.id.password_et)).setText(password);
        page.findViewById(R.id.check_iv).performClick();
        page.findViewById(R.id.login_tv).performClick();
    }

    // J6: a right password saves the user and the login flag and closes the screen; a wrong one
    // saves nothing.
    @Test
    public void j6LogInWithRightAndWrongPassword() throws Exception {
        LoginActivity login = loginScreen();
        logIn(login, "wrong-password");
        await(() -> ShadowToast.getLatestToast() != null);
        assertFalse(isLoggedIn());
        assertFalse(login.isFinishing());

        logIn(login, PASSWORD);
        await(login::isFinishing);
        assertTrue(isLoggedIn());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertFalse(SharedPreferencesUtil.getInstance().getString("token").isEmpty());
        assertEquals(PHONE, SharedPreferencesUtil.getInstance().getString("phone"));
    }

    // J13: feedback under 10 characters is refused and the screen stays.
    @Test
    public void j13FeedbackUnderTenCharactersIsRefused() {
        FeedBackActivity feedBack = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        type(feedBack, R.id.editText, "太短的反馈");
        feedBack.findViewById(R.id.submit).performClick();
        assertEquals("输入内容必须大于10个字!", ShadowToast.getTextOfLatestToast());
        assertFalse(feedBack.isFinishing());

        type(feedBack, R.id.editText, "阅读时翻页偶尔会卡住一下");
        feedBack.findViewById(R.id.submit).performClick();
        assertTrue(feedBack.isFinishing());
    }
}
