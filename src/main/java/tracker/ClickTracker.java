/*
 * Feeds touch events to a GestureDetector and reports the point of each single tap to the current
 * listener; a drag past the touch slop is not a tap.
 */
package tracker;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tells a tap on an ad view from a scroll, handing the tap's point to its listener.
 */
public class ClickTracker {

    public interface ClickListener {
        void onPointer(float x, float y);
    }

    private final GestureDetector detector;
    private ClickListener listener;

    public ClickTracker(Context context, View view) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (listener != null) {
                    listener.onPointer(e.getX(), e.getY());
                }
                // Returning false leaves the up event unconsumed, so onTouchEvent returns false
                // for it.
                return false;
            }
        });
    }

    public void setClickListener(ClickListener listener) {
        this.listener = listener;
    }

    /**
     * Must receive every event of a gesture, starting with the down, or taps are not recognized.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
