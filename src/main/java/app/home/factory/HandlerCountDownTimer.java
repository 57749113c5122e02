/*
 * Runs a countdown by posting message 1 to its own Handler. start() fixes stopTimeInFuture and
 * posts the first message; each handled message recomputes the time left, calls onTick and reposts
 * itself until the stop time has passed, then calls onFinish. cancel() sets the shared cancelled
 * flag and removes pending messages. The Handler is built with the no-argument constructor, so
 * callbacks run on the Looper of the thread that created the timer.
 */
package app.home.factory;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Counts down on the main thread through a Handler using elapsedRealtime, so wall-clock changes do
 * not shift the finish time. All state changes and callbacks run while holding the timer's
 * monitor.
 */
public abstract class HandlerCountDownTimer {

    //倒计时的总时长
    public final long millisInFuture;
    //倒计时间隔
    public final long countdownInterval;

    //倒计时结束的时间  ms
    public long stopTimeInFuture;

    ///////////////////////////////////////////////////////////////////////////
    // 构造方法
    ///////////////////////////////////////////////////////////////////////////

    public HandlerCountDownTimer(long millisInFuture, long countDownInterval) {
        // Neither value is checked here; a duration of zero or less is handled in start().
        this.millisInFuture = millisInFuture;
        this.countdownInterval = countDownInterval;
    }


    ///////////////////////////////////////////////////////////////////////////
    // 启动倒计时方法
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 取消倒计时
     */
    public final synchronized void cancel() {
        // Takes the same monitor as handleMessage, so a tick already running finishes first, and
        // the message it posts is then removed by the next line.
        cancelled = true;
        // Only messages with what 1 are ever posted, so this clears every pending tick.
        handler.removeMessages(1);
    }

    /**
     * Checked at the start of every handled message, so a message that was already dequeued when
     * cancel() ran still stops without a callback.
     */
    public boolean cancelled = false;


    /**
     * 开始倒计时
     */
    public final synchronized HandlerCountDownTimer start() {
        // Cleared first so a cancelled timer can be started again; a start with a zero or negative
        // duration calls onFinish at once and posts nothing.
        cancelled = false;
        if (millisInFuture <= 0) {
            onFinish();
            // Returns without setting stopTimeInFuture, which keeps its value from any earlier
            // run.
            return this;
        }
        //倒计时结束的时间等于 计时总时长+(手机开机到现在的时长)
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        //发送handler消息
        handler.sendMessage(handler.obtainMessage(1));
        // The first message carries no delay, so the first onTick receives almost the full
        // duration, about 3000 ms for a 3000 ms timer.
        return this;
    }



    /// Callback fired on regular interval.///////////////////////////////////////////////////////////////////////////

    //回调要倒计时的时长
    public abstract void onTick(long millisUntilFinished);
    /// Callback fired when the time is up./////////////////////////////////////////////////////////////////////////

    //回调完成
    public abstract void onFinish();

    // handles counting down
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Locks the timer itself, the monitor that start() and cancel() also hold, so
            // callbacks never overlap those calls.
            synchronized (HandlerCountDownTimer.this) {
                if (cancelled) {
                    return;
                }
                // Remaining time is recomputed from the fixed stop time on each tick, so delays in
                // delivery do not pile up as drift.
                final long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
                //如果倒计时结束 调用onFinish
                if (millisLeft <= 0) {
                    // With 3000 ms and a 1000 ms interval, onTick gets about 3000, 2000 and 1000
                    // ms, and the next message lands here. With 2500 ms, the third message still
                    // calls onTick with 500 ms, and the 500 ms delay then leads here.
                    onFinish();
                } else {
                    // 如果倒计时没有结束
                    long lastTickStart = SystemClock.elapsedRealtime();
                    //调用tick方法并把剩余时间传进去
                    onTick(millisLeft);
                    // take into account user's onTick taking time to execute
                    long lastTickDuration = SystemClock.elapsedRealtime() - lastTickStart;
                    // The delay is measured from the end of onTick. With a 1000 ms interval and a
                    // 300 ms onTick the next tick waits 700 ms; if onTick took 2300 ms, whole
                    // intervals are added until the delay is 700 ms, so skipped ticks are dropped.
                    long delay;
                    // 如果剩余时间比时间间隔小 那么获得delay
                    if (millisLeft < countdownInterval) {
                        // no tick, just delay until done
                        delay = millisLeft - lastTickDuration;
                        // When less than one interval is left, no tick is spent; the next message
                        // lands on or after the stop time and fires onFinish.
                        if (delay < 0) delay = 0;
                    } else {
                        // 用间隔时间减去onTick执行的时间
                        delay = countdownInterval - lastTickDuration;
                        while (delay < 0) delay += countdownInterval;
                    }
                    //不停的延迟发送消息
                    sendMessageDelayed(obtainMessage(1), delay);
                }
            }
        }
    };


}
