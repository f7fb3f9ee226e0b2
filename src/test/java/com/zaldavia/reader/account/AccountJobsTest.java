package com.zaldavia.reader.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.reader.R;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.manager.UserInfoManager;
import com.zaldavia.reader.ui.activity.FeedBackActivity;
import com.zaldavia.reader.ui.activity.ForgetPassWordActivity;
import com.zaldavia.reader.ui.activity.NicknameActivity;
import com.zaldavia.reader.ui.activity.PersonInfoActivity;
import com.zaldavia.server.BookServer;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Account jobs (JOBS.md J8, J10, J13) run from the screens that open them, against the book server
 * stand-in. The stand-in's seeded reader is 13800000000 / reader123.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static final String PHONE = "13800000000";
    private static final String PASSWORD = "reader123";

    @Before
    public void setUp() throws Exception {
        System.setProperty("reader.api", "http://127.0.0.1:" + BookServer.start(0) + "/");
        BookApi.setInstance();
    }

    @After
    public void tearDown() {
        BookServer.stop();
        System.clearProperty("reader.api");
        BookApi.setInstance();
    }

    /** Idles the main looper until the answer has arrived (bounded: 10 s). */
    private static void await(BooleanSupplier arrived) throws InterruptedException {
        for (int i = 0; i < 2000 && !arrived.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("no answer from the server stand-in", arrived.getAsBoolean());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The app's own save of a password login's answer. */
    private static void logInSeededReader() {
        Map<String, String> map = AbsHashParams.getMap();
        map.put("account", PHONE);
        map.put("pwd", PASSWORD);
        UserInfoManager.getInstance().saveUserInfo(BookApi.getInstance().login(map).toBlocking().single());
    }

    // J8: the reset takes the SMS code the stand-in sent and a new password, then closes with OK.
    @Test
    public void j8ResetPasswordWithTheSmsCode() throws Exception {
        ForgetPassWordActivity reset = Robolectric.buildActivity(ForgetPassWordActivity.class).setup().get();
        type(reset, R.id.phone_et, PHONE);
        reset.findViewById(R.id.get_verify_code_tv).performClick();
        await(() -> BookServer.lastSmsCode(PHONE) != null && !reset.findViewById(R.id.get_verify_code_tv).isClickable());

        type(reset, R.id.verify_code_et, BookServer.lastSmsCode(PHONE));
        type(reset, R.id.password_et, "newpass1");
        reset.findViewById(R.id.confirm_tv).performClick();
        await(reset::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
    }

    // J10: a new nickname goes to the server and comes back to the profile screen.
    @Test
    public void j10NicknameChangeComesBackToTheProfile() throws Exception {
        logInSeededReader();
        PersonInfoActivity profile = Robolectric.buildActivity(PersonInfoActivity.class,
                new Intent().putExtra("user_name", "试读员")).setup().get();
        profile.findViewById(R.id.nickname_rl).performClick();
        Intent started = shadowOf(profile).getNextStartedActivity();
        assertEquals(NicknameActivity.class.getName(), started.getComponent().getClassName());

        NicknameActivity nickname = Robolectric.buildActivity(NicknameActivity.class, started).setup().get();
        type(nickname, R.id.nickname_et, "夜读人");
        nickname.findViewById(R.id.confirm_tv).performClick();
        await(nickname::isFinishing);
        shadowOf(profile).receiveResult(started, shadowOf(nickname).getResultCode(), shadowOf(nickname).getResultIntent());
        assertEquals("夜读人", ((TextView) profile.findViewById(R.id.nickname_tv)).getText().toString());
    }

    // J13: feedback under 10 characters is refused and the screen stays; a longer one is sent.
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
