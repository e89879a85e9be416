/*
 * Builds a panel of device facts (date, battery, storage, app version, build ID, SDK level,
 * display string) next to a memory line chart handled by a MemoryMonitor. createView binds every
 * view and creates the monitor, so it must run before setAccentColor, start or any lifecycle call.
 * The start, resume, pause and end overrides each call super first and then forward to the
 * monitor.
 */
package app.ui.plugin

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import aris.hacker.launcher.view.progress.LineProgressView
import app.billing.console.AppHelper
import app.util.PercentFormatter
import androidx.core.graphics.ColorUtils
import hacker.launcher.R
import lecho.lib.hellocharts.view.LineChartView
import monitor.memory.MemoryMonitor
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class EdexInfoPlugin(context: Context) : BasePluginView(context) {
    private lateinit var yearText: TextView
    private lateinit var androidText: TextView
    private lateinit var androidLabelText: TextView
    private lateinit var codeText: TextView
    private lateinit var systemText: TextView
    private lateinit var systemLabelText: TextView
    private lateinit var versionText: TextView
    private lateinit var dateText: TextView
    private lateinit var versionLabelText: TextView
    private lateinit var storageText: TextView
    private lateinit var storageLabelText: TextView
    private lateinit var powerText: TextView
    private lateinit var powerLabelText: TextView
    private lateinit var codeLabelText: TextView
    private lateinit var memoryProgressView: LineProgressView
    /**
     * Created in createView around the line chart view. It receives the accent color and every
     * lifecycle call.
     */
    private lateinit var presenter: MemoryMonitor

    override fun setAccentColor(color: Int) {
        // An alpha of 153 out of 255 is 60% opacity, so values are drawn dimmer than their
        // full-color labels.
        val dark = ColorUtils.setAlphaComponent(color, 153)
        yearText.setTextColor(dark)
        dateText.setTextColor(color)

        powerText.setTextColor(dark)
        powerLabelText.setTextColor(color)

        storageText.setTextColor(dark)
        storageLabelText.setTextColor(color)

        versionText.setTextColor(dark)
        versionLabelText.setTextColor(color)

        systemText.setTextColor(dark)
        systemLabelText.setTextColor(color)

        codeText.setTextColor(dark)
        codeLabelText.setTextColor(color)

        androidText.setTextColor(dark)
        androidLabelText.setTextColor(color)

        memoryProgressView.setColor(color)
        presenter.lineColor = color
        // This label is not cached in a field and is looked up again on each color change.
        rootView.findViewById<TextView>(R.id.memoryTextTv).setTextColor(color)
    }

    override fun resume() {
        super.resume()
        presenter.resume()
    }

    override fun end() {
        super.end()
        presenter.stop()
    }

    override fun pause() {
        super.pause()
        presenter.pause()
    }

    override fun start(callback: () -> Unit) {
        super.start(callback)
        // Memory and storage values are read once per start and are not refreshed by any code in
        // this class.
        val memoryPercent = getMemoryPercent()
        LineProgressView.resetTo(memoryProgressView, memoryPercent)
        // Storage here and battery in setBatteryPercent both pass through PercentFormatter with a
        // '%' character before reaching their TextViews.
        PercentFormatter.format(getStoragePercent(), '%', storageText)
        // These are fixed device details: the app version name, the build ID, the SDK level as a
        // number, and the display build string.
        versionText.text = AppHelper.versionName
        systemText.text = Build.ID
        androidText.text = Build.VERSION.SDK_INT.toString()
        codeText.text = Build.DISPLAY
        presenter.start()
    }

    override fun createView(container: ViewGroup): View {
        return LayoutInflater.from(context).inflate(R.layout.layout_plugin_edex, container, false).apply {
            yearText = findViewById(R.id.yearTv)
            dateText = findViewById(R.id.dateTv)

            powerLabelText = findViewById(R.id.powerLbTv)
            powerText = findViewById(R.id.powerValTv)

            storageLabelText = findViewById(R.id.storageLbTv)
            storageText = findViewById(R.id.storageValTv)

            versionLabelText = findViewById(R.id.verLbTv)
            versionText = findViewById(R.id.verValTv)

            systemLabelText = findViewById(R.id.sysLbTv)
            systemText = findViewById(R.id.sysValTv)

            codeLabelText = findViewById(R.id.codeLbTv)
            codeText = findViewById(R.id.codeValTv)

            androidLabelText = findViewById(R.id.androidLbTv)
            androidText = findViewById(R.id.androidValTv)

            memoryProgressView = findViewById(R.id.memoryProgressView)
            val lineChartView = findViewById<LineChartView>(R.id.lineChartView)
            // The context is qualified because inside apply the bare name resolves to the inflated
            // View's own context.
            presenter = MemoryMonitor(this@EdexInfoPlugin.context, lineChartView)
        }
    }

    override fun setTime(string: String) {

    }

    override fun updateDate(string: String) {
        // The string argument is ignored. Year and date are formatted from the current clock, with
        // English month names whatever the device locale.
        Date().let {
            yearText.text = SimpleDateFormat("yyyy", Locale.ENGLISH).format(it)
            dateText.text = SimpleDateFormat("MMM dd", Locale.ENGLISH).format(it)
        }
    }

    override fun setBatteryPercent(percent: Int) {
        PercentFormatter.format(percent, '%', powerText)
    }
}
