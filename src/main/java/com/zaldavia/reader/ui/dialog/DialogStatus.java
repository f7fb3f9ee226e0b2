/*
 * States passed to IShowAdvert.dialogDismiss: closing when the shrink starts, closed once the
 * dialog is dismissed.
 */
package com.zaldavia.reader.ui.dialog;

public enum DialogStatus {

    IS_CLOSING, IS_CLOSED
}
