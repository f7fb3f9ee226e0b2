/*
 * Builds dialogs from one shared instance that holds no state, and each call creates a new dialog,
 * so callers can hold several at once. Button and cancel events reach the calling screen only
 * through the OnDialogButtonClickListener it passes in.
 */
package com.zaldavia.dev.libs.base.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.libcore.R;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.zaldavia.dev.libs.listener.OnDialogButtonClickListener;

/**
 * 弹窗工具: the dialogs are returned unshown; callers call show().
 */
public class DialogManager {

    private static final DialogManager instance = new DialogManager();

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        return instance;
    }

    /**
     * 确认弹窗: the message with confirm and cancel buttons.
     */
    public Dialog initDialog(Context context, String message, OnDialogButtonClickListener listener) {
        // The listener is read only when a button is tapped, so it must be non-null by then rather
        // than at build time.
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.libs_confirm, (dialog, which) -> listener.onDialogConfirmClick())
                .setNegativeButton(R.string.libs_cancel, (dialog, which) -> listener.onDialogCancelClick())
                .create();
    }

    /**
     * 自定义弹窗: the view centred on a transparent window; cancelling it calls onDialogCancelClick
     * when there is a listener.
     */
    public Dialog initDialog(Context context, View view, OnDialogButtonClickListener listener) {
        Dialog dialog = new Dialog(context);
        // requestWindowFeature has to come before setContentView; the platform throws if content
        // was already added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // The transparent background lets the caller's view draw its own shape instead of sitting
        // inside the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (listener != null) {
            // The cancel listener fires on the back key or an outside tap, not when code calls
            // dismiss().
            dialog.setOnCancelListener(d -> listener.onDialogCancelClick());
        }
        return dialog;
    }

    /**
     * 提示弹窗 with the text, centred.
     */
    public DialogPlus creatPlus(Context context, String text) {
        TextView textView = new TextView(context);
        // Converts 20dp to pixels: at density 2.0 this is 40 px on each side, and at 1.5 it is 30;
        // the cast drops any fraction.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(text);
        return DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(textView))
                .setGravity(Gravity.CENTER)
                .create();
    }
}
