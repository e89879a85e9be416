/*
 * Forwards a keyboard state value to a stored listener function as a shown-or-hidden flag, and
 * logs the value when debug logging is on.
 */
package app.billing.console;

import android.util.Log;

import app.imageloader.DebugFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Holds a keyboard-visibility listener as target and tells it whether the keyboard is shown.
 */
public final class KeyboardStateCallback {
    public final int kind;

    public final Object target;

    public KeyboardStateCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @SuppressWarnings("unchecked")
    public final void onKeyboardVisibilityChanged(int i) {
        // target must be a function taking a Boolean; any other object fails this cast.
        Function1<Boolean, Unit> listener = (Function1<Boolean, Unit>) target;
        String log = "setKeyboardVisibilityListener: " + i;
        if (DebugFlags.enabled) Log.d("InputHelper", log);
        // The listener gets true only for the value 103.
        listener.invoke(i == 103);
    }
}
