/*
 * Callbacks for a dialog's confirm and cancel actions, from DialogManager.
 */
package com.zaldavia.dev.libs.listener;

public interface OnDialogButtonClickListener {
    void onDialogConfirmClick();

    void onDialogCancelClick();
}
