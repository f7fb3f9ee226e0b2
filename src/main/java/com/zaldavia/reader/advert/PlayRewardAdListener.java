/*
 * Callbacks both reward-video views raise for completion, closing and failure.
 */
package com.zaldavia.reader.advert;

public interface PlayRewardAdListener {
    void playEnd();

    /**
     * 关闭了广告(不论有没有播放完毕)
     */
    void close();

    /**
     * 拉起广告错误(无激励)
     */
    void error();
}
