/*
 * Picks one of two reward-video ad platforms at random, builds and initialises the matching view,
 * and starts a user-info request whose reply stores a token in shared preferences. The constructor
 * does all setup through init. show only asks the chosen view to load, so it must come after
 * construction, and it does nothing while no view exists.
 */
package com.zaldavia.reader.advert;

import android.content.Context;

import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.reader.bean.UserInfoEntity;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.contract.UserInfoContract;
import com.zaldavia.reader.ui.presenter.UserInfoPresenter;

import java.util.Random;

public class AdRewardUtils {

    private AdRewardVideoView mAdRewardView;
    private UserInfoContract.View userInfoView = new UserInfoContract.View() {
        @Override
        public void showLoading() {

        }

        @Override
        public void hideLoading() {

        }

        @Override
        public <T> void onSuccess(T data, int requestCode) {
            // Only request code 3 is handled. Its data is cast to UserInfoEntity, and the token
            // overwrites the stored "token" string.
            if (requestCode == 3) {
                UserInfoEntity entity = (UserInfoEntity) data;
                SharedPreferencesUtil.getInstance().putString("token", entity.getToken());
            }
        }

        @Override
        public void onFailStatus(int status, int requestCode) {
        }
    };
    private UserInfoPresenter userInfoPresenter;

    public AdRewardUtils(Context context, PlayRewardAdListener listener, int pos) {
        init(context, listener, pos);
    }

    // 随机生成广告
    private int randomAdType() {
        Random random = new Random();
        // nextInt(1000) gives 0 to 999. Values 0 to 499 (500 of 1000) return 0, and the rest
        // return 1, an even split.
        return random.nextInt(1000) <= 499 ? 0 : 1;
    }

    private void init(Context context, PlayRewardAdListener listener, int pos) {
        int type = randomAdType();
        //保持token有效
        userInfoPresenter = new UserInfoPresenter(userInfoView);
        // The reply is handled by userInfoView above. The ad setup below does not wait for it.
        userInfoPresenter.getUserInfo(AbsHashParams.getMap());
        if (type == 0) {
            //csj
            mAdRewardView = new TTRewardVideoView(context, listener, type, pos);
        } else {
            //tencent
            mAdRewardView = new TencentRewardVideoView(context, listener, type, pos);
        }
        // init fixes the ad id and request settings so that show can load straight away.
        mAdRewardView.init();
    }

    public void show() {
        if (mAdRewardView != null) {
            mAdRewardView.load();
        }
    }
}
