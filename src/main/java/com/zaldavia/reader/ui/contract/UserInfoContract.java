/*
 * Pairs a presenter covering eighteen account requests, such as verification codes, registration,
 * login, binding, passwords, profile edits and avatar upload, with a view that has only two
 * callbacks. Every success result, whatever its type, arrives through one generic onSuccess tagged
 * by an int. Failures arrive through onFailStatus as two ints.
 */
package com.zaldavia.reader.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;

import java.util.Map;

import okhttp3.MultipartBody;

public interface UserInfoContract {
    interface View extends BaseContract.BaseView{
        <T> void onSuccess(T bean, int type);

        /**
         * Both arguments are plain ints, so the view must distinguish failures by status and
         * isCode alone, with no message attached.
         */
        void onFailStatus(int status, int isCode);
    }

    /**
     * Every request takes its fields as a string map.
     */
    interface Presenter extends BaseContract.BasePresenter{
        void getVerifyCode(Map<String, String> params);
        void register(Map<String, String> params);
        void login(Map<String, String> params);
        void cancelMonthlyPay(Map<String, String> params);
        void checkBind(Map<String, String> param);
        void changePassword(Map<String, String> param);
        void verigyLogin(Map<String, String> param);
        void getUserInfo(Map<String, String> param);
        void editUserInfo(Map<String, String> param);
        /**
         * The only request with an extra argument: an OkHttp MultipartBody.Part carries the upload
         * body beside the usual string map.
         */
        void uploadAvatar(Map<String, String> param, MultipartBody.Part part);
        void redeem(Map<String, String> param);
        void getActivityStatus(Map<String, String> param);
        void thirdLogin(Map<String, String> param);
        void firstLogin(Map<String, String> param);
        void userInsertInterface(Map<String, String> param);
        void bindPhone(Map<String, String> params);
        void findPassWord(Map<String, String> params);
        void bindAccount(Map<String, String> params);

    }
}
