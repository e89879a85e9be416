/*
 * Shows time, battery percent and memory percent as text. Time and battery are pushed in through
 * setTime and setBatteryPercent, while memory is read once in createView.
 */
package app.ui.plugin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import hacker.launcher.R

class SethPluginView(context: Context) : BatteryTimeWidget(context) {
    private lateinit var timeText: TextView
    private lateinit var batteryText: TextView

    override fun createView(parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_plugin_seth, parent, false)
        timeText = view.findViewById(R.id.timeTv)
        batteryText = view.findViewById(R.id.batteryTv)
        // Memory is set only at inflation, so it keeps that reading until the view is created
        // again.
        view.findViewById<TextView>(R.id.memoryTv).text = "${getMemoryPercent()}%"
        return view
    }

    override fun setTime(time: String) {
        timeText.text = time
    }

    override fun setBatteryPercent(percent: Int) {
        batteryText.text = "$percent%"
    }
}
