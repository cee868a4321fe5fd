/*
 * Starts a timeout: start posts a task on a Handler that calls the listener's isTimeOut after
 * timeoutMillis (60000 by default), and cancel drops the listener and removes every pending post.
 */
package app.ads.sdk;

import android.os.Handler;

public class TimeoutTimer {

    private Handler handler;

    private int timeoutMillis = 60000;

    private TimeoutListener listener;

    private Runnable timeoutTask;


    public void cancel() {
        listener = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        timeoutTask = null;
    }

    public void start() {
        if (handler == null) {
            // new Handler() binds to the calling thread's Looper and throws if that thread has
            // none; isTimeOut runs on that thread.
            handler = new Handler();
        }
        if (timeoutTask == null) {
            timeoutTask = new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.isTimeOut();
                    }
                }
            };
        }

        // Each start posts another run of the same task without removing earlier posts.
        handler.postDelayed(timeoutTask, timeoutMillis);
    }

    public interface TimeoutListener {
        void isTimeOut();
    }

    public void setTimeoutMillis(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public TimeoutTimer() {
        handler = new Handler();
    }

    public void setListener(TimeoutListener listener) {
        this.listener = listener;
    }
}
