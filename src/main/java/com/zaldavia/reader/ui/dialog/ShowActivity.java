/*
 * Decides whether an advert dialog for one page position may appear, preloads its image, and later
 * shows it. The first constructor only builds a GetAdvertPresenter; loadAdvert starts the request
 * and the result arrives in showAdvertConfig. The second constructor takes the config directly and
 * checks at once. loadAdvertImage applies two time limits stored in shared preferences, then loads
 * the image with Glide; onResourceReady sets imageLoaded, saves the image size that ShowAdvertView
 * reads back for layout, and hands the drawable to the listener. The showDialog methods do nothing
 * until imageLoaded is set.
 */
package com.zaldavia.reader.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.reader.bean.AdvertInfo;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.contract.GetAdvertContract;
import com.zaldavia.reader.ui.presenter.GetAdvertPresenter;

import java.util.Map;

/**
 * 引导页活动弹框
 */
public class ShowActivity {

    //引导页显示弹框
    private Context mContext;
    private ActivityDialog mActivityDialog;

    //广告引导页请求处理类
    private GetAdvertPresenter mAdvertPresenter;
    private AdvertInfo mAdvertInfo;//活动弹窗内容

    private final String mPos;//广告显示的页面位置信息
    private IShowAdvert mShowAdvertListener;

    /**
     * Set only in the Glide callback and checked by both showDialog methods, so no dialog is built
     * before the image has arrived.
     */
    private boolean imageLoaded;

    /**
     * 在第一次进入的时候仅仅请求广告配置
     * @param listener
     * @param context
     * @param pos 广告显示的页面位置信息
     */
    public ShowActivity(IShowAdvert listener, Context context, String pos) {
        mShowAdvertListener = listener;
        mContext = context;
        mPos = pos;

        GetAdvertContract.View advertView = new GetAdvertContract.View() {

            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showAdvertConfig(AdvertInfo advertInfo) {
                // A missing config still calls back with null, so the caller learns there is
                // nothing to wait for.
                if (advertInfo == null) {
                    if (mShowAdvertListener != null) {
                        mShowAdvertListener.showAdvertDialog(null);
                    }
                    return;
                }
                mAdvertInfo = advertInfo;
                loadAdvertImage(mAdvertInfo);
            }
        };

        // The presenter reports back through advertView.showAdvertConfig above.
        mAdvertPresenter = new GetAdvertPresenter(advertView);
    }

    public ShowActivity(IShowAdvert listener, Context context, AdvertInfo advertInfo, String pos) {
        mShowAdvertListener = listener;
        mContext = context;
        mAdvertInfo = advertInfo;
        mPos = pos;

        // The config is already known here, so the time checks and image load start at once.
        loadAdvertImage(advertInfo);
    }

    /***
     * 图片加载处理
     * @param advertInfo
     */
    private void loadAdvertImage(AdvertInfo advertInfo) {
        // Each position keeps its own last-shown time; for example pos "1" reads and writes key
        // activity_dialog_pos1.
        String spFlag = "activity_dialog_pos" + mPos;
        long lastTime = SharedPreferencesUtil.getInstance().getLong(spFlag, 0);
        // The interval is a string of seconds; a non-numeric value makes parseLong throw
        // NumberFormatException.
        long intervalSeconds = Long.parseLong(advertInfo.getInterval());

        // For example interval "3600" gives 3,600,000 ms; with no stored time lastTime is 0, so
        // the difference is the full current time and the check passes.
        boolean isShowTime = System.currentTimeMillis() - lastTime > intervalSeconds * 1000;
        if (isShowTime) {

            //临近页面显示间隔30分钟
            String[] needCheckPositionList = {"0", "1", "2"};
            // Takes the latest show time across positions 0, 1 and 2, so a dialog shown recently
            // on any of those pages also holds this one back; it stays 0 when none is stored.
            long lastDefPageShowTime = 0;
            for (String needCheckPosition : needCheckPositionList) {
                long curTime = SharedPreferencesUtil.getInstance().getLong("activity_dialog_pos" + needCheckPosition,
                        0);
                if (curTime > lastDefPageShowTime) {
                    lastDefPageShowTime = curTime;
                }
            }

            //默认页面探测时间间隔30分钟
            if (System.currentTimeMillis() - lastDefPageShowTime < Constant.DIALOG_REPEAT_RANGE) return;

            Context context = AppUtils.getAppContext();
            // The application context ties the request to the app lifecycle rather than to a
            // screen; the position's show time below is written right after the request is issued,
            // before the image arrives.
            Glide.with(context)
                    .load(advertInfo.getImgUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable drawable,
                                                    GlideAnimation<? super GlideDrawable> glideAnimation) {
                            imageLoaded = true;

                            SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance();
                            // ShowAdvertView.setAdvertData reads these back to size the dialog to
                            // the image's aspect ratio.
                            spUtil.putInt("image_width", drawable.getIntrinsicWidth());
                            spUtil.putInt("image_height", drawable.getIntrinsicHeight());

                            if (mShowAdvertListener != null) {
                                mShowAdvertListener.showAdvertDialog(drawable);
                            }
                        }
                    });

            //更新页面广告显示时间
            SharedPreferencesUtil.getInstance().putLong(spFlag, System.currentTimeMillis());
        }
    }

    /**
     * Sends the request only when the guide_activity flag is true; the result comes back through
     * showAdvertConfig.
     */
    public void loadAdvert() {
        //首先在引导页设置中找到是否开启引导页
        boolean hasGuide = SharedPreferencesUtil.getInstance().getBoolean("guide_activity", false);
        if (!hasGuide) return;
        Map<String, String> params = AbsHashParams.getMap();
        // Type "1" and this page position are added to the common parameters from AbsHashParams.
        params.put("type", "1");
        params.put("pos", mPos);
        mAdvertPresenter.getAdvertConfig(params);
    }


    /**
     * 引导页广告显示
     * @param drawable
     */
    public void showDialog(Drawable drawable) {
        if (!imageLoaded) return;
        // The plain form gives the view no listener, so its close reports no DialogStatus.
        mActivityDialog = new ActivityDialog(mContext, mAdvertInfo, drawable);
        mActivityDialog.show();
    }

    /**
     * 为开屏界面预留
     * @param drawable
     * @param CenterX
     * @param CenterY
     * @param scale
     */
    public void showDialog(Drawable drawable, int CenterX, int CenterY, float scale) {
        if (!imageLoaded) return;
        // Passing the listener lets the view report IS_CLOSING and IS_CLOSED; the center point is
        // where close shrinks the content to.
        mActivityDialog = new ActivityDialog(mContext, mAdvertInfo, drawable, mShowAdvertListener, CenterX, CenterY,
                scale);
        mActivityDialog.show();
    }

    /**
     * 判断当前页面是不是在显示状态--子类弹窗也是在当前页面显示
     * @return
     */
    public boolean dialogShowStatus() {
        return mActivityDialog != null && mActivityDialog.dialogShowStatus();
    }

    /**
     * 界面回调关闭弹框
     */
    public void closeDialog() {
        if (mActivityDialog != null) {
            mActivityDialog.closeDialog();
        }
    }
}
