/*
 * Fills a dashboard card with time, battery, storage and RAM readings, shown as text and ring
 * progress views, plus a memory line chart fed by a MemoryMonitor. createView binds every view and
 * builds the monitor, so it must run before any setter or lifecycle call. Battery, time and RAM
 * arrive through the base class setters, while storage is read once in startWithCallback. Each
 * lifecycle override runs the base version before it reaches the monitor.
 */
package app.ui.plugin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import aris.hacker.launcher.view.progress.RingProgressView
import hacker.launcher.R
import monitor.memory.MemoryMonitor

class TechPluginView(context: Context) : BasePluginView(context) {
    private lateinit var timeText: TextView
    private lateinit var batteryPercentText: TextView
    private lateinit var batteryText: TextView
    private lateinit var batteryRing: RingProgressView
    private lateinit var storagePercentText: TextView
    private lateinit var storageText: TextView
    private lateinit var storageRing: RingProgressView
    private lateinit var ramPercentText: TextView
    private lateinit var ramText: TextView
    private lateinit var ramRing: RingProgressView
    private lateinit var memoryUsageText: TextView
    /**
     * Feeds the line chart: pause() pauses it, resume() resumes it, end() stops it and
     * startWithCallback() starts it.
     */
    private lateinit var presenter: MemoryMonitor

    override fun setBattery(percent: Int) {
        batteryPercentText.text = "$percent%"
        // The percent goes to both the text and the ring, so 42 shows "42%" and a ring at 42.
        batteryRing.setPercent(percent)
    }

    override fun setTime(time: String) {
        timeText.text = time
    }

    override fun setRam(percent: Int) {
        ramPercentText.text = "$percent%"
        ramRing.setPercent(percent)
    }

    override fun createView(parent: ViewGroup): View {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_plugin_tech, parent, false)

        timeText = view.findViewById(R.id.tv_time)
        batteryRing = view.findViewById(R.id.progress_battery_percent)
        batteryPercentText = view.findViewById(R.id.tv_battery_percent)
        batteryText = view.findViewById(R.id.tv_battery)
        storageRing = view.findViewById(R.id.progress_storage_percent)
        storagePercentText = view.findViewById(R.id.tv_storage_percent)
        storageText = view.findViewById(R.id.tv_storage)
        ramRing = view.findViewById(R.id.progress_ram_percent)
        ramPercentText = view.findViewById(R.id.tv_ram_percent)
        ramText = view.findViewById(R.id.tv_ram)
        memoryUsageText = view.findViewById(R.id.tv_memory_usage)
        // The monitor gets the line chart view from this layout, so each inflation makes a new
        // monitor.
        presenter = MemoryMonitor(context, view.findViewById(R.id.lineChartView))

        return view
    }

    override fun setThemeColor(color: Int) {
        timeText.setTextColor(color)
        batteryRing.setThemeColor(color)
        batteryPercentText.setTextColor(color)
        batteryText.setTextColor(color)
        storageRing.setThemeColor(color)
        storagePercentText.setTextColor(color)
        storageText.setTextColor(color)
        ramRing.setThemeColor(color)
        ramPercentText.setTextColor(color)
        ramText.setTextColor(color)
        memoryUsageText.setTextColor(color)
        // The chart line color is handed to the monitor rather than set on the chart view
        // directly.
        presenter.lineColor = color
    }

    override fun pause() {
        super.pause()
        presenter.pause()
    }

    override fun end() {
        super.end()
        presenter.stop()
    }

    override fun resume() {
        super.resume()
        presenter.resume()
    }

    override fun startWithCallback(callback: () -> Unit) {
        super.startWithCallback(callback)

        // Storage is read once per start; unlike battery and RAM, this class has no setter that
        // updates it later.
        getStoragePercent().also { storage ->
            storagePercentText.text = "$storage%"
            storageRing.setPercent(storage)
        }

        // The monitor starts only after the base start and the storage readout.
        presenter.start()
    }
}
