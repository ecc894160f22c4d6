/*
 * TextView that counts down from a set time and shows the remainder as hours, minutes and seconds.
 * setCountDown stores the total in millis and shows it at once; start() builds a CountDownTimer
 * from millis that redraws the text and tells the listener on each tick and at the end. The timer
 * is cancelled when start() runs again or when the view leaves the window.
 */
package seldania.seldania.View;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Count-down of a bargain ("HH:MM:SS"): setCountDown, then start(). The listener hears each second
 * and the end.
 */
public class BargainingCountDownView extends TextView {

    public interface OnTimeChangeListener {
        void onTimeChange(long millisUntilFinished);

        void onTimeFinish();
    }

    private long millis;
    private CountDownTimer timer;
    private OnTimeChangeListener listener;

    public BargainingCountDownView(Context context) {
        super(context);
    }

    public BargainingCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountDown(int hour, int minute, int second) {
        // The long multipliers keep the sum in long arithmetic; for example 1, 2, 3 gives (62 × 60
        // + 3) × 1000 = 3,723,000 ms, shown as "01:02:03".
        millis = ((hour * 60L + minute) * 60L + second) * 1000L;
        show(millis);
    }

    public void setOnTimeChangeListener(OnTimeChangeListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Cancels a running timer first, so a second start() restarts from millis instead of
        // running two timers on the same text.
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
                if (listener != null) {
                    listener.onTimeChange(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                show(0);
                if (listener != null) {
                    listener.onTimeFinish();
                }
            }
        }.start();
    }

    private void show(long ms) {
        long s = ms / 1000;
        // Integer division drops the part below a second, so 1,999 ms shows as "00:00:01"; hours
        // are not capped at 24, so 30 hours show as "30:00:00".
        setText(String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer so its ticks no longer update the detached view or call the listener.
        if (timer != null) {
            timer.cancel();
        }
    }
}
