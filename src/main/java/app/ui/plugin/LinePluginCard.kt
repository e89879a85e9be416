/*
 * Shows battery, memory and storage as three line progress bars on a plugin card. createView
 * inflates the layout and caches each bar. setBatteryPercent and refresh then pass new percentages
 * through LineProgressView.resetTo.
 */
package app.ui.plugin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import aris.hacker.launcher.view.progress.LineProgressView
import hacker.launcher.R

class LinePluginCard(context: Context) : BatteryTimeWidget(context) {

    /**
     * These are assigned only in createView, and reading a lateinit field before that throws, so
     * createView must run before the update methods.
     */
    lateinit var batteryPv: LineProgressView
    lateinit var memoryPv: LineProgressView
    lateinit var storagePv: LineProgressView

    override fun setBatteryPercent(percent: Int) {
        LineProgressView.resetTo(batteryPv, percent)
    }

    override fun applyTheme(color: Int) {
    }

    override fun refresh(callback: () -> Unit) {
        super.refresh(callback)
        LineProgressView.resetTo(memoryPv, getMemoryPercent())
        LineProgressView.resetTo(storagePv, getStoragePercent())
    }

    override fun createView(group: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_plugin_h2d0, group, false)
        // All three bars share the id progressLineView, so each lookup starts from its own parent
        // view; a lookup from the root would return the same first match for all three.
        batteryPv = view.findViewById<View>(R.id.batteryView).findViewById(R.id.progressLineView)
        memoryPv = view.findViewById<View>(R.id.memoryView).findViewById(R.id.progressLineView)
        storagePv = view.findViewById<View>(R.id.storageView).findViewById(R.id.progressLineView)
        return view
    }

}
