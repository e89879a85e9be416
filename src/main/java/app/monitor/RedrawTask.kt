/*
 * Each run invalidates the view, so Android redraws it on its next frame.
 */
package app.monitor

import android.view.View

/** Redraws the view it was posted for (MatrixRainView's next frame). */
class RedrawTask(val kind: Int, val view: View) : Runnable {
    override fun run() {
        view.invalidate()
    }
}
