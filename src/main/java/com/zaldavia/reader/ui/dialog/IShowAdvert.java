/*
 * Callbacks to the hosting screen about the advert image being ready and the dialog closing.
 */
package com.zaldavia.reader.ui.dialog;

import android.graphics.drawable.Drawable;

public interface IShowAdvert {

    /**
     * 广告图片加载完成后回调，没有广告配置时传入null
     * @param drawable
     */
    void showAdvertDialog(Drawable drawable);

    /**
     * 广告页的动画处理
     */
    void dialogDismiss(DialogStatus dialogStatus);
}
