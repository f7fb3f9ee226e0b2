/*
 * Inflates the share layout into a popup as wide as the screen and routes each button's click to
 * onClick. onClick closes the window first. It then either passes shareModel and the platform's
 * name to ShareUtils.share, or reports a cancel to the listener. The listener may be null and is
 * handed on as is.
 */
package com.zaldavia.reader.view.shareview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zaldavia.reader.R;
import com.zaldavia.reader.ui.listener.RedPlatformActionListener;
import com.zaldavia.reader.utils.ShareUtils;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Window at the bottom of the screen that lets the user pick where to share shareModel: WeChat,
 * QQ or Weibo, or cancel.
 */
public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

    private final Context context;
    private final ShareModel shareModel;
    private final RedPlatformActionListener listener;

    public SharePopupWindow(Context context, ShareModel shareModel) {
        this(context, shareModel, null);
    }

    public SharePopupWindow(Context context, ShareModel shareModel, RedPlatformActionListener listener) {
        // The final argument makes the window focusable, so it takes key input such as back while
        // open.
        super(LayoutInflater.from(context).inflate(R.layout.widgets_share_window, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        this.shareModel = shareModel;
        this.listener = listener;
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        View view = getContentView();
        view.findViewById(R.id.widgets_share_wechat).setOnClickListener(this);
        view.findViewById(R.id.widgets_share_qq).setOnClickListener(this);
        view.findViewById(R.id.widgets_share_weibo).setOnClickListener(this);
        view.findViewById(R.id.widgets_share_cancel).setOnClickListener(this);
    }

    public void showShareWindow() {
        // The context must be an Activity, or the cast fails; the window is anchored to the
        // activity's decor view at the bottom with no offset.
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        int id = v.getId();
        if (id == R.id.widgets_share_wechat) {
            ShareUtils.share(Wechat.NAME, shareModel, listener);
        } else if (id == R.id.widgets_share_qq) {
            ShareUtils.share(QQ.NAME, shareModel, listener);
        } else if (id == R.id.widgets_share_weibo) {
            ShareUtils.share(SinaWeibo.NAME, shareModel, listener);
        } else if (listener != null) {
            listener.onCancel();
        }
    }
}
