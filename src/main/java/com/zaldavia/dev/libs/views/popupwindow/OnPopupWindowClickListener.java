/*
 * The callback PopupWindowView calls with the tapped row's position and model.
 */
package com.zaldavia.dev.libs.views.popupwindow;

public interface OnPopupWindowClickListener {
    void onPopWindowClick(int position, PopupWindowModel popupWindowModel);
}
