/*
 * One row of PopupWindowView's menu: a title string resource, an icon drawable resource, a key for
 * click handlers and an optional text colour. The menu reads these values each time it is shown.
 */
package com.zaldavia.dev.libs.views.popupwindow;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * 弹窗菜单项: title, icon, the key that click handlers switch on, and a text colour (0: the
 * menu's own).
 */
public class PopupWindowModel {

    private int modelTitle;
    private int modelIcon;
    private int modelKey;
    /**
     * Final, so it is set only by a constructor. Because PopupWindowView treats 0 as "use the menu
     * colour", fully transparent black cannot be chosen here.
     */
    private final int modelColor;

    public PopupWindowModel(@StringRes int modelTitle, @DrawableRes int modelIcon, int modelKey) {
        // Passes 0 as the colour, so the row uses the menu's font colour.
        this(modelTitle, modelIcon, modelKey, 0);
    }

    public PopupWindowModel(@StringRes int modelTitle, @DrawableRes int modelIcon, int modelKey, @ColorInt int modelColor) {
        this.modelTitle = modelTitle;
        this.modelIcon = modelIcon;
        this.modelKey = modelKey;
        this.modelColor = modelColor;
    }

    public int getModelTitle() {
        return modelTitle;
    }

    /**
     * Like the other setters, this takes effect the next time the menu is shown.
     */
    public void setModelTitle(int modelTitle) {
        this.modelTitle = modelTitle;
    }

    public int getModelIcon() {
        return modelIcon;
    }

    public void setModelIcon(int modelIcon) {
        this.modelIcon = modelIcon;
    }

    public int getModelKey() {
        return modelKey;
    }

    public void setModelKey(int modelKey) {
        this.modelKey = modelKey;
    }

    public int getModelColor() {
        return modelColor;
    }
}
