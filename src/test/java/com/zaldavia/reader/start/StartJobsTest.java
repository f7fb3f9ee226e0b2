package com.zaldavia.reader.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.reader.MainActivity;
import com.zaldavia.reader.R;
import com.zaldavia.reader.ServerTestBase;
import com.zaldavia.reader.bean.AdvertInfo;
import com.zaldavia.reader.ui.activity.AdvertActivity;
import com.zaldavia.reader.ui.activity.AlipaysWebActivity;
import com.zaldavia.reader.ui.activity.BookDetailActivity;
import com.zaldavia.reader.ui.activity.GuideActivity;
import com.zaldavia.reader.ui.activity.SplashActivity;
import com.zaldavia.reader.ui.activity.WebH5Activity;
import com.zaldavia.reader.ui.dialog.ShowAdvertView;
import com.zaldavia.reader.ui.fragment.BookShelfFragment;
import com.zaldavia.reader.ui.fragment.ClassifyFragment;
import com.zaldavia.reader.ui.fragment.HomePageFragment;
import com.zaldavia.reader.ui.fragment.MemberFragment;
import com.zaldavia.reader.ui.fragment.PersonCenterFragment;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs J1 to J5: the start through the launcher, the main screen, the version check, the web
 * pages and the rewarded video, against the book server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends ServerTestBase {

    /** SplashActivity as the launcher starts it, through the manifest. */
    static SplashActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent is resolved from the manifest's launcher entry, as the home screen
        // would, rather than naming SplashActivity directly.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // This fails if the manifest declares a different launcher activity, so a manifest change
        // shows up here first.
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        // setup takes the activity through create, start and resume and makes it visible before it
        // is returned.
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    static void idle(long millis) {
        // The main looper is paused, so delayed posts only run when its clock is advanced; idleFor
        // runs every task due within millis, and idle(0) runs only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Agrees to the first run's privacy dialog and gives the answer to what it then asks for. */
    static void agree(SplashActivity splash, int answer) {
        // This advances 2100 ms so the splash's delayed work has run and tv_confirm exists before
        // it is clicked.
        idle(2100);
        splash.findViewById(R.id.tv_confirm).performClick();
        // Robolectric only records the permission request the confirm click made; nothing answers
        // it on its own.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        int[] granted = new int[asked.length];
        // Every asked permission gets the same answer; for example, three permissions asked with
        // PERMISSION_DENIED give {-1, -1, -1}.
        Arrays.fill(granted, answer);
        // The result is handed to the activity directly with request code 100, standing in for the
        // system's reply.
        splash.onRequestPermissionsResult(100, asked, granted);
    }

    static MainActivity main() {
        // Built with no intent, so the main screen starts without going through the splash or
        // consent flow.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void j1FirstRunAsksConsentAndPermissionsThenOpensMain() {
        SplashActivity splash = launch();
        agree(splash, PackageManager.PERMISSION_GRANTED);
        assertEquals(MainActivity.class.getName(), startedClass(splash));
        // The defaults are the opposite of the expected values, so a key that was never written
        // makes the assertion fail.
        assertTrue(SharedPreferencesUtil.getInstance().getBoolean("isAgree", false));
        assertFalse(SharedPreferencesUtil.getInstance().getBoolean("isFirst", true));
    }

    // J1: after the privacy consent, denied permissions still lead on to the main screen.
    @Test
    public void j1FirstRunOpensMainWhenPermissionsAreDenied() {
        SplashActivity splash = launch();
        agree(splash, PackageManager.PERMISSION_DENIED);
        assertEquals(MainActivity.class.getName(), startedClass(splash));
        assertTrue(splash.isFinishing());
    }

    // J1: a first run whose privacy dialog is declined is asked again on the next run.
    @Test
    public void j1DeclinedConsentIsAskedAgain() {
        SplashActivity splash = launch();
        idle(2100);
        // Declining with tv_close finishes the splash without storing consent.
        splash.findViewById(R.id.tv_close).performClick();
        assertTrue(splash.isFinishing());
        // The second launch reads the same preferences, and because consent was never stored the
        // privacy dialog appears again.
        SplashActivity again = launch();
        idle(2100);
        assertTrue(again.findViewById(R.id.tv_confirm).isShown());
    }

    @Test
    public void j1LaterRunShowsTheStoredAdvertCountdownAndSkips() throws Exception {
        // What MainActivity stored from the stand-in's launch advert on the run before.
        MainActivity before = main();
        await(() -> SharedPreferencesUtil.getInstance().getString("ADVERT_URL", null) != null);
        before.finish();
        // With isFirst false, the next launch skips consent and takes the stored-advert countdown
        // path.
        SharedPreferencesUtil.getInstance().putBoolean("isFirst", false);
        SplashActivity splash = launch();
        idle(1000);
        TextView pass = splash.findViewById(R.id.pass_tv);
        await(() -> pass.getVisibility() == View.VISIBLE);
        // After 1000 ms the countdown reads 3 seconds, and another 1000 ms later it reads 2, so it
        // drops one step per second.
        assertEquals("3s跳过", pass.getText().toString());
        idle(1000);
        assertEquals("2s跳过", pass.getText().toString());
        pass.performClick();
        assertEquals(MainActivity.class.getName(), startedClass(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void j2MainShowsFiveTabsTheFloatingAdvertAndExitsOnTwoBacks() throws Exception {
        MainActivity main = main();
        int[] tabs = {R.id.bookcase_layout, R.id.member_layout, R.id.rank_list_layout, R.id.my_layout};
        Class<?>[] fragments = {BookShelfFragment.class, MemberFragment.class, ClassifyFragment.class,
                PersonCenterFragment.class};
        // tabs[i] is paired with fragments[i]; each fragment is found by its simple class name
        // used as its tag, and the clicked tab is disabled while it is current.
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            idle(0);
            assertTrue(main.getSupportFragmentManager().findFragmentByTag(fragments[i].getSimpleName()).isVisible());
            assertFalse(main.findViewById(tabs[i]).isEnabled());
        }
        // choice_layout is the fifth tab and is not in the arrays; clicking it returns to the home
        // page, where the floating advert appears.
        main.findViewById(R.id.choice_layout).performClick();
        View floating = main.findViewById(R.id.image_view);
        await(() -> floating.getVisibility() == View.VISIBLE);
        floating.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("105", detail.getStringExtra("BookId"));

        // The first back press is consumed and only shows the back_again toast; the second, with
        // no clock advanced in between, finishes the activity.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(main.getString(R.string.back_again), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    // J2: the main screen built again from its saved state shows the tab it showed.
    @Test
    public void j2MainKeepsItsTabWhenRebuilt() {
        // This rebuilds the activity from its saved state with the member tab selected.
        ActivityController<MainActivity> main = mainTab(R.id.member_layout);
        main.recreate();
        idle(0);
        assertFalse(main.get().findViewById(R.id.member_layout).isEnabled());
        // The restored screen must not fall back to the home fragment.
        assertFalse(main.get().getSupportFragmentManager().findFragmentByTag(HomePageFragment.class.getSimpleName()).isVisible());
    }

    @Test
    public void j2AdvertPopUpShowsForASignedInReaderAndBackClosesItFirst() throws Exception {
        signIn();
        MainActivity main = main();
        // bg_image is null until the pop-up is added, so it is checked for null before isShown.
        await(() -> main.findViewById(R.id.bg_image) != null && main.findViewById(R.id.bg_image).isShown());
        // Back is consumed by closing the pop-up first.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle(1000);
        assertTrue(main.findViewById(R.id.bg_image) == null || !main.findViewById(R.id.bg_image).isShown());
        // No toast shows that this back press did not count as the first of the two exit presses.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void advertTypeCodesOpenTheDetailOrTheWebPage() {
        // A plain Activity is used as host so that the advert view's started intent can be read
        // from its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String[][] cases = {{"0", BookDetailActivity.class.getName()}, {"1", WebH5Activity.class.getName()},
                {"2", WebH5Activity.class.getName()}};
        for (String[] c : cases) {
            AdvertInfo info = new AdvertInfo();
            info.setType(c[0]);
            // Type 0 carries a book id, while types 1 and 2 carry a page address.
            info.setExtendData("0".equals(c[0]) ? "104" : "http://127.0.0.1/h5");
            ShowAdvertView view = new ShowAdvertView(host);
            view.setAdvertData(info, new ColorDrawable());
            // The listener is called directly with a null first argument and the image view as the
            // clicked view.
            view.onClickListener.onClick(null, view.findViewById(R.id.bg_image));
            Intent started = shadowOf(host).getNextStartedActivity();
            assertEquals(c[1], started.getComponent().getClassName());
            // For example, type 1 opens WebH5Activity with the navigation bar and no action, while
            // type 2 opens it with action isPay and without the bar.
            assertEquals("1".equals(c[0]), started.getBooleanExtra("showNavigationBar", false));
            assertEquals("2".equals(c[0]) ? "isPay" : null, started.getAction());
        }
    }

    /**
     * Scans every dialog Robolectric recorded and returns the first one still showing the version
     * layout, or null, so that await can poll it.
     */
    static Dialog versionDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.version_name_tv) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void j3VersionCheckOffersTheUpdateAndDownloadsIt() throws Exception {
        MainActivity main = main();
        await(() -> versionDialog() != null);
        Dialog dialog = versionDialog();
        assertEquals("2.2.0", ((TextView) dialog.findViewById(R.id.version_name_tv)).getText().toString());
        dialog.findViewById(R.id.now_update_tv).performClick();
        assertFalse(dialog.isShowing());
        await(() -> {
            // peek leaves the intent queued; the installer intent is started from the application
            // context, so the application's shadow is checked, and the package-archive type marks
            // it.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && "application/vnd.android.package-archive".equals(next.getType());
        });
    }

    @Test
    public void j4WebPagesGuideAndAdvert() {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WebH5Activity.class)
                .putExtra("url", "http://127.0.0.1/h5/help.html");
        WebH5Activity web = Robolectric.buildActivity(WebH5Activity.class, page).setup().get();
        WebView webView = web.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1/h5/help.html", shadowOf(webView).getLastLoadedUrl());
        // The page bridge is registered under the name "android", so JavaScript calls arrive
        // through open with a JSON argument.
        Object bridge = shadowOf(webView).getJavascriptInterface("android");
        ((WebH5Activity.JavaScriptInterface) bridge).open("{\"path\":\"/book/detail\",\"bookId\":\"101\"}");
        Intent detail = shadowOf(web).getNextStartedActivity();
        assertEquals("101", detail.getStringExtra("BookId"));
        assertTrue(web.isFinishing());

        Bundle pay = new Bundle();
        pay.putString("title", "pay");
        pay.putString("url", "http://127.0.0.1/h5/pay");
        // AlipaysWebActivity reads title and url from the extras bundle.
        AlipaysWebActivity alipay = Robolectric.buildActivity(AlipaysWebActivity.class,
                new Intent().putExtras(pay)).setup().get();
        assertEquals("http://127.0.0.1/h5/pay", shadowOf((WebView) alipay.findViewById(R.id.webview)).getLastLoadedUrl());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.splash_jump).performClick();
        assertEquals(MainActivity.class.getName(), startedClass(guide));

        // Built with no extras, AdvertActivity goes straight on to the main screen.
        AdvertActivity advert = Robolectric.buildActivity(AdvertActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), startedClass(advert));
    }

    @Test
    public void j5RewardVideoFromAWebPageGrantsNoRewardWhenNoAdLoads() {
        // Both location permissions are granted beforehand, so the video path runs without asking
        // for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WebH5Activity.class)
                .putExtra("url", "http://127.0.0.1/h5/sign.html");
        WebH5Activity web = Robolectric.buildActivity(WebH5Activity.class, page).setup().get();
        WebView webView = web.findViewById(R.id.webview);
        ((WebH5Activity.JavaScriptInterface) shadowOf(webView).getJavascriptInterface("android"))
                .open("{\"path\":\"startVideo\"}");
        idle(200);
        // With no ad loaded after 200 ms, the failure is reported to the page by loading the
        // script URL javascript:page.videoFail().
        assertEquals("javascript:page.videoFail()", shadowOf(webView).getLastLoadedUrl());
    }
}
