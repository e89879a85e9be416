/*
 * Shows memory usage as a line chart drawn by a MemoryMonitor, next to a progress bar and a text
 * view. inflateView binds the views, then creates and starts the monitor. applyColor, pause,
 * resume and end all use the lateinit binding or presenter, so they need inflateView to have run
 * first. pause and resume set the paused flag and pass the call on to the monitor, and end stops
 * the monitor.
 */
package app.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import aris.hacker.launcher.view.progress.LineProgressView
import app.binding.MemoryWidgetBinding
import hacker.launcher.R
import lecho.lib.hellocharts.view.LineChartView
import model.MetaWidget
import monitor.memory.MemoryMonitor
import androidx.viewbinding.ViewBindings

class MemoryWidget(context: Context, metaWidget: MetaWidget) : BaseWidget(context, metaWidget) {

    private lateinit var binding: MemoryWidgetBinding
    /**
     * Created and started in inflateView, and given the chart view to draw into.
     */
    private lateinit var presenter: MemoryMonitor

    override fun applyColor(color: Int) {
        (binding.third as LineProgressView).setColor(color)
        // The chart's line color is set on the monitor, not on the chart view, because the monitor
        // does the drawing.
        presenter.lineColor = color
        (binding.fourth as AppCompatTextView).setTextColor(color)
    }

    override fun pause() {

        paused = true

        presenter.pause()
    }

    override fun resume() {
        paused = false
        presenter.resume()
    }

    /**
     * Unlike pause, this leaves the paused flag as it is.
     */
    override fun end() {
        presenter.stop()
    }

    override fun inflateView(group: ViewGroup): View {
        // attachToRoot is false, so the caller adds the view, and the root is later cast to
        // LinearLayout for the binding.
        val root = LayoutInflater.from(context).inflate(R.layout.layout_widget_memory, group, false)
        val lineChartView = ViewBindings.findChildViewById(root, R.id.lineChartView) as LineChartView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.lineChartView)
            )
        val memoryProgressView = ViewBindings.findChildViewById(root, R.id.memoryProgressView) as LineProgressView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.memoryProgressView)
            )
        val memoryTextTv = ViewBindings.findChildViewById(root, R.id.memoryTextTv) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.memoryTextTv)
            )

        binding = MemoryWidgetBinding(
            root as LinearLayout,
            lineChartView,
            memoryProgressView,
            memoryTextTv
        )

        // The monitor starts here, before the view is returned, so the chart can update as soon as
        // it is shown.
        presenter = MemoryMonitor(context, lineChartView)
            .apply {
                start()
            }

        val currentMemoryUsagePercent = getMemoryUsagePercent()
        // The progress bar is set once to the usage at inflation time, and this class doesn't
        // update it again.
        LineProgressView.resetTo(binding.third as LineProgressView, currentMemoryUsagePercent)
        // first is the root passed to MemoryWidgetBinding above.
        return binding.first as LinearLayout
    }

}
