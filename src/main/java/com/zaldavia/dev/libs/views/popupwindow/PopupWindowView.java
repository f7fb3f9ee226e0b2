/*
 * Wraps a PopupWindow whose content is one vertical LinearLayout. initView must run before
 * showPopupWindow: it stores the models and x offset and creates the window. Every show rebuilds
 * the rows from the current models, font colour and size, then drops the window below the anchor.
 * Tapping a row dismisses the window first, then calls the listener with the row's position and
 * model.
 */
package com.zaldavia.dev.libs.views.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * 下拉菜单: a list of icon-and-title rows under an anchor. The rows are built from the models on
 * every show, so a model changed in a click handler shows its new title next time.
 */
public class PopupWindowView {

    private final Context context;
    private final LinearLayout content;
    private PopupWindow popupWindow;
    private List<PopupWindowModel> models;
    private int xOffset;
    /**
     * Used for every row whose model colour is 0.
     */
    private int fontColor = Color.parseColor("#333333");
    private int fontSize = 15;
    private OnPopupWindowClickListener listener;

    public PopupWindowView(Context context) {
        this.context = context;
        // This same content view is reused by every PopupWindow that initView creates.
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
    }

    public void initView(int width, int height, int xOffset, int backgroundRes, List<PopupWindowModel> models) {
        initView(width, height, xOffset, backgroundRes, models, null);
    }

    public void initView(int width, int height, int xOffset, int backgroundRes, List<PopupWindowModel> models,
                         PopupWindow.OnDismissListener onDismissListener) {
        this.models = models;
        this.xOffset = xOffset;
        content.setBackgroundResource(backgroundRes);
        // Focusable is true, so the window takes input focus; together with setOutsideTouchable, a
        // touch outside it closes it.
        popupWindow = new PopupWindow(content, width, height, true);
        popupWindow.setOutsideTouchable(true);
        // The shorter overload passes null here, which means no dismiss callback.
        popupWindow.setOnDismissListener(onDismissListener);
    }

    public void setPopupWindowFontColor(int fontColor) {
        this.fontColor = fontColor;
    }

    /**
     * 字号 in sp.
     */
    public void setPopupWindowFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setOnPopupWindowClickListener(OnPopupWindowClickListener listener) {
        this.listener = listener;
    }

    public void showPopupWindow(View anchor) {
        showPopupWindow(anchor, 0);
    }

    public void showPopupWindow(View anchor, int yOffset) {
        // Clears the rows from the previous show, so showing the menu again does not duplicate
        // them.
        content.removeAllViews();
        // 15 dp is truncated, not rounded: at density 2.75 it is 41.25, so 41. The icon gap is
        // half of that, 20.
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < models.size(); i++) {
            final int position = i;
            final PopupWindowModel model = models.get(i);
            TextView row = new TextView(context);
            // setText(int) resolves the title as a string resource id.
            row.setText(model.getModelTitle());
            row.setTextSize(fontSize);
            row.setTextColor(model.getModelColor() != 0 ? model.getModelColor() : fontColor);
            // The icon goes on the left; an id of 0 draws no icon.
            row.setCompoundDrawablesWithIntrinsicBounds(model.getModelIcon(), 0, 0, 0);
            row.setCompoundDrawablePadding(padding / 2);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, 0, padding, 0);
            row.setOnClickListener(v -> {
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onPopWindowClick(position, model);
                }
            });
            // Height 0 with weight 1 splits the window height equally: a height of 300 with 3
            // models gives 100 per row.
            content.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
        // The x offset comes from initView and the y offset from this call.
        popupWindow.showAsDropDown(anchor, xOffset, yOffset);
    }
}
