/*
 * Hosts a MatrixRainView in a plugin slot and drives it through the view's active flag. start and
 * resume switch it on and request a redraw, while pause and end switch it off. Colour changes go
 * straight to the view.
 */
package app.ui.plugin

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.monitor.MatrixRainView

class MatrixRainPlugin(context: Context) : PluginWidget(context) {
    /**
     * Made with the plugin, so createView returns this same instance each time instead of
     * inflating.
     */
    val rainView = MatrixRainView(context)

    override fun setColor(color: Int) = rainView.setColor(color)

    override fun pause() {
        super.pause()
        rainView.active = false
    }

    override fun end() {
        // end clears started but leaves resumed as it was.
        started = false
        rainView.active = false
    }

    override fun resume() {
        resumed = true
        // Setting active and invalidating only when inactive avoids repeated redraw requests.
        if (!rainView.active) {
            rainView.active = true
            rainView.invalidate()
        }
    }

    override fun start(callback: () -> Unit) {
        // The group's callback runs before the rain is activated, so the next slot begins its
        // start first.
        callback()
        if (!rainView.active) {
            rainView.active = true
            rainView.invalidate()
        }
    }

    override fun createView(group: ViewGroup): View = rainView
}
