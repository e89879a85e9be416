/*
 * Shows time, battery, storage and memory gauges from layout_plugin_h2ck, plus a line chart driven
 * by a MemoryMonitor presenter. createView must run first, because it fills every lateinit view
 * field and creates the presenter around the chart, and each other member reads them. The
 * lifecycle overrides call the base class first and then forward to the presenter: start on
 * refresh, resume on onResume, pause on onPause and stop on end. applyAccentColor recolors every
 * gauge, label and ring, and hands the color to the presenter for its chart line.
 */
package app.ui.plugin

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import aris.hacker.launcher.view.progress.LineProgressView
import aris.hacker.launcher.view.progress.RingProgressView

import hacker.launcher.R

import lecho.lib.hellocharts.view.LineChartView

import monitor.memory.MemoryMonitor

import app.util.PercentFormatter

class SystemMonitorWidget(context: Context) : BasePluginView(context) {

    lateinit var timeText: TextView

    lateinit var batteryRing: RingProgressView

    lateinit var batteryText: TextView

    lateinit var storageText: TextView

    lateinit var storageProgress: LineProgressView

    lateinit var memoryProgress: LineProgressView

    /**
     * Created in createView around the line chart; any lifecycle call before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: MemoryMonitor

    override fun applyAccentColor(color: Int) {
        timeText.setTextColor(color)
        batteryRing.setThemeColor(color)
        batteryText.setTextColor(color)
        storageText.setTextColor(color)
        storageProgress.setColor(color)
        memoryProgress.setColor(color)
        presenter.lineColor = color

        view.findViewById<View>(R.id.time_line).setBackgroundColor(color)
        view.findViewById<ImageView>(R.id.painting_battery_left).setColorFilter(
                color,
                PorterDuff.Mode.MULTIPLY
        )
        view.findViewById<ImageView>(R.id.painting_battery_right).setColorFilter(
                color,
                PorterDuff.Mode.MULTIPLY
        )
        view.findViewById<ImageView>(R.id.painting_battery_bottom).setColorFilter(
                color,
                PorterDuff.Mode.MULTIPLY
        )
        view.findViewById<TextView>(R.id.batteryTextTv).setTextColor(color)
        view.findViewById<TextView>(R.id.storageTextTv).setTextColor(color)
        view.findViewById<TextView>(R.id.memoryTextTv).setTextColor(color)

        // Every child of ringGroup must be a RingProgressView, since each is cast without a check,
        // here and in refresh; any other child would throw ClassCastException.
        val ringGroup = view.findViewById<ViewGroup>(R.id.ringGroup)
        val childCount = ringGroup.childCount
        for (i in 0 until childCount) {
            (ringGroup.getChildAt(i) as RingProgressView).setThemeColor(color)
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.resume()
    }

    override fun end() {
        super.end()
        presenter.stop()
    }

    override fun onPause() {
        super.onPause()
        presenter.pause()
    }

    override fun refresh(callback: () -> Unit) {
        super.refresh(callback)

        //内存使用率
        LineProgressView.resetTo(memoryProgress, getMemoryPercent())

        //存储使用率
        val storagePercent: Int = getStoragePercent()
        // Writes the same storage percentage into both the text and the progress bar, so the two
        // always agree.
        PercentFormatter.format(storagePercent, '%', storageText)
        LineProgressView.resetTo(storageProgress, storagePercent)

        //频率刷新
        val ringGroup = view.findViewById<ViewGroup>(R.id.ringGroup)
        // Starts each ring's animation with an offset 150 larger than the previous ring's, so
        // child 0 gets 0 and child 2 gets 300, staggering them.
        val childCount = ringGroup.childCount
        for (i in 0 until childCount) {
            (ringGroup.getChildAt(i) as RingProgressView).runAnimation(
                    i * 150,
                    true
            )
        }
        presenter.start()
    }

    override fun createView(parent: ViewGroup): View {
        val view: View = LayoutInflater.from(context).inflate(
                R.layout.layout_plugin_h2ck, parent, false
        )

        timeText = view.findViewById(R.id.time_tv)
        batteryRing = view.findViewById(R.id.batteryProgressView)
        batteryText = view.findViewById(R.id.batteryTv)
        storageText = view.findViewById(R.id.storageTv)
        storageProgress = view.findViewById(R.id.storageProgressView)
        memoryProgress = view.findViewById(R.id.memoryProgressView)
        val lineView: LineChartView = view.findViewById(R.id.lineChartView)
        presenter = MemoryMonitor(context, lineView)
        return view
    }

    /**
     * Sets both the text and the ring from the same percent.
     */
    override fun updateBattery(percent: Int) {
        PercentFormatter.format(percent, '%', batteryText)
        batteryRing.setPercent(percent)
    }

    override fun setTime(time: String) {
        timeText.text = time
    }

}
