/*
 * Tencent counterpart of the TT view. init creates a RewardVideoAD with this object as its
 * listener, load starts the request, and onADLoad shows the ad if it has not been shown yet.
 * Completion and close go to the listener. An error either falls back to a TT view or reports
 * error. The item-selection callbacks do nothing.
 */
package com.zaldavia.reader.advert;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

class TencentRewardVideoView extends AdRewardVideoView implements RewardVideoADListener, AdapterView.OnItemSelectedListener {
    private RewardVideoAD rewardVideoAD;

    public TencentRewardVideoView(Context context, PlayRewardAdListener listener, int adPlatform, int pos) {
        this(context, listener, adPlatform, pos, true);
    }

    public TencentRewardVideoView(Context context, PlayRewardAdListener listener, int adPlatform, int pos, boolean autoReq) {
        super(context, listener, adPlatform, pos, autoReq);
    }

    @Override
    public void onADLoad() {
        Log.e("Ads_Tencent_onADLoad", "onADLoad");
        // Null until init has run, so a callback before init shows nothing. hasShown keeps the
        // same ad from being shown twice.
        if (rewardVideoAD != null) {
            if (!rewardVideoAD.hasShown()) {
                // The cast requires mContext to be an Activity.
                rewardVideoAD.showAD((Activity) mContext);
            }
        }
    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onADShow() {

    }

    @Override
    public void onADExpose() {

    }

    @Override
    public void onReward() {

    }

    @Override
    public void onADClick() {

    }

    @Override
    public void onVideoComplete() {
        if (mListener != null) mListener.playEnd();
    }

    @Override
    public void onADClose() {
        if (mListener != null) mListener.close();
    }

    @Override
    public void onError(AdError adError) {
        if (mAutoReq) {
            // The fallback uses platform 0 and autoReq false, so a failed TT retry ends in error()
            // rather than looping between platforms.
            AdRewardVideoView adRewardVideoView = new TTRewardVideoView(mContext, mListener, 0, mPos, false);
            adRewardVideoView.init();
            adRewardVideoView.load();
        } else {
            if (mListener != null) mListener.error();
        }
    }

    @Override
    public void init() {
        mAdId = getAd();
        rewardVideoAD = new RewardVideoAD(mContext, mAdId, this, true);
    }

    @Override
    public void load() {
        // init must come first, or rewardVideoAD is null here.
        rewardVideoAD.loadAD();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
