/*
 * Wraps a DialogPlus around a ShowAdvertView. Each constructor fills the view with advert data,
 * then createDialog builds a centered, non-cancelable dialog whose dismiss and click callbacks
 * come from that same view, and hands the dialog back to the view so it can dismiss itself. show
 * and dialogShowStatus act on the dialog directly, while closeDialog goes through the view, which
 * decides whether to dismiss at once or to play a shrink animation first.
 */
package com.zaldavia.reader.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.AdvertInfo;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

class ActivityDialog {

    //活动Dialog
    private DialogPlus mDialogPlus;
    /**
     * Final and assigned a new view in both constructors, so it is set for the whole life of the
     * object.
     */
    private final ShowAdvertView mShowAdvertView;

    /**
     * 普通广告显示弹框
     * @param context
     * @param advertInfo
     * @param drawable
     */
    public ActivityDialog(Context context, AdvertInfo advertInfo, Drawable drawable) {
        mShowAdvertView = new ShowAdvertView(context);
        // The plain form stores a zero center point, which later makes close dismiss the dialog
        // without animation.
        mShowAdvertView.setAdvertData(advertInfo, drawable);

        createDialog(context, mShowAdvertView);
    }

    /**
     * 开屏广告显示弹框
     * @param context
     * @param advertInfo
     * @param drawable
     * @param listener
     * @param CenterX
     * @param CenterY
     * @param scale
     */
    public ActivityDialog(Context context, AdvertInfo advertInfo, Drawable drawable, IShowAdvert listener,
                          int CenterX, int CenterY, float scale) {
        mShowAdvertView = new ShowAdvertView(context, listener);
        // A nonzero center point makes close shrink the content toward (CenterX, CenterY) before
        // the dialog is dismissed.
        mShowAdvertView.setAdvertData(advertInfo, drawable, CenterX, CenterY, scale);

        createDialog(context, mShowAdvertView);
    }

    private void createDialog(Context context, ShowAdvertView showAdvertView) {
        mDialogPlus = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(showAdvertView))
                .setContentBackgroundResource(context.getResources().getColor(R.color.transparent))
                .setCancelable(false)
                .setOnDismissListener(showAdvertView.dismissListener)
                .setOnClickListener(showAdvertView.onClickListener)
                .setInAnimation(R.anim.popup_anim_in)
                .setGravity(Gravity.CENTER)
                .create();

        // Must run after create so that the view's close and animation-end code have a dialog to
        // dismiss.
        showAdvertView.setData(mDialogPlus);
    }

    public void show() {
        if (mDialogPlus != null) {
            mDialogPlus.show();
        }
    }

    public boolean dialogShowStatus() {
        return mDialogPlus != null && mDialogPlus.isShowing();
    }

    /**
     * Goes through the view rather than dismissing directly, so the animation choice and the
     * IS_CLOSING/IS_CLOSED callbacks stay in one place.
     */
    public void closeDialog() {
        if (mShowAdvertView != null) {
            mShowAdvertView.close();
        }
    }
}
