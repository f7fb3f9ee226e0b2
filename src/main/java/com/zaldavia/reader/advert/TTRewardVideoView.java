/*
 * Loads and shows a TT reward video. init creates the native loader through TTAdManagerHolder and
 * builds a one-ad request slot. load sends the request and shows the ad as soon as it arrives.
 * Completion, close and video errors are forwarded to PlayRewardAdListener. A load error either
 * falls back to a Tencent view or reports error, depending on autoReq.
 */
package com.zaldavia.reader.advert;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class TTRewardVideoView extends AdRewardVideoView {
    private TTAdNative mTTVideoNative;
    private TTRewardVideoAd mttRewardVideoAd;
    private AdSlot adSlot;

    public TTRewardVideoView(Context context, PlayRewardAdListener listener, int platform, int pos) {
        // The default autoReq of true allows one fallback to the other platform.
        this(context, listener, platform, pos, true);
    }

    public TTRewardVideoView(Context context, PlayRewardAdListener listener, int platform, int pos, boolean autoReq) {
        super(context, listener, platform, pos, autoReq);
    }

    @Override
    public void init() {
        // init must run before load, which uses mTTVideoNative and adSlot and would hit null
        // otherwise.
        mTTVideoNative = TTAdManagerHolder.getInstance(mContext).createAdNative(mContext);
        TTAdManagerHolder.getInstance(mContext).requestPermissionIfNecessary(mContext);
        mAdId = getAd();
        adSlot = new AdSlot.Builder()
                .setCodeId(mAdId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(1080, 1920)
                .setImageAcceptedSize(1080, 1920)
                .setUserID("")
                .setOrientation(1)
                .setMediaExtra("media_extra")
                .build();
    }

    @Override
    public void load() {
        mTTVideoNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.e("Ads_TT_onError", "onError" + s);
                if (mAutoReq) {
                    // The fallback keeps the same listener and position but uses platform 1 and
                    // autoReq false. If Tencent also fails, it calls error instead of switching
                    // back to TT.
                    AdRewardVideoView adRewardVideoView = new TencentRewardVideoView(mContext, mListener, 1, mPos, false);
                    adRewardVideoView.init();
                    adRewardVideoView.load();
                } else {
                    if (mListener != null) {
                        mListener.error();
                    }
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                mttRewardVideoAd = ttRewardVideoAd;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        if (mListener != null) mListener.close();
                    }

                    @Override
                    public void onVideoComplete() {
                        if (mListener != null) mListener.playEnd();
                    }

                    @Override
                    public void onVideoError() {
                        if (mListener != null) mListener.error();
                    }

                    // Reward verification is ignored, so playEnd from onVideoComplete is the only
                    // completion signal.
                    @Override
                    public void onRewardVerify(boolean b, int i, String s) {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                // Shows the ad on load rather than on caching. The cast requires mContext to be an
                // Activity, or it throws ClassCastException.
                mttRewardVideoAd.showRewardVideoAd((Activity) mContext);
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }
}
