/*
 * One-shot timer on an Android Handler: start posts a task that calls the listener after
 * timeoutMillis, and cancel drops the listener and every pending post so nothing fires.
 */
package ads.util;

import android.os.Handler;

public class DelayedTimeout {

    private int timeoutMillis = 60 * 1000;

    /**
     * new Handler() binds to the Looper of the creating thread, so the timeout fires on that
     * thread.
     */
    private Handler handler = new Handler();

    private Runnable timeoutTask;

    private TimeoutListener listener;

    public void setListener(TimeoutListener listener) {
        this.listener = listener;
    }

    public void cancel() {
        listener = null;
        if (null != handler) {
            // A null token clears every callback and message on this handler, not only the timeout
            // task.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        timeoutTask = null;
    }

    public void start() {
        if (null == handler) {
            handler = new Handler();
        }
        if (null == timeoutTask) {
            timeoutTask = new Runnable() {
                @Override
                public void run() {
                    if (null != listener) {
                        listener.isTimeOut();
                    }
                }
            };
        }
        try {
            // Each start posts the same task again, so two starts without cancel fire the listener
            // twice.
            handler.postDelayed(timeoutTask, timeoutMillis);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setTimeoutMillis(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public interface TimeoutListener {
        void isTimeOut();
    }
}
