/*
 * Holds a user profile in one Serializable object. It covers identity and account strings,
 * nickname and avatar, membership and login strings, third-party ids and bind flags, an OrderInfo,
 * and a UserMoney block of balances. Most accessors read or write the field of the same name. The
 * exceptions are getUid and setUid, which use the field id, and isBindMob and setBindMob, which
 * use isBindMob. UserMoney and OrderInfo are non-static inner classes reached through the data and
 * orderInfo fields.
 */
package com.zaldavia.reader.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * Exposed as getUid and setUid rather than getId, so search for uid when tracing its use.
     */
    private String id;
    private String account;
    /**
     * A boolean, so it has two states, and this class gives no mapping for true or false.
     */
    private boolean gender;
    private String nickName;
    /**
     * integration, Paying, uservip and lastLoginTime are all Strings, so callers parse any number
     * or time out of them themselves.
     */
    private String integration;
    private String avatar;
    private String lastLoginTime;//登录时间
    private String grouptitle;
    private String Paying;
    private String mob;
    private String uservip;//会员等级
    /**
     * These id strings are stored apart from the qq, sina, baidu and wechat booleans below. An id
     * can be present while its flag is false, or the reverse, since nothing here ties them
     * together.
     */
    private String qqid;
    private String sinaid;
    private String baiduid;
    private String wechatid;
    /**
     * Independent of hasBindMob further down; the two are set separately and nothing here keeps
     * them in step.
     */
    private boolean isBindMob;//是否已验证
    private OrderInfo orderInfo;

    /**
     * Named data, but it holds the UserMoney balances, reached through getData and setData.
     */
    private UserMoney data;

    /**
     * Each Cg...Tip string pairs with a has... flag below: avatar with hasCgAvatar, nickname with
     * hasCgNkName and phone binding with hasBindMob. The class stores both sides without linking
     * them.
     */
    private String CgAvatarTip;
    private String CgNkNameTip;
    private String CgBindMobTip;

    private boolean hasCgAvatar;
    private boolean hasCgNkName;
    private boolean hasBindMob;
    //是否绑定了三方登录
    private boolean qq;
    private boolean sina;
    private boolean baidu;
    private boolean wechat;

    /**
     * The boolean accessor names follow the is and set convention, so the field isBindMob is
     * reached through isBindMob and setBindMob.
     */
    public boolean isBindMob() {
        return isBindMob;
    }

    public void setBindMob(boolean bindMob) {
        isBindMob = bindMob;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
    }

    public String getCgAvatarTip() {
        return CgAvatarTip;
    }

    public void setCgAvatarTip(String CgAvatarTip) {
        this.CgAvatarTip = CgAvatarTip;
    }

    public String getCgNkNameTip() {
        return CgNkNameTip;
    }

    public void setCgNkNameTip(String CgNkNameTip) {
        this.CgNkNameTip = CgNkNameTip;
    }

    public String getCgBindMobTip() {
        return CgBindMobTip;
    }

    public void setCgBindMobTip(String CgBindMobTip) {
        this.CgBindMobTip = CgBindMobTip;
    }

    public UserMoney getData() {
        return data;
    }

    public void setData(UserMoney data) {
        this.data = data;
    }

    public String getUid() {
        return id;
    }

    /**
     * Writes the field id; the parameter name uId differs from it.
     */
    public void setUid(String uId) {
        this.id = uId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIntegration() {
        return integration;
    }

    public void setIntegration(String integration) {
        this.integration = integration;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getGrouptitle() {
        return grouptitle;
    }

    public void setGrouptitle(String grouptitle) {
        this.grouptitle = grouptitle;
    }

    public String getPaying() {
        return Paying;
    }

    /**
     * The field Paying starts with a capital letter, so the setter assigns it without this.
     */
    public void setPaying(String paying) {
        Paying = paying;
    }

    public String getMob() {
        return mob;
    }

    public void setMob(String mob) {
        this.mob = mob;
    }

    public String getUservip() {
        return uservip;
    }

    public void setUservip(String uservip) {
        this.uservip = uservip;
    }

    public String getQqid() {
        return qqid;
    }

    public void setQqid(String qqid) {
        this.qqid = qqid;
    }

    public String getSinaid() {
        return sinaid;
    }

    public void setSinaid(String sinaid) {
        this.sinaid = sinaid;
    }

    public String getBaiduid() {
        return baiduid;
    }

    public void setBaiduid(String baiduid) {
        this.baiduid = baiduid;
    }

    public String getWechatid() {
        return wechatid;
    }

    public void setWechatid(String wechatid) {
        this.wechatid = wechatid;
    }

    public boolean isGender() {
        return gender;
    }

    public void setGender(boolean gender) {
        this.gender = gender;
    }

    public boolean isHasCgAvatar() {
        return hasCgAvatar;
    }

    public void setHasCgAvatar(boolean hasCgAvatar) {
        this.hasCgAvatar = hasCgAvatar;
    }

    public boolean isHasCgNkName() {
        return hasCgNkName;
    }

    public void setHasCgNkName(boolean hasCgNkName) {
        this.hasCgNkName = hasCgNkName;
    }

    public boolean isHasBindMob() {
        return hasBindMob;
    }

    public void setHasBindMob(boolean hasBindMob) {
        this.hasBindMob = hasBindMob;
    }

    public boolean isQq() {
        return qq;
    }

    public void setQq(boolean qq) {
        this.qq = qq;
    }

    public boolean isSina() {
        return sina;
    }

    public void setSina(boolean sina) {
        this.sina = sina;
    }

    public boolean isBaidu() {
        return baidu;
    }

    public void setBaidu(boolean baidu) {
        this.baidu = baidu;
    }

    public boolean isWechat() {
        return wechat;
    }

    public void setWechat(boolean wechat) {
        this.wechat = wechat;
    }

    /**
     * As an inner class, an instance needs an enclosing UserInfo and is created as userInfo.new
     * UserMoney(). Every balance here is a String, so sums or comparisons require parsing, and
     * handling a failed parse is up to the caller.
     */
    public class UserMoney {
        private String vipMoney;
        private String todayRecomm;
        private String ticketCount;
        /**
         * Kept under the name extcredits2 and used as is; like the other balances it is a String.
         */
        private String extcredits2;
        private String recomms;
        private String gradeTicketCount;

        public String getVipMoney() {
            return vipMoney;
        }

        public void setVipMoney(String vipMoney) {
            this.vipMoney = vipMoney;
        }

        public String getTodayRecomm() {
            return todayRecomm;
        }

        public void setTodayRecomm(String todayRecomm) {
            this.todayRecomm = todayRecomm;
        }

        public String getTicketCount() {
            return ticketCount;
        }

        public void setTicketCount(String ticketCount) {
            this.ticketCount = ticketCount;
        }

        public String getExtcredits2() {
            return extcredits2;
        }

        public void setExtcredits2(String extcredits2) {
            this.extcredits2 = extcredits2;
        }

        public String getRecomms() {
            return recomms;
        }

        public void setRecomms(String recomms) {
            this.recomms = recomms;
        }

        public String getGradeTicketCount() {
            return gradeTicketCount;
        }

        public void setGradeTicketCount(String gradeTicketCount) {
            this.gradeTicketCount = gradeTicketCount;
        }

    }

    /**
     * Inner class holding order text, an order type and expiry data. hasExpired is a stored flag,
     * not derived from expiredTime, so the two can disagree when they are set separately.
     */
    public class OrderInfo {
        private String desc;
        private String orderType;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        /**
         * The fields are declared between accessors; their position has no effect on behaviour.
         */
        private boolean hasExpired;

        public boolean isHasExpired() {
            return hasExpired;
        }

        public void setHasExpired(boolean hasExpired) {
            this.hasExpired = hasExpired;
        }

        private String expiredTime;

        public String getExpiredTime() {
            return expiredTime;
        }

        public void setExpiredTime(String expiredTime) {
            this.expiredTime = expiredTime;
        }
    }

}
