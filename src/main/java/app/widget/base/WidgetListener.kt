/*
 * Pause and resume callbacks that every widget must implement; WidgetLifecycle's pause and resume
 * forward to them.
 */
package app.widget.base

/** The owner's resume and pause, as a widget receives them. */
interface WidgetListener {
    fun onResume()
    fun onPause()
}
