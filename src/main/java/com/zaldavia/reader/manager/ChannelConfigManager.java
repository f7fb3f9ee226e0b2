/*
 * Maps the analytics channel name reported for the running app to a channel id string, using the
 * Channel enum as a table of name and id pairs. getInstance hands out one shared manager, and
 * getChannelId starts from the ZALDAVIA id and replaces it when the name matches a constant
 * exactly.
 */
package com.zaldavia.reader.manager;

import android.text.TextUtils;

import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.reader.ReaderApplication;
import com.umeng.analytics.AnalyticsConfig;

public class ChannelConfigManager {

    /**
     * Created on the first getInstance call; the manager keeps no per-instance state, so every
     * call behaves the same.
     */
    private static ChannelConfigManager manager;

    public static ChannelConfigManager getInstance() {
        if (manager == null)
            manager = new ChannelConfigManager();
        return manager;
    }

    /**
     * 获取渠道号
     *
     * @return 渠道id
     */
    public String getChannelId() {
        // A null or empty channel name skips all matching and returns the ZALDAVIA id.
        String channelName = AnalyticsConfig.getChannel(ReaderApplication.getsInstance());
        String id = Channel.ZALDAVIA.getId();
        if (!TextUtils.isEmpty(channelName)) {
            // Matching is exact and case-sensitive, so a reported "OPPO" does not match "oppo" and
            // falls through to the stored "channel_id" value.
            if (Channel.OPPO.getName().equals(channelName)) {
                id = Channel.OPPO.getId();
            } else if (Channel.VIVO.getName().equals(channelName)) {
                id = Channel.VIVO.getId();
            } else if (Channel.C360.getName().equals(channelName)) {
                id = Channel.C360.getId();
            } else if (Channel.HUAWEI.getName().equals(channelName)) {
                id = Channel.HUAWEI.getId();
            } else if (Channel.YINGYONGBAO.getName().equals(channelName)) {
                id = Channel.YINGYONGBAO.getId();
            } else if (Channel.ZALDAVIA.getName().equals(channelName)) {
                id = Channel.ZALDAVIA.getId();
            } else if (Channel.XIAOMI.getName().equals(channelName)) {
                id = Channel.XIAOMI.getId();
            } else {
                // A non-empty name that matches no constant uses the id stored under "channel_id"
                // instead of the ZALDAVIA default.
                id = SharedPreferencesUtil.getInstance().getString("channel_id");
            }
        }
        return id;
    }

    /**
     * Each constant pairs the channel name reported by the analytics library with the id returned
     * for it.
     */
    public enum Channel {
        OPPO("oppo", "24517"),
        VIVO("vivo", "24516"),
        C360("c360", "24514"),
        HUAWEI("huawei", "24515"),
        YINGYONGBAO("yingyongbao", "24518"),
        ZALDAVIA("zaldavia", "24510"),
        XIAOMI("xiaomi", "24509");

        private String name;
        private String id;

        Channel(String name, String id) {
            this.name = name;
            this.id = id;
        }

        public String getName() {
            return name;
        }

        /**
         * The setters change the shared enum constant, so a change made here affects every later
         * getChannelId call in the process.
         */
        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
