package app.keyboard;

import android.view.MotionEvent;
import android.view.View;

// Consumes move events so dragging over the keyboard view does nothing.
public final class MoveActionTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_MOVE is consumed, so down and up still reach the key handling.
        return motionEvent.getAction() == MotionEvent.ACTION_MOVE;
    }
}
