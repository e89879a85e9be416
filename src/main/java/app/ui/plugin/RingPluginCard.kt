/*
 * Shows battery and memory as two ring progress views, each with a percentage label. createView
 * inflates the layout and caches the rings and text views in the lateinit fields.
 * setBatteryPercent, refresh and applyTheme then update those fields. Battery values arrive
 * through setBatteryPercent, while refresh reads memory itself.
 */
package app.ui.plugin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import aris.hacker.launcher.view.progress.RingProgressView
import hacker.launcher.R

class RingPluginCard(context: Context) : BatteryTimeWidget(context) {

    lateinit var batteryTv: TextView
    lateinit var batteryView: RingProgressView
    lateinit var memoryTv: TextView
    lateinit var memoryView: RingProgressView

    override fun setBatteryPercent(percent: Int) {
        batteryView.setPercent(percent)
        batteryTv.text = "$percent%"
    }

    override fun applyTheme(color: Int) {
        batteryTv.setTextColor(color)
        batteryView.setThemeColor(color)
        memoryTv.setTextColor(color)
        memoryView.setThemeColor(color)
        // The two caption labels are not cached in fields, so they are looked up again on every
        // theme change.
        view.findViewById<TextView>(R.id.batteryLabel).setTextColor(color)
        view.findViewById<TextView>(R.id.memoryLabel).setTextColor(color)
    }

    override fun refresh(callback: () -> Unit) {
        super.refresh(callback)
        // A single read of getMemoryPercent feeds both the text and the ring, so the two cannot
        // disagree within one refresh.
        getMemoryPercent().let {
            memoryTv.text = "$it%"
            memoryView.setPercent(it)
        }
    }

    override fun createView(group: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_plugin_h2d1, group, false)
        batteryTv = view.findViewById(R.id.batteryTv)
        batteryView = view.findViewById(R.id.batteryView)
        memoryTv = view.findViewById(R.id.memoryTv)
        memoryView = view.findViewById(R.id.memoryView)
        return view
    }

}
