/*
 * Shows memory usage as a percentage line, an HTML summary, a progress bar and a chart, all driven
 * by MemoryMonitor samples. createView creates the monitor and registers a listener, so each
 * sample rewrites the three views. start runs the callback before starting the monitor. resume and
 * end set the inherited flags directly instead of calling super, and then forward to the monitor.
 */
package app.ui.plugin

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import aris.hacker.launcher.view.progress.LineProgressView
import hacker.launcher.R
import lecho.lib.hellocharts.view.LineChartView
import monitor.memory.MemoryMonitor

class MemoryInfoPlugin(context: Context) : PluginWidget(context) {

    private lateinit var progressView: LineProgressView
    private lateinit var infoText: TextView
    private lateinit var presenter: MemoryMonitor
    private lateinit var memoryText: TextView

    @SuppressLint("SetTextI18n")
    override fun createView(container: ViewGroup): View {
        return LayoutInflater.from(context).inflate(R.layout.layout_plugin_memory, container, false).apply {
            progressView = findViewById(R.id.memoryProgressView)
            infoText = findViewById(R.id.infoTv)
            memoryText = findViewById(R.id.memoryTv)
            val lineChartView: LineChartView = findViewById(R.id.lineChartView)
            // The context is qualified because inside apply the bare name resolves to the inflated
            // View's context.
            presenter = MemoryMonitor(this@MemoryInfoPlugin.context, lineChartView)
            presenter.listener = object : MemoryMonitor.SampleListener {

                override fun onSample(percent: Float, total: Long, available: Long) {
                    // Used memory is total minus available; for example, a total of 8000 and 3000
                    // available gives 5000. The white font tags keep the numbers white while the
                    // labels take the accent color.
                    val formattedText =
                        "MEMORY INFO UPDATE<br/>" +
                        "TOTAL:     <font color='#FFFFFF'> " + total + " </font><br/>" +
                        "USED:      <font color='#FFFFFF'> " + (total - available) + " </font><br/>" +
                        "AVAILABLE: <font color='#FFFFFF'> " + available + " </font>"
                    memoryText.text = "MEMORY USAGE: " + percent + "%"
                    infoText.text = Html.fromHtml(formattedText)
                    // toInt truncates, so a sample of 62.7 shows as 62.7% in the text but as 62 on
                    // the bar.
                    LineProgressView.resetTo(progressView, percent.toInt())
                }
            }
        }
    }

    override fun setAccentColor(color: Int) {
        infoText.setTextColor(color)
        memoryText.setTextColor(color)
        presenter.lineColor = color
        progressView.setColor(color)
    }

    override fun start(callback: () -> Unit) {
        callback()
        presenter.start()
    }

    override fun pause() {
        super.pause()
        presenter.pause()
    }

    override fun resume() {
        resumed = true
        presenter.resume()
    }

    override fun end() {
        started = false
        presenter.stop()
    }
}
