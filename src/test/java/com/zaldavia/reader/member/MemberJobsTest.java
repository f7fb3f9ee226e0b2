package com.zaldavia.reader.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.reader.MainActivity;
import com.zaldavia.reader.R;
import com.zaldavia.reader.ServerTestBase;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.bean.CouponsInfo;
import com.zaldavia.reader.bean.PushInfo;
import com.zaldavia.reader.bean.UserInfo;
import com.zaldavia.reader.manager.CollectionsManager;
import com.zaldavia.reader.ui.activity.ClassifyListActivity;
import com.zaldavia.reader.ui.activity.MyCouponsActivity;
import com.zaldavia.reader.ui.activity.RechargeActivity;
import com.zaldavia.reader.ui.activity.RechargeDialogActivity;
import com.zaldavia.reader.ui.activity.SetLikeActivity;
import com.zaldavia.reader.ui.activity.VIPRechargeActivity;
import com.zaldavia.reader.ui.fragment.MemberFragment;
import com.zaldavia.reader.ui.fragment.PushMessageFragment;
import com.zaldavia.reader.ui.view.member.MemberBannerView;
import com.zaldavia.reader.ui.view.member.MemberInfoView;
import com.zaldavia.reader.ui.view.member.MemberRankView;
import com.zaldavia.reader.ui.view.member.VipTodayRecommendView;
import com.zaldavia.server.BookServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs J14 to J19 (JOBS.md): reading preference, buying coins and VIP, the member tab, push
 * messages and coupons, against the book server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest extends ServerTestBase {

    /** The signed-in user's coins and vouchers, as the server answers them. */
    private static UserInfo.UserMoney money() {
        return BookApi.getInstance().getUserInfo(AbsHashParams.getMap()).toBlocking().first()
                .getData().getData();
    }

    /** The signed-in user's order type ("0": no VIP), as the server answers it. */
    private static String orderType() {
        return BookApi.getInstance().getUserInfo(AbsHashParams.getMap()).toBlocking().first()
                .getData().getOrderInfo().getOrderType();
    }

    /** Receives the user's newcomer gift (two recharge coupons) as the app's first login does. */
    private static void takeNewcomerGift() {
        BookApi.getInstance().firstLogin(AbsHashParams.getMap()).toBlocking().first();
    }

    /** Collects the messages posted on the app's EventBus. */
    public static class Events {
        final List<MessageEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(MessageEvent event) {
            events.add(event);
        }

        boolean posted(String message) {
            return events.stream().anyMatch(e -> e.getMessage().equals(message));
        }
    }

    private final Events events = new Events();

    @Before
    public void listen() {
        EventBus.getDefault().register(events);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(events);
    }

    /** The payment screen the recharge screens start, run to its answer. */
    private static RechargeDialogActivity pay(Activity from) throws InterruptedException {
        RechargeDialogActivity pay = next(from, RechargeDialogActivity.class);
        await(pay::isFinishing);
        return pay;
    }

    // J14: the preference chosen is saved and the home feed is told to reload; none chosen, none saved.
    @Test
    public void j14PreferenceSaved() {
        SetLikeActivity like = Robolectric.buildActivity(SetLikeActivity.class).setup().get();
        like.findViewById(R.id.tv_direct).performClick();
        assertEquals("请选择阅读偏好!", ShadowToast.getTextOfLatestToast());
        assertFalse(like.isFinishing());

        like.findViewById(R.id.rl_boy_sel).performClick();
        assertEquals(View.VISIBLE, like.findViewById(R.id.iv_boy_sel).getVisibility());
        assertEquals(View.GONE, like.findViewById(R.id.iv_girl_sel).getVisibility());
        like.findViewById(R.id.tv_direct).performClick();
        assertEquals("male", SharedPreferencesUtil.getInstance().getString("preference"));
        assertTrue(like.isFinishing());
        assertTrue(events.posted("refresh_main_data"));
    }

    // J15: the balance shown is the server's; an amount and a pay type go to the billing stand-in,
    // which answers unpaid: no success, the screen stays, the balance is as it was.
    @Test
    public void j15RechargeEndsUnpaidAndTheBalanceStays() throws Exception {
        BookServer.giveCoins(signIn(), 500);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        GridView amounts = recharge.findViewById(R.id.gridView);
        RecyclerView payTypes = recharge.findViewById(R.id.activity_recharge_swipe_target);
        TextView coins = recharge.findViewById(R.id.payment_activity_account_coin);
        await(() -> amounts.getAdapter() != null && "500".equals(coins.getText().toString()));

        amounts.getAdapter().getView(1, null, amounts).findViewById(R.id.payment_amount_item_all).performClick();
        row(payTypes, 0).performClick();
        recharge.findViewById(R.id.activity_recharge_pay_btn).performClick();
        Intent order = shadowOf(recharge).peekNextStartedActivity();
        assertEquals(30, order.getIntExtra("totalMoney", 0));
        assertEquals(1, order.getIntExtra("payType", 0));

        RechargeDialogActivity pay = pay(recharge);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("未支付"));
        assertFalse(events.posted("RechargeSuccess"));
        assertFalse(recharge.isFinishing());
        assertEquals("500", money().getVipMoney());
    }

    // J16: the VIP plans come from the server; a plan and a pay type go to the billing stand-in,
    // which answers unpaid: the user stays a non-member.
    @Test
    public void j16VipOrderEndsUnpaid() throws Exception {
        signIn();
        VIPRechargeActivity vip = Robolectric.buildActivity(VIPRechargeActivity.class).setup().get();
        RecyclerView plans = vip.findViewById(R.id.vip_recycler_view);
        TextView status = vip.findViewById(R.id.vip_recharge_top_vip_des);
        await(() -> plans.getAdapter().getItemCount() == 3 && status.getText().length() > 0);
        assertEquals("您还不是会员，快去开通吧！", status.getText().toString());

        row(plans, 2).performClick();
        RecyclerView payTypes = vip.getWindow().getDecorView().findViewById(R.id.activity_vip_recharge);
        View dialog = (View) payTypes.getParent();
        assertEquals("¥168", ((TextView) dialog.findViewById(R.id.tv_price)).getText().toString());
        row(payTypes, 1).performClick();
        dialog.findViewById(R.id.activity_payment_pay_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent order = shadowOf(vip).peekNextStartedActivity();
        assertEquals(168, order.getIntExtra("totalMoney", 0));
        assertEquals(12, order.getIntExtra("payType", 0));

        pay(vip);
        assertFalse(events.posted("RechargeSuccess"));
        assertFalse(vip.isFinishing());
        assertEquals("0", orderType());
    }

    // J17: tab 2 lays the server's member modules out around the user's row; the rank module lists
    // its first rank; the pay button sends a guest to log in.
    @Test
    public void j17MemberTabShowsTheModules() throws Exception {
        MainActivity main = mainTab(R.id.member_layout).get();
        View tab = tabView(main, MemberFragment.class);
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 7);

        assertTrue(row(list, 0) instanceof MemberBannerView);
        MemberInfoView user = (MemberInfoView) row(list, 1);
        assertEquals("您还未登录", ((TextView) user.findViewById(R.id.user_name_tv)).getText().toString());
        VipTodayRecommendView mustRead = (VipTodayRecommendView) row(list, 2);
        assertEquals("会员必读", ((TextView) mustRead.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("会员推荐", ((TextView) row(list, 3).findViewById(R.id.tv_title)).getText().toString());
        MemberRankView ranks = (MemberRankView) row(list, 4);
        assertEquals("会员榜单", ((TextView) ranks.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((RecyclerView) ranks.findViewById(R.id.rank_recycler_view)).getAdapter().getItemCount() > 0);
        assertTrue(((RecyclerView) ranks.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        assertEquals("会员新书", ((TextView) row(list, 5).findViewById(R.id.tv_title)).getText().toString());
        // a tile of the member rights opens its category's books
        row(row(list, 6).findViewById(R.id.top_recycler_view), 1).performClick();
        ClassifyListActivity category = next(main, ClassifyListActivity.class);
        RecyclerView books = category.findViewById(R.id.swipe_target);
        await(() -> books.getAdapter().getItemCount() > 0);

        user.findViewById(R.id.tv_pay).performClick();
        assertEquals("com.zaldavia.reader.ui.activity.LoginActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // J18: the stored push messages are listed; one about a chapter opens the reader there.
    @Test
    public void j18PushMessagesListed() {
        PushInfo chapter = new PushInfo();
        chapter.setTitle("新章节");
        chapter.setContent("你追的书更新了");
        chapter.setTime("2026-12-16 08:00");
        chapter.setType("0");
        chapter.setBid("1");
        chapter.setCid("2");
        PushInfo page = new PushInfo();
        page.setTitle("活动");
        page.setType("1");
        page.setValue("https://m.novelapp.example/event");
        CollectionsManager.getInstance().putPushList(org.robolectric.RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList(chapter, page)), "pushList");

        Activity host = host(PushMessageFragment.class, new Intent());
        RecyclerView list = host.findViewById(R.id.push_msg_rv);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("新章节", ((TextView) first.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("你追的书更新了", ((TextView) first.findViewById(R.id.content_tv)).getText().toString());
        first.performClick();
        Intent read = shadowOf(host).getNextStartedActivity();
        assertEquals("com.zaldavia.reader.ui.activity.ReadActivity", read.getComponent().getClassName());
        assertEquals("1", read.getStringExtra("BookId"));
        assertEquals("2", read.getStringExtra("BookCid"));
    }

    // J19: the user's coupons come from the server, usable ones for the amount first; choosing one
    // hands it back to the recharge view that asked. The gift brings nothing spendable.
    @Test
    public void j19CouponsListedFromTheServer() throws Exception {
        signIn();
        takeNewcomerGift();
        assertEquals("0", money().getVipMoney());
        assertEquals("0", money().getExtcredits2());
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MyCouponsActivity.class)
                .putExtra("fromRead", true).putExtra("payAmount", 30);
        MyCouponsActivity coupons = Robolectric.buildActivity(MyCouponsActivity.class, open).setup().get();
        ViewPager pager = coupons.findViewById(R.id.view_pager);
        RecyclerView usable = pager.getChildAt(0).findViewById(R.id.swipe_target);
        await(() -> usable.getAdapter().getItemCount() == 2);
        View first = row(usable, 0);
        assertEquals("充30抵扣3元", ((TextView) first.findViewById(R.id.item_coupons_name)).getText().toString());
        assertEquals("满100可用", ((TextView) row(usable, 1).findViewById(R.id.item_coupons_select_btn)).getText().toString());

        first.findViewById(R.id.item_coupons_all_layout).performClick();
        MessageEvent chosen = events.events.stream().filter(e -> e.getMessage().equals("selectCoupon")).findFirst().get();
        assertEquals(3, ((CouponsInfo) chosen.getObject()).getAmount());
        assertTrue(coupons.isFinishing());
    }

    // The recharge screens ask a guest to log in first; giving up there closes the screen.
    @Test
    public void rechargeAsksAGuestToLogIn() {
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        org.robolectric.shadows.ShadowActivity.IntentForResult login = shadowOf(recharge).getNextStartedActivityForResult();
        assertEquals("com.zaldavia.reader.ui.activity.LoginActivity", login.intent.getComponent().getClassName());
        shadowOf(recharge).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertTrue(recharge.isFinishing());
    }

    // A signed-in member row shows the server's account and opens the VIP screen.
    @Test
    public void memberRowOfASignedInUserOpensVip() throws Exception {
        signIn();
        MainActivity main = mainTab(R.id.member_layout).get();
        RecyclerView list = tabView(main, MemberFragment.class).findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 7 && !"您还未登录".contentEquals(
                ((TextView) row(list, 1).findViewById(R.id.user_name_tv)).getText()));
        View user = row(list, 1);
        assertEquals("开通会员，享受畅读特权", ((TextView) user.findViewById(R.id.status_tv)).getText().toString());
        user.findViewById(R.id.tv_pay).performClick();
        assertEquals(VIPRechargeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // Coupon tabs with nothing in them say which kind is missing.
    @Test
    public void emptyCouponTabsSaySo() throws Exception {
        signIn();
        MyCouponsActivity coupons = Robolectric.buildActivity(MyCouponsActivity.class).setup().get();
        TextView empty = ((ViewPager) coupons.findViewById(R.id.view_pager)).getChildAt(0).findViewById(R.id.tvCouponsEmpty);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无可用优惠券~", empty.getText().toString());
    }
}
