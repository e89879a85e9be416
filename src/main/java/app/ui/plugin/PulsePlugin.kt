package app.ui.plugin

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.monitor.MatrixRainView

class PulsePlugin(context: Context) : PluginWidget(context) {
    /**
     * Made with the plugin, so createView returns this same instance each time instead of
     * inflating.
     */
    val pulseView = MatrixRainView(context)

    override fun setColor(color: Int) = pulseView.setColor(color)

    override fun pause() {
        super.pause()
        pulseView.active = false
    }

    override fun end() {
        started = false
        pulseView.active = false
    }

    override fun resume() {
        resumed = true
        // Setting active and invalidating only when inactive avoids repeated redraw requests.
        if (!pulseView.active) {
            pulseView.active = true
            pulseView.invalidate()
        }
    }

    override fun start(callback: () -> Unit) {
        callback()
        if (!pulseView.active) {
            pulseView.active = true
            pulseView.invalidate()
        }
    }

    override fun createView(group: ViewGroup): View = pulseView
}
