package com.zaldavia.reader.member;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldavia.reader.ServerTestBase;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.bean.base.AbsHashParams;

/**
 * The server stand-in's answers about the signed-in user, and list rows laid out.
 */
public abstract class MemberTestBase extends ServerTestBase {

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
}
