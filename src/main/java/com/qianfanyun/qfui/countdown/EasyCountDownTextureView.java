/*
 * A TextView that runs a CountDownTimer and formats the remaining time as hours, minutes and
 * seconds. setTime always cancels any running timer first, so at most one is live. stop reports
 * only when a timer was running, and onFinish clears the field before reporting completion, so a
 * later stop stays silent.
 */
package com.qianfanyun.qfui.countdown;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Count-down clock showing hh:mm:ss; setTime(ms) starts it from that many milliseconds, and the
 * listener hears the start, each tick, a stop and the end.
 */
public class EasyCountDownTextureView extends AppCompatTextView {
    private CountDownTimer timer;
    private EasyCountDownListener listener;

    public EasyCountDownTextureView(Context context) {
        super(context);
    }

    public EasyCountDownTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEasyCountDownListener(EasyCountDownListener listener) {
        this.listener = listener;
    }

    public void setTime(long millis) {
        // Restarting cancels the old timer, which fires onCountDownStop before the new start is
        // reported.
        stop();
        show(Math.max(0, millis));
        // Zero or a negative value shows 00:00:00 and reports completion at once, with no start.
        if (millis <= 0) {
            if (listener != null) {
                listener.onCountDownCompleted();
            }
            return;
        }
        // Ticks every 1000ms; CountDownTimer decides exactly which remaining-time values reach
        // onTick.
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
                if (listener != null) {
                    listener.onCountDownTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                timer = null;
                show(0);
                if (listener != null) {
                    listener.onCountDownCompleted();
                }
            }
        };
        timer.start();
        if (listener != null) {
            listener.onCountDownStart();
        }
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            if (listener != null) {
                listener.onCountDownStop();
            }
        }
    }

    private void show(long millis) {
        long seconds = millis / 1000;
        // Seconds are truncated, and hours are not capped at 24. Example: 3,725,999 ms is 3725 s,
        // shown as 01:02:05.
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching cancels the timer, so the listener hears onCountDownStop, not completion.
        stop();
    }

    public interface EasyCountDownListener {
        void onCountDownStart();

        void onCountDownTick(long millisUntilFinished);

        void onCountDownStop();

        void onCountDownCompleted();
    }
}
