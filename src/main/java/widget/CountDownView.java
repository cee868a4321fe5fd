/*
 * Shows a second-by-second skip countdown driven by a main-thread Handler. setStartTime() sets the
 * count and shows it. Attaching to a window starts ticking if the count is above 0. Each tick
 * lowers the count and shows it, but reports onFinish instead of showing 0. Detaching stops the
 * ticks but keeps the remaining count, so reattaching resumes from there and reports onStart
 * again. A tap reports onClick without stopping the count.
 */
package widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import res.SplashStrings;

/**
 * The splash's skip button: counts down whole seconds from the start time once it is on screen,
 * showing "Skip N"; a tap reports onClick, reaching 0 reports onFinish.
 */
public class CountDownView extends TextView {

    public interface CountDownListener {
        void onStart();

        void onFinish();

        void onClick();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CountDownListener listener;
    private int seconds;
    /**
     * Keeps a second attach from posting a second chain of ticks.
     */
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Starting from 3, the text shows 3, then 2, then 1, a second apart; the third tick
            // reaches 0 and ends, 3 s after attach.
            seconds--;
            if (seconds <= 0) {
                running = false;
                if (listener != null) {
                    listener.onFinish();
                }
                return;
            }
            showSeconds();
            handler.postDelayed(this, 1000);
        }
    };

    public CountDownView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }

    public void setStartTime(int seconds) {
        this.seconds = seconds;
        showSeconds();
    }

    public void setCountDownTimerListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A start time of 0 or less never starts, so onFinish is never reported.
        if (!running && seconds > 0) {
            running = true;
            if (listener != null) {
                listener.onStart();
            }
            handler.postDelayed(tick, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    private void showSeconds() {
        setText(getResources().getString(SplashStrings.SKIP_TEXT, seconds));
    }
}
