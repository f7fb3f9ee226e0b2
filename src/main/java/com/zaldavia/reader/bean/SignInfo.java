/*
 * Models a sign-in cycle: counters, a list of per-day entries, a tip text and incentive video
 * info. Data nests from SignInfo through punch_card_list to SignItemInfo. Each SignItemInfo has a
 * RewardsInfo with a common and an append CommonInfo, and each CommonInfo points to a
 * SignDataInfo. Every nested type is a non-static inner class, so each instance keeps a reference
 * to an enclosing SignInfo. The class holds no logic beyond getters and setters.
 */
package com.zaldavia.reader.bean;

import java.util.ArrayList;

public class SignInfo {

    private int cycle_id;//周期id
    private int cycle_days;//累计签到总天数
    private int day_count;//新周期签到天数
    private int repunch_day_count;//补签到累计天数

    /**
     * Starts null and nothing here fills it, so callers must check it before iterating.
     */
    private ArrayList<SignItemInfo> punch_card_list;

    /**
     * Kept apart from the day list; its accessors sit at the end of the class.
     */
    private VideoInfo incentiveVideo;

    private String signTip;//签到提示

    public int getCycle_id() {
        return cycle_id;
    }

    public void setCycle_id(int cycle_id) {
        this.cycle_id = cycle_id;
    }

    public int getDay_count() {
        return day_count;
    }

    public void setDay_count(int day_count) {
        this.day_count = day_count;
    }

    public int getRepunch_day_count() {
        return repunch_day_count;
    }

    public void setRepunch_day_count(int repunch_day_count) {
        this.repunch_day_count = repunch_day_count;
    }

    public ArrayList<SignItemInfo> getPunch_card_list() {
        return punch_card_list;
    }

    public void setPunch_card_list(ArrayList<SignItemInfo> punch_card_list) {
        this.punch_card_list = punch_card_list;
    }

    public String getSignTip() {
        return signTip;
    }

    public void setSignTip(String signTip) {
        this.signTip = signTip;
    }

    public int getCycle_days() {
        return cycle_days;
    }

    public void setCycle_days(int cycle_days) {
        this.cycle_days = cycle_days;
    }

    /**
     * As an inner class, code outside SignInfo creates one with signInfo.new SignItemInfo(), and
     * it keeps its SignInfo reachable.
     */
    public class SignItemInfo {
        private String date;//签到日期
        private int days;//当前累计签到数
        private int times;//签到次数
        /**
         * status and is_today are plain ints that this class never checks, so their meaning rests
         * with whoever sets them.
         */
        private int status;//签到状态
        private int is_today;//是否当天
        private RewardsInfo rewardsInfo;//两个显示(common、append)

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public int getIs_today() {
            return is_today;
        }

        public void setIs_today(int is_today) {
            this.is_today = is_today;
        }

        public RewardsInfo getRewardsInfo() {
            return rewardsInfo;
        }

        public void setRewardsInfo(RewardsInfo rewardsInfo) {
            this.rewardsInfo = rewardsInfo;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }
    }

    /**
     * Holds the two reward slots of one day; both start null, since neither is set on
     * construction.
     */
    public class RewardsInfo {
        private CommonInfo common;
        private CommonInfo append;

        public CommonInfo getCommon() {
            return common;
        }

        public void setCommon(CommonInfo common) {
            this.common = common;
        }

        public CommonInfo getAppend() {
            return append;
        }

        public void setAppend(CommonInfo append) {
            this.append = append;
        }
    }

    /**
     * The int amount sits beside a SignDataInfo, so the number shown and its name and unit come
     * from two different objects.
     */
    public class CommonInfo {
        private int reward_amount;
        private SignDataInfo reward_info;

        public int getReward_amount() {
            return reward_amount;
        }

        public void setReward_amount(int reward_amount) {
            this.reward_amount = reward_amount;
        }

        public SignDataInfo getReward_info() {
            return reward_info;
        }

        public void setReward_info(SignDataInfo reward_info) {
            this.reward_info = reward_info;
        }
    }

    public class SignDataInfo {
        private String reward_name;//签到获得的奖励
        /**
         * reward_type is an int code and extend_data a free string, and this class attaches no
         * check or meaning to either.
         */
        private int reward_type;
        private String extend_data;
        private String reward_unit;//单位，金币、书券等

        public String getReward_name() {
            return reward_name;
        }

        public void setReward_name(String reward_name) {
            this.reward_name = reward_name;
        }

        public int getReward_type() {
            return reward_type;
        }

        public void setReward_type(int reward_type) {
            this.reward_type = reward_type;
        }

        public String getExtend_data() {
            return extend_data;
        }

        public void setExtend_data(String extend_data) {
            this.extend_data = extend_data;
        }

        public String getReward_unit() {
            return reward_unit;
        }

        public void setReward_unit(String reward_unit) {
            this.reward_unit = reward_unit;
        }
    }

    public class VideoInfo {
        /**
         * The field name starts in upper case, so the setter can assign it without this.
         */
        private boolean ActivedToday;
        private int coins;

        public boolean isActivedToday() {
            return ActivedToday;
        }

        public void setActivedToday(boolean activedToday) {
            ActivedToday = activedToday;
        }

        public int getCoins() {
            return coins;
        }

        public void setCoins(int coins) {
            this.coins = coins;
        }
    }

    public VideoInfo getIncentiveVideo() {
        return incentiveVideo;
    }

    public void setIncentiveVideo(VideoInfo incentiveVideo) {
        this.incentiveVideo = incentiveVideo;
    }
}
