/*
 * Deferred call to showKeyboard that requestKeyboard posts with a 300 ms delay. run casts the two
 * stored objects back to KeyboardController and EditText.
 */
package app.keyboard;

import android.widget.EditText;

public final class ShowKeyboardTask implements Runnable {

    public final Object controller;

    public final Object editText;

    public ShowKeyboardTask(Object controller, Object editText) {
        this.controller = controller;
        this.editText = editText;
    }

    @Override
    public final void run() {
        ((KeyboardController) controller).showKeyboard((EditText) editText);
    }
}
