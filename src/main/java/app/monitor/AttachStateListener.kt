/*
 * Receives view attach and detach callbacks and does nothing with either.
 */
package app.monitor

import android.view.View

class AttachStateListener : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
    }

    override fun onViewDetachedFromWindow(v: View) {
    }
}
