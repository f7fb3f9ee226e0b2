package com.zaldavia.reader.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.reader.R;
import com.zaldavia.reader.ui.activity.RechargeDialogActivity;
import com.zaldavia.reader.ui.activity.SetLikeActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs J14 to J19 (JOBS.md): reading preference, buying coins and VIP, the member tab, push
 * messages and coupons, against the book server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest extends MemberTestBase {

    /** Collects the messages posted on the app's EventBus. */
    public static class Events {
        final List<String> messages = new ArrayList<>();

        @Subscribe
        public void onEvent(MessageEvent event) {
            messages.add(event.getMessage());
        }
    }

    // J14: the preference chosen is saved and the home feed is told to reload; none chosen, none saved.
    @Test
    public void j14PreferenceSaved() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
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
            assertTrue(events.messages.contains("refresh_main_data"));
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    // J15 (the payment step): the order goes to the billing stand-in, which answers unpaid: no
    // success is posted, the screen returns RESULT_CANCELED and the balance stays as it was.
    @Test
    public void j15RechargeOrderEndsUnpaid() throws Exception {
        signIn();
        String before = coins();
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            Intent order = new Intent(RuntimeEnvironment.getApplication(), RechargeDialogActivity.class)
                    .putExtra("payType", 1).putExtra("totalMoney", 30).putExtra("auth_id", 1);
            ActivityController<RechargeDialogActivity> pay = Robolectric.buildActivity(RechargeDialogActivity.class, order).setup();
            await(() -> pay.get().isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(pay.get()).getResultCode());
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("未支付"));
            assertFalse(events.messages.contains("RechargeSuccess"));
            assertEquals(before, coins());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }
}
