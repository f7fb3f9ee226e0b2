/*
 * Holds the state shared by both reward-video views and maps platform and position to an ad id.
 * Platform 0 picks the CSJ ids and any other value the GDT ids. Position 0 picks the first id and
 * any other position the second.
 */
package com.zaldavia.reader.advert;

import android.content.Context;

/**
 * TT和Gdt的激励广告
 */
abstract class AdRewardVideoView {
    /**
     * 0->tt  1->gdt
     */
    protected int mAdPlatform;
    protected Context mContext;
    /**
     * When true, a failed load retries once on the other platform.
     */
    protected boolean mAutoReq;
    protected PlayRewardAdListener mListener;
    protected String mAdId;
    protected int mPos;

    protected AdRewardVideoView(Context context, PlayRewardAdListener listener, int platform, int pos, boolean autoReq) {
        this.mContext = context;
        this.mListener = listener;
        this.mAutoReq = autoReq;
        this.mPos = pos;
        this.mAdPlatform = platform;
    }

    protected String getAd() {
        String ad;
        if (mAdPlatform == 0) {
            ad = mPos == 0 ? "CSJ_REWARD_AD_ID_PLACEHOLDER_0" : "CSJ_REWARD_AD_ID_PLACEHOLDER_1";
        } else {
            ad = mPos == 0 ? "GDT_REWARD_AD_ID_PLACEHOLDER_0" : "GDT_REWARD_AD_ID_PLACEHOLDER_1";
        }
        return ad;
    }

    public abstract void init();

    public abstract void load();
}
