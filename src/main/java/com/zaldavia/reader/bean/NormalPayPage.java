/*
 * Groups everything one pay screen shows into a single tree: a list of ReadPayTypes, a PayModule
 * wrapping ReadPayMoneys, a MonthlyModule wrapping ReadPayMonthlys, a list of coupons and a
 * two-line Tip. The class only stores and returns these parts. Which module a screen uses, and
 * which pay type or amount is checked, is left to the code that reads it. Any part may be null if
 * it was never set, so readers check each one before use.
 */
package com.zaldavia.reader.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay page: pay types, the amounts to pay (payModule) or the monthly plans (monthlyModule),
 * the user's coupons, the tip at the bottom and the "more" text.
 */
public class NormalPayPage {

    /**
     * An int, so it reads as 0 if it was never set.
     */
    private int auth_id;
    private String moreTxt;
    private List<ReadPayTypes> payTypes;
    private PayModule payModule;
    private MonthlyModule monthlyModule;
    private List<CouponsInfo> discountCoupons;
    private Tip tip_bottom;

    public int getAuth_id() {
        return auth_id;
    }

    public void setAuth_id(int auth_id) {
        this.auth_id = auth_id;
    }

    public String getMoreTxt() {
        return moreTxt;
    }

    public void setMoreTxt(String moreTxt) {
        this.moreTxt = moreTxt;
    }

    public List<ReadPayTypes> getPayTypes() {
        return payTypes;
    }

    public void setPayTypes(List<ReadPayTypes> payTypes) {
        this.payTypes = payTypes;
    }

    public PayModule getPayModule() {
        return payModule;
    }

    public void setPayModule(PayModule payModule) {
        this.payModule = payModule;
    }

    public MonthlyModule getMonthlyModule() {
        return monthlyModule;
    }

    public void setMonthlyModule(MonthlyModule monthlyModule) {
        this.monthlyModule = monthlyModule;
    }

    public List<CouponsInfo> getDiscountCoupons() {
        return discountCoupons;
    }

    public void setDiscountCoupons(List<CouponsInfo> discountCoupons) {
        this.discountCoupons = discountCoupons;
    }

    public Tip getTip_bottom() {
        return tip_bottom;
    }

    public void setTip_bottom(Tip tip_bottom) {
        this.tip_bottom = tip_bottom;
    }

    /**
     * Wraps the amount list in its own object. A page with no amounts may therefore have a null
     * payModule, or a payModule whose moneys is null or empty.
     */
    public static class PayModule {

        /**
         * Declared as ArrayList rather than List, so any list handed to setMoneys must be an
         * ArrayList.
         */
        private ArrayList<ReadPayMoneys> moneys;

        public ArrayList<ReadPayMoneys> getMoneys() {
            return moneys;
        }

        public void setMoneys(ArrayList<ReadPayMoneys> moneys) {
            this.moneys = moneys;
        }
    }

    public static class MonthlyModule {

        private ArrayList<ReadPayMonthlys> items;

        public ArrayList<ReadPayMonthlys> getItems() {
            return items;
        }

        public void setItems(ArrayList<ReadPayMonthlys> items) {
            this.items = items;
        }
    }

    public static class Tip {

        private String title;
        private String subTxt;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTxt() {
            return subTxt;
        }

        public void setSubTxt(String subTxt) {
            this.subTxt = subTxt;
        }
    }
}
