package com.zaldavia.reader.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.utils.FileUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.reader.MainActivity;
import com.zaldavia.reader.R;
import com.zaldavia.reader.ServerTestBase;
import com.zaldavia.reader.ui.activity.BindPhoneActivity;
import com.zaldavia.reader.ui.activity.FeedBackActivity;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.ui.activity.ForgetPassWordActivity;
import com.zaldavia.reader.ui.activity.LoginActivity;
import com.zaldavia.reader.ui.activity.NicknameActivity;
import com.zaldavia.reader.ui.activity.PayRecordActivity;
import com.zaldavia.reader.ui.activity.PersonAccountActivity;
import com.zaldavia.reader.ui.activity.PersonInfoActivity;
import com.zaldavia.reader.ui.activity.SettingActivity;
import com.zaldavia.server.BookServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Account jobs J6 to J13 run from the login screen, the My tab and the screens they open, against the book
 * server stand-in (seeded reader 13800000000 / reader123).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginJobsTest extends ServerTestBase {

    private static final String PHONE = "13800000000";
    private static final String PASSWORD = "reader123";

    private static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    private static boolean loggedIn() {
        return SharedPreferencesUtil.getInstance().getBoolean(Constant.IS_LOGIN);
    }

    private static LoginActivity logIn(String password) throws InterruptedException {
        return logIn(PHONE, password);
    }

    private static LoginActivity logIn(String phone, String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View page = login.loginFragment.getView();
        type(page, R.id.phone_et, phone);
        type(page, R.id.password_et, password);
        page.findViewById(R.id.check_iv).performClick();
        page.findViewById(R.id.login_tv).performClick();
        return login;
    }

    // J6: a wrong password saves nothing; the right one saves the user and the login flag.
    @Test
    public void j6LogInWithWrongThenRightPassword() throws Exception {
        LoginActivity login = logIn("wrong-password");
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loggedIn());
        assertFalse(login.isFinishing());

        login = logIn(PASSWORD);
        await(login::isFinishing);
        assertTrue(loggedIn());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(PHONE, SharedPreferencesUtil.getInstance().getString("phone"));
        assertEquals("试读员", SharedPreferencesUtil.getInstance().getString("nickName"));
        assertFalse(SharedPreferencesUtil.getInstance().getString("token").isEmpty());
    }

    // J6: nothing logs in before the agreement is ticked, a filled password form leaves the empty
    // code form unable to log in, and third-party sign-in through the stand-in (no client
    // installed) reports it and saves nothing.
    @Test
    public void j6RefusedLoginsSaveNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View page = login.loginFragment.getView();
        type(page, R.id.phone_et, PHONE);
        type(page, R.id.password_et, PASSWORD);
        page.findViewById(R.id.switch_login_tv).performClick();
        assertFalse(page.findViewById(R.id.login_tv).isEnabled());
        page.findViewById(R.id.qq_login_iv).performClick();
        assertEquals(login.getString(R.string.text_confirm_law_info), ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.check_iv).performClick();
        page.findViewById(R.id.qq_login_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.text_error), ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.wx_login_iv).performClick();
        assertEquals(login.getString(R.string.text_weixin_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(loggedIn());
        assertFalse(login.isFinishing());
    }

    // J7: register with the code the stand-in sent, then the new account is logged in.
    @Test
    public void j7RegisterWithTheSmsCodeLogsIn() throws Exception {
        String phone = "13912345678";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pages = login.findViewById(R.id.viewPager);
        View page = ((FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView();
        type(page, R.id.phone_et, phone);
        page.findViewById(R.id.get_verify_code_tv).performClick();
        await(() -> BookServer.lastSmsCode(phone) != null);
        type(page, R.id.verify_code_et, BookServer.lastSmsCode(phone));
        type(page, R.id.password_et, "secret12");
        page.findViewById(R.id.register_tv).performClick();
        await(login::isFinishing);
        assertTrue(loggedIn());
        assertEquals(phone, SharedPreferencesUtil.getInstance().getString("phone"));
    }

    // J8: from the login screen, reset with the stand-in's code; the new password then logs in.
    @Test
    public void j8ResetPasswordFromTheLoginScreen() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.loginFragment.getView().findViewById(R.id.forget_password_tv).performClick();
        confirmWithSmsCode(next(login, ForgetPassWordActivity.class), PHONE, "newpass1");

        LoginActivity again = logIn("newpass1");
        await(again::isFinishing);
        assertTrue(loggedIn());
    }

    // J9: a phone bound from the My tab takes the password sent with it; the two then log in.
    @Test
    public void j9BoundPhoneLogsInWithItsPassword() throws Exception {
        await(logIn(PASSWORD)::isFinishing);
        MainActivity host = mainTab(R.id.my_layout).get();
        host.findViewById(R.id.bind_account_rl).performClick();
        confirmWithSmsCode(next(host, BindPhoneActivity.class), "13911112222", "bindpass1");

        LoginActivity again = logIn("13911112222", "bindpass1");
        await(again::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
    }

    /** Fills a phone form with the phone, the code the stand-in sent and the password; confirms it. */
    private static void confirmWithSmsCode(Activity form, String phone, String password) throws InterruptedException {
        View page = form.findViewById(android.R.id.content);
        type(page, R.id.phone_et, phone);
        form.findViewById(R.id.get_verify_code_tv).performClick();
        await(() -> BookServer.lastSmsCode(phone) != null);
        type(page, R.id.verify_code_et, BookServer.lastSmsCode(phone));
        type(page, R.id.password_et, password);
        form.findViewById(R.id.confirm_tv).performClick();
        await(form::isFinishing);
    }

    // J9 + J10: the My tab opens the profile, whose camera and gallery avatars reach the crop
    // screen; a new nickname is saved there and the tab shows it.
    @Test
    public void j10NicknameChangeSeenOnTheMyTab() throws Exception {
        await(logIn(PASSWORD)::isFinishing);
        ActivityController<MainActivity> tab = mainTab(R.id.my_layout);
        MainActivity host = tab.get();
        TextView name = host.findViewById(R.id.user_name_tv);
        await(() -> "试读员".equals(name.getText().toString()));

        host.findViewById(R.id.user_ll).performClick();
        PersonInfoActivity profile = next(host, PersonInfoActivity.class);
        // an avatar from the camera goes to the crop screen as a Uri that reads the photo
        shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        profile.findViewById(R.id.avatar_rl).performClick();
        profile.getWindow().getDecorView().findViewById(R.id.photograph_tv).performClick();
        Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(FileUtils.createRootPath(profile) + "/img", output.getLastPathSegment()).toPath(), "jpeg".getBytes());
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(profile).getNextStartedActivity();
        assertTrue((crop.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (Cursor photo = profile.getContentResolver().query(crop.getData(), null, null, null, null)) {
            assertTrue(photo.moveToFirst());
            assertEquals(4, photo.getLong(photo.getColumnIndex(OpenableColumns.SIZE)));
        }
        // a gallery photo taken on its side reaches the crop screen turned, and stays as it was
        File side = new File(profile.getExternalCacheDir(), "side.jpg");
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "jpg", side);
        ExifInterface exif = new ExifInterface(side.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        byte[] taken = Files.readAllBytes(side.toPath());
        shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        profile.findViewById(R.id.avatar_rl).performClick();
        profile.getWindow().getDecorView().findViewById(R.id.from_album_select_tv).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(side)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.android.camera.action.CROP", shadowOf(profile).getNextStartedActivity().getAction());
        assertArrayEquals(taken, Files.readAllBytes(side.toPath()));
        profile.findViewById(R.id.nickname_rl).performClick();
        NicknameActivity nickname = next(profile, NicknameActivity.class);
        ((EditText) nickname.findViewById(R.id.nickname_et)).setText("夜读人");
        nickname.findViewById(R.id.confirm_tv).performClick();
        await(nickname::isFinishing);

        tab.pause().resume();
        await(() -> "夜读人".equals(name.getText().toString()));
    }

    // J11: the account screen the My tab opens shows the coins the billing stand-in granted, and
    // passes them to the pay records, which come back empty (nothing was paid).
    @Test
    public void j11AccountShowsCoinsAndOpensPayRecords() throws Exception {
        await(logIn(PASSWORD)::isFinishing);
        BookServer.giveCoins(SharedPreferencesUtil.getInstance().getString("uid"), 500);
        MainActivity host = mainTab(R.id.my_layout).get();
        host.findViewById(R.id.account_money_rl).performClick();
        PersonAccountActivity account = next(host, PersonAccountActivity.class);
        TextView coins = account.findViewById(R.id.zaldavia_money_tv);
        await(() -> "500".equals(coins.getText().toString()));

        account.findViewById(R.id.pay_record_rl).performClick();
        PayRecordActivity records = next(account, PayRecordActivity.class);
        assertEquals("500", ((TextView) records.findViewById(R.id.account_money_tv)).getText().toString());
        View empty = records.findViewById(R.id.empty_view);
        await(() -> empty.getVisibility() == View.VISIBLE);
    }

    // J12: log out from the settings the My tab opens clears what the login saved.
    @Test
    public void j12LogOutClearsWhatLoginSaved() throws Exception {
        await(logIn(PASSWORD)::isFinishing);
        MainActivity host = mainTab(R.id.my_layout).get();
        host.findViewById(R.id.account_read_setting).performClick();
        SettingActivity settings = next(host, SettingActivity.class);
        TextView logOut = settings.findViewById(R.id.switch_login_tv);
        assertEquals(settings.getString(R.string.text_exit_login), logOut.getText().toString());
        logOut.performClick();

        assertTrue(settings.isFinishing());
        assertFalse(loggedIn());
        for (String key : new String[]{"uid", "token", "nickName", "avatar", "account", "phone"}) {
            assertEquals(key, "", SharedPreferencesUtil.getInstance().getString(key));
        }
    }

    // J13: feedback under 10 characters is refused and the screen stays; a longer one is sent.
    @Test
    public void j13FeedbackUnderTenCharactersIsRefused() {
        FeedBackActivity feedBack = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) feedBack.findViewById(R.id.editText)).setText("太短的反馈");
        feedBack.findViewById(R.id.submit).performClick();
        assertEquals("输入内容必须大于10个字!", ShadowToast.getTextOfLatestToast());
        assertFalse(feedBack.isFinishing());

        ((EditText) feedBack.findViewById(R.id.editText)).setText("阅读时翻页偶尔会卡住一下");
        feedBack.findViewById(R.id.submit).performClick();
        assertTrue(feedBack.isFinishing());
    }
}
