/*
 * Themes and runs a radar card whose sweep is controlled through the radar view's running flag.
 * start, resume and startWithCallback set the flag and request a redraw only when it was off.
 * pause and end clear it, drop the targets and reset the sweep angle to 0, so a later start begins
 * a fresh sweep. Because of these checks, repeated start or stop calls do nothing.
 */
package app.ui.plugin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import aris.hacker.launcher.view.GridLineView
import aris.hacker.launcher.view.RadarView
import hacker.launcher.R

class RadarPluginView(context: Context) : PluginWidget(context) {
    lateinit var radarView: RadarView
    private lateinit var mapView: ImageView
    private lateinit var gridView: GridLineView
    private lateinit var text1: TextView
    private lateinit var text2: TextView
    private lateinit var text3: TextView

    override fun createView(parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_plugin_radar, parent, false)
        radarView = view.findViewById(R.id.radarView)
        mapView = view.findViewById(R.id.map)
        gridView = view.findViewById(R.id.grid)
        text1 = view.findViewById(R.id.text1)
        text2 = view.findViewById(R.id.text2)
        text3 = view.findViewById(R.id.text3)
        return view
    }

    override fun setThemeColor(color: Int) {
        radarView.setColor(color)
        mapView.setColorFilter(color)
        // The grid boundary uses alpha 72 of 255, so it shows fainter than the radar, map and
        // text, which take the full color.
        gridView.setBoundaryColor(ColorUtils.setAlphaComponent(color, 72))
        text1.setTextColor(color)
        text2.setTextColor(color)
        text3.setTextColor(color)
    }

    override fun pause() {
        super.pause()
        // Stop the sweep and reset its state
        if (radarView.running) {
            radarView.running = false
            radarView.targets.clear()
            radarView.sweepAngle = 0f
        }
    }

    /** The home screen's resume starts the sweep that pause stopped. */
    override fun resume() = start()

    override fun start() {
        started = true
        if (!radarView.running) {
            radarView.running = true
            // invalidate asks for a redraw once the flag has turned on.
            radarView.invalidate()
        }
    }

    override fun end() {
        active = false
        if (radarView.running) {
            radarView.running = false
            radarView.targets.clear()
            radarView.sweepAngle = 0f
        }
    }

    override fun startWithCallback(callback: () -> Unit) {
        // The callback runs before the sweep is switched on.
        callback()
        if (!radarView.running) {
            radarView.running = true
            radarView.invalidate()
        }
    }
}
