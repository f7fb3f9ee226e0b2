package com.zaldavia.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

/**
 * ScrollView that fades a bar in as the content scrolls: from transparent at the top to opaque
 * after 200dp, the bar's background taking the given colour at that alpha (0..255), which the
 * listener is told on every scroll.
 */
public class TranslucentScrollView extends ScrollView {

    public interface TranslucentChangedListener {
        void onTranslucentChanged(int alpha);
    }

    private View transView;
    private int transColor;
    private TranslucentChangedListener translucentChangedListener;

    public TranslucentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * view starts transparent; colorRes is the colour it reaches when opaque.
     */
    public void setTransView(View view, int colorRes) {
        transView = view;
        transColor = ContextCompat.getColor(getContext(), colorRes);
        transView.setBackgroundColor(transColor & 0x00FFFFFF);
    }

    public void setTranslucentChangedListener(TranslucentChangedListener listener) {
        translucentChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int end = Math.round(200 * getResources().getDisplayMetrics().density);
        int alpha = Math.max(0, Math.min(255, t * 255 / end));
        if (transView != null) {
            transView.setBackgroundColor((transColor & 0x00FFFFFF) | (alpha << 24));
        }
        if (translucentChangedListener != null) {
            translucentChangedListener.onTranslucentChanged(alpha);
        }
    }
}
