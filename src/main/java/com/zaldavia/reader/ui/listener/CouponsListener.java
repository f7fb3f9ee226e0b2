/*
 * Callbacks for a coupon: choosing it, or recharging with it.
 */
package com.zaldavia.reader.ui.listener;

import com.zaldavia.reader.bean.CouponsInfo;

public interface CouponsListener {
    void onCouponClick(CouponsInfo couponsInfo);

    void goRecharge(CouponsInfo couponsInfo);
}
