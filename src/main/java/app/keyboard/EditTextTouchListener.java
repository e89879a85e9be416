/*
 * Decides, on each finger lift in an EditText, whether to start the app keyboard for it or only
 * keep the system keyboard away. A tap on a different field, or any tap while no field is current,
 * goes to requestKeyboard. A repeat tap on the current field only calls suppressSystemKeyboard.
 */
package app.keyboard;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public final class EditTextTouchListener implements View.OnTouchListener {
    public int keyboardMode = 1;
    public int length = -1;

    public final KeyboardController controller;

    /**
     * The field initial values are replaced here, so every instance requests mode 6, which
     * showKeyboard maps to the symbols_abc layout, and passes 0 as the length.
     */
    public EditTextTouchListener(KeyboardController keyboardController, EditText editText) {
        this.controller = keyboardController;
        this.keyboardMode = 6;
        this.length = 0;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Acts only on ACTION_UP. Fields are compared by hashCode.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            int keyboardMode = this.keyboardMode;
            int length = this.length;
            KeyboardController keyboardController = this.controller;
            if (keyboardController == null || keyboardController.currentEditText == null || view.hashCode() == keyboardController.currentEditText.hashCode()) {
                if (keyboardController != null && keyboardController.currentEditText == null) {
                    keyboardController.requestKeyboard((EditText) view, keyboardMode, length);
                } else if (keyboardController != null) {
                    keyboardController.suppressSystemKeyboard((EditText) view);
                }
            } else {
                keyboardController.requestKeyboard((EditText) view, keyboardMode, length);
            }
        }
        return false;
    }
}
