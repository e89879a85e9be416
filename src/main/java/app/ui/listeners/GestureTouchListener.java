/*
 * Feeds every touch event on the view to the GestureDetector given at construction.
 */
package app.ui.listeners;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class GestureTouchListener implements View.OnTouchListener {
    public final GestureDetector gestureDetector;

    public GestureTouchListener(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        GestureDetector gesture = gestureDetector;
        gesture.onTouchEvent(event);
        // Returning false leaves the event unconsumed, so the view's own touch handling still runs
        // alongside gesture detection.
        return false;
    }
}
