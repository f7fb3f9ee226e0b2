package com.zaldavia.reader.member;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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
 * The book server stand-in started in-process for each test, the app pointed at it.
 */
public abstract class MemberTestBase {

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

    /** Signs the stand-in's ready account in, saving what a login saves; returns its uid. */
    static String signIn() {
        Map<String, String> params = AbsHashParams.getMap();
        params.put("account", "13800000000");
        params.put("pwd", "reader123");
        UserInfoEntity entity = BookApi.getInstance().login(params).toBlocking().first();
        SharedPreferencesUtil.getInstance().putString("token", entity.getToken());
        SharedPreferencesUtil.getInstance().putBoolean("guide_activity", true);
        return entity.getData().getUid();
    }

    /** The signed-in user's coins, as the server answers them. */
    static String coins() {
        return BookApi.getInstance().getUserInfo(AbsHashParams.getMap()).toBlocking().first()
                .getData().getData().getVipMoney();
    }

    /** The signed-in user's order type ("0": no VIP), as the server answers it. */
    static String orderType() {
        return BookApi.getInstance().getUserInfo(AbsHashParams.getMap()).toBlocking().first()
                .getData().getOrderInfo().getOrderType();
    }

    /** Receives the user's newcomer gift (two recharge coupons) as the app's first login does. */
    static void takeNewcomerGift() {
        BookApi.getInstance().firstLogin(AbsHashParams.getMap()).toBlocking().first();
    }

    /** The row at position of a list, laid out. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Idles the main looper until the answer has arrived (bounded: 10 s). */
    static void await(BooleanSupplier arrived) throws InterruptedException {
        for (int i = 0; i < 2000 && !arrived.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("no answer from the server stand-in", arrived.getAsBoolean());
    }
}
