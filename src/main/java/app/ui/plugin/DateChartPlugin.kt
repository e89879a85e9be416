/*
 * Shows a MemoryMonitor line chart with date and title text through a data-binding layout.
 * createView inflates the binding, attaches the monitor to its chart and starts the monitor, so
 * every other member needs createView to have run first. pause, resume and end pass through to the
 * monitor's pause, resume and stop.
 */
package app.ui.plugin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import app.binding.LineChartBinding
import hacker.launcher.R
import monitor.memory.MemoryMonitor
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateChartPlugin(context: Context) : BasePluginView(context) {
    lateinit var binding: LineChartBinding
    lateinit var presenter: MemoryMonitor

    /**
     * Locale.ENGLISH keeps names such as "Monday" and "Mar" in English whatever the device locale
     * is.
     */
    val dayFormat = SimpleDateFormat("EEEE", Locale.ENGLISH)
    val monthFormat = SimpleDateFormat("MMM", Locale.ENGLISH)

    override fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
        binding.lifecycleOwner = lifecycleOwner
    }

    override fun setColor(color: Int) {
        // Does nothing to the binding if viewModel is null; the monitor still gets the color
        // directly.
        binding.viewModel?.color?.value = color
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
        presenter.resume()
    }

    override fun createView(group: ViewGroup): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_plugin_linear0, group, false)
        binding.viewModel = PluginWidget.ColorModel()
        presenter = MemoryMonitor(context, binding.lineChartView)
        presenter.start()
        return binding.root
    }

    override fun setDate(dateText: String) {
        val date = Date()
        // Only the first two characters of dateText are used, and text shorter than two characters
        // throws. The month and weekday come from the current clock, so "07" gives "07 Mar" in
        // March.
        val day = dateText.substring(0, 2)
        val month = monthFormat.format(date)
        binding.valueText5.text = "$day $month"
        val weekDay = dayFormat.format(date)
        binding.valueText8.text = weekDay
    }

    override fun setTitle(title: String) {
        binding.valueText7.text = title
    }
}
