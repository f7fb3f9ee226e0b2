/*
 * Writes the logged-in user's profile and token to shared preferences, and on logout wipes local
 * shelf, cache and database data before resetting those preferences. Both paths end by posting an
 * EventBus MessageEvent, "RefreshLoginIn" or "RefreshLoginOut", after the preferences are written.
 * The instance lives in a holder class.
 */
package com.zaldavia.reader.manager;

import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ThreadPoolUtils;
import com.zaldavia.reader.bean.UserInfoEntity;
import com.zaldavia.reader.db.BookCaseDBManager;
import com.zaldavia.reader.db.ReadRecordDBManager;

import org.greenrobot.eventbus.EventBus;

public class UserInfoManager {

    /**
     * 懒加载方式，而且是线程安全的
     *
     * @return UserInfoManager
     */
    public static UserInfoManager getInstance() {
        return UserInfoManagerHolder.instance;
    }


    // 构造方法私有
    private UserInfoManager() {
    }

    // 此处使用一个内部类来维护单例
    private static class UserInfoManagerHolder {
        /**
         * The JVM initializes the holder class on the first getInstance call, and class
         * initialization is thread-safe, so one instance is created without explicit locking.
         */
        private static final UserInfoManager instance = new UserInfoManager();
    }

    /**
     * userInfoEntity and its getData() must be non-null; the login event is posted only after
     * every preference is written, so subscribers read the new values.
     */
    public void saveUserInfo(UserInfoEntity userInfoEntity) {
        SharedPreferencesUtil.getInstance().putBoolean("isFirst", false);
        SharedPreferencesUtil.getInstance().putBoolean("guide_activity", true);
        SharedPreferencesUtil.getInstance().putBoolean("Gender", userInfoEntity.getData().isGender());
        SharedPreferencesUtil.getInstance().putString("nickName", userInfoEntity.getData().getNickName());
        SharedPreferencesUtil.getInstance().putString("uid", userInfoEntity.getData().getUid());
        SharedPreferencesUtil.getInstance().putString("avatar", userInfoEntity.getData().getAvatar());
        SharedPreferencesUtil.getInstance().putString("account", userInfoEntity.getData().getAccount());
        SharedPreferencesUtil.getInstance().putString("phone", userInfoEntity.getData().getMob());
        SharedPreferencesUtil.getInstance().putString("token", userInfoEntity.getToken());
        EventBus.getDefault().post(new MessageEvent("RefreshLoginIn"));
    }

    /**
     * Clears the shelf files, chapter cache, caches and both databases before resetting
     * preferences.
     */
    public void clearUserInfo() {
        //清空书架书籍
        CollectionsManager.getInstance().clear();
        //清除章节缓存内容
        CacheManager.getInstance().clearBookContent();
        //清空缓存
        CacheManager.getInstance().clearCache(true, true);
        BookCaseDBManager.getInstance().deleteAll();
        ReadRecordDBManager.getInstance().deleteAll();
        // isFirst stays false on logout while guide_activity goes back to false; "platformName" is
        // cleared here though saveUserInfo never sets it.
        SharedPreferencesUtil.getInstance().putBoolean("isFirst", false);
        SharedPreferencesUtil.getInstance().putBoolean("guide_activity", false);
        SharedPreferencesUtil.getInstance().putBoolean("Gender", false);
        SharedPreferencesUtil.getInstance().putString("nickName", "");
        SharedPreferencesUtil.getInstance().putString("uid", "");
        SharedPreferencesUtil.getInstance().putString("avatar", "");
        SharedPreferencesUtil.getInstance().putString("account", "");
        SharedPreferencesUtil.getInstance().putString("phone", "");
        SharedPreferencesUtil.getInstance().putString("token", "");
        SharedPreferencesUtil.getInstance().putString("platformName", "");
        // The pool task runs BookCaseDBManager.deleteAll again and posts a second
        // "RefreshLoginOut" from its own thread, so subscribers receive that event twice, with no
        // fixed order between the two.
        ThreadPoolUtils.getInstance().execute(() -> {
            BookCaseDBManager.getInstance().deleteAll();
            EventBus.getDefault().post(new MessageEvent("RefreshLoginOut"));
        });
        EventBus.getDefault().post(new MessageEvent("RefreshLoginOut"));
    }
}
