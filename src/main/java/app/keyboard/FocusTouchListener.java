/*
 * On any touch action, not only a lift, focuses the EditText given at construction, which may
 * differ from the touched view. It then asks the system input method to show its soft keyboard
 * with SHOW_IMPLICIT, and returns false so the view still handles the touch.
 */
package app.keyboard;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class FocusTouchListener implements View.OnTouchListener {

    public final KeyboardController controller;

    public final EditText editText;

    public FocusTouchListener(KeyboardController keyboardController, EditText editText) {
        this.controller = keyboardController;
        this.editText = editText;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        KeyboardController keyboardController = this.controller;
        EditText editText = this.editText;
        editText.requestFocus();
        ((InputMethodManager) keyboardController.context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        return false;
    }
}
