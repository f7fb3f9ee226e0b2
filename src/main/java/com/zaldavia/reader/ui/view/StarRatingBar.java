package com.zaldavia.reader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * Five-star bar; when not clickable it only shows its stars and passes clicks to its listener.
 */
public class StarRatingBar extends AppCompatRatingBar {

    public StarRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsClickable(boolean clickable) {
        setIsIndicator(!clickable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isIndicator()) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }
}
