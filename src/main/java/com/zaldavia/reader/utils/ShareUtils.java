package com.zaldavia.reader.utils;

import android.content.Context;

import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.reader.R;
import com.zaldavia.reader.ui.listener.RedPlatformActionListener;
import com.zaldavia.reader.view.shareview.ShareModel;
import com.zaldavia.reader.view.shareview.SharePopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * Sharing through ShareSDK: the showShare calls open the share window, where the user picks the
 * platform, which share then hands the content.
 */
public class ShareUtils {

    /**
     * Shares a web page: its link, title, text and image.
     */
    public static void showShare(Context context, String url, String title, String text, String imageUrl) {
        showShare(context, url, title, text, imageUrl, null);
    }

    public static void showShare(Context context, String url, String title, String text, String imageUrl,
                                 RedPlatformActionListener listener) {
        ShareModel shareModel = new ShareModel();
        shareModel.setUrl(url);
        shareModel.setTitle(title);
        shareModel.setText(text);
        shareModel.setImageUrl(imageUrl);
        new SharePopupWindow(context, shareModel, listener).showShareWindow();
    }

    /**
     * Shares the image file at imagePath alone.
     */
    public static void showShare(Context context, String imagePath, RedPlatformActionListener listener) {
        ShareModel shareModel = new ShareModel();
        shareModel.setImagePath(imagePath);
        new SharePopupWindow(context, shareModel, listener).showShareWindow();
    }

    /**
     * Hands shareModel to the named platform; the outcome goes to listener, or without one to a
     * toast.
     */
    public static void share(String platformName, ShareModel shareModel, RedPlatformActionListener listener) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(shareModel.getTitle());
        params.setText(shareModel.getText());
        params.setUrl(shareModel.getUrl());
        params.setImageUrl(shareModel.getImageUrl());
        params.setImagePath(shareModel.getImagePath());
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(listener != null ? listener : new RedPlatformActionListener() {
            @Override
            public void onComplete() {
                ToastUtils.showToast(R.string.widgets_share_success);
            }

            @Override
            public void onError() {
                ToastUtils.showToast(R.string.widgets_share_fail);
            }

            @Override
            public void onCancel() {
                ToastUtils.showToast(R.string.widgets_share_cancel);
            }
        });
        platform.share(params);
    }
}
