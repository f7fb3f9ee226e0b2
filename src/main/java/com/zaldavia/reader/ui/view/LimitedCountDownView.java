/*
 * Counts down a number of seconds and shows the hours, minutes and seconds in three TextViews. A
 * Handler message with code 1 drives it: each message shows the current value, decrements it, and
 * schedules the next one a second later. The count stops after 0 is shown. When the view is
 * detached from the window, pending ticks are removed and the time is recorded. On reattach, the
 * seconds spent away are subtracted and ticking resumes, but only if a tick was pending at detach.
 */
package com.zaldavia.reader.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.reader.R;

/**
 * 限免计时倒计时
 */
public class LimitedCountDownView extends RelativeLayout {
    private TextView textHour;
    private TextView textMinute;
    private TextView textSecond;
    /**
     * One buffer, reused by every getTime call and reset at its start.
     */
    private StringBuilder stringBuilder;
    private int countDown = 0;
    private boolean resumeOnAttach = false;
    private long detachedAt = 0;

    public LimitedCountDownView(Context context) {
        super(context);
        init(context);
    }

    public LimitedCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LimitedCountDownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_limited_countdown, this);
        textHour = findViewById(R.id.text_hour);
        textMinute = findViewById(R.id.text_minute);
        textSecond = findViewById(R.id.text_second);
        stringBuilder = new StringBuilder(8);
    }

    /**
     * Takes the new value only when the argument is non-zero and the current count is 0 or less.
     * While a countdown is still above zero, later calls are ignored.
     */
    public void setCountDown(int countDown) {
        if (countDown != 0) {
            if (this.countDown <= 0)
                this.countDown = countDown;
        }
    }


    /**
     * Removing pending ticks first stops repeated start calls from running two tick chains at
     * once, which would count twice as fast.
     */
    public void start() {
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
    }

    /**
     * Formats seconds as HH:MM:SS. Example: 3725 gives "01:02:05".
     */
    public String getTime( int second) {
        int minute = second / 60;
        int hour = minute / 60;
        int minuteOfHour = minute % 60;
        int secondTime = second % 60;

        if(stringBuilder != null) {
            stringBuilder.setLength(0);
        }
        // Each part is padded to two digits. Hours are not capped at 24, so 100 hours or more
        // prints three digits.
        if ( hour < 10 ) {
            stringBuilder.append("0");
        }
        stringBuilder.append( hour );
        stringBuilder.append(":");

        if ( minuteOfHour < 10 ) {
            stringBuilder.append("0");
        }
        stringBuilder.append( minuteOfHour );
        stringBuilder.append(":");
        if ( secondTime < 10 ) {
            stringBuilder.append("0");
        }
        stringBuilder.append( secondTime );
        return stringBuilder.toString();
    }

    /**
     * Built without a Looper argument, so it runs on the thread that creates the view.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // With countDown = 2, the view shows 00:00:02, 00:00:01 and 00:00:00.
                    // countDown then becomes -1, and no further tick is scheduled.
                    if (countDown >= 0) {
                        String time = getTime(countDown);
                        if (time != null) {
                            String[] data = time.split(":");
                            textHour.setText(data[0]);
                            textMinute.setText(data[1]);
                            textSecond.setText(data[2]);
                        }
                        countDown --;
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
            }
        }
    };


    /**
     * Removes pending ticks but keeps countDown, so a later start continues from the same value.
     */
    public void cancel() {
        if(handler != null) {
            handler.removeMessages(1);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            resumeOnAttach = false;
            // The seconds spent detached are taken off, so the countdown stays in step with time.
            countDown = Math.max(0, countDown - (int) ((SystemClock.elapsedRealtime() - detachedAt) / 1000));
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Resume on the next attach only if a tick was scheduled at this point, meaning the
        // countdown was running.
        resumeOnAttach = handler.hasMessages(1);
        detachedAt = SystemClock.elapsedRealtime();
        cancel();
        super.onDetachedFromWindow();
    }
}
