package app.billing.console

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.keyboard.KeyboardController
import java.lang.ref.WeakReference

object KeyboardHelper {
    var instance: WeakReference<KeyboardController>? = null

    /**
     * Once instance is set, the system keyboard is never requested. If the controller was
     * collected, or the field is invisible or unregistered, nothing happens.
     */
    fun focusAndShowKeyboard(editText: EditText) {
        // A registered keyboard controller handles the input itself; otherwise the system keyboard is shown
        val ref = instance
        if (ref != null) {
            val overlay = ref.get()
            if (overlay != null) {
                if (editText.visibility != View.INVISIBLE) {
                    // Edit states are keyed by the EditText's hashCode, so the field must be
                    // registered under that same key.
                    val editState = overlay.editStates.get(editText.hashCode())
                    if (editState != null) {
                        overlay.requestKeyboard(
                            editState.editText,
                            editState.mode,
                            editState.type
                        )
                    }
                }
            }
        } else {
            // showSoftInput acts on the focused view, so focus is requested first.
            editText.requestFocus()
            val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
