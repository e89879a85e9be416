/*
 * Shows the battery, memory and storage panel as rings, a line bar and percent texts. createView
 * binds the views and routes memory-text clicks to a DialogClickListener with this widget as its
 * ListenerHost. start reads memory and storage once, then staggers the fill animations of the
 * decorative line and ring groups. Battery updates come from the base receiver through
 * setBatteryPercent, and memory is refreshed on every resume through setMemoryPercent. Storage is
 * read only in start. applyThemeColor tints the rings, lines, labels and painted images with one
 * color.
 */
package app.ui.plugin

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.dialog.DialogClickListener
import app.util.PercentFormatter
import aris.hacker.launcher.view.progress.LineProgressView
import aris.hacker.launcher.view.progress.RingProgressView
import aris.hacker.launcher.view.progress.VerticalLineProgressView
import hacker.launcher.R

class HackerWidget(context: Context) : BatteryTimeWidget(context), ListenerHost {

    private lateinit var batteryView: RingProgressView
    private lateinit var memoryView: RingProgressView
    private lateinit var storageView: LineProgressView
    private lateinit var batteryTv: TextView
    private lateinit var storageTv: TextView
    private lateinit var memoryTv: TextView
    private lateinit var batteryPaintingBottom: ImageView
    private lateinit var batteryPaintingLeft: ImageView
    private lateinit var batteryPaintingRight: ImageView
    private lateinit var storagePaintingLeft: ImageView
    private lateinit var storagePaintingRight: ImageView

    override fun createView(parent: ViewGroup): View {
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_plugin_hacker, parent, false)
        batteryPaintingBottom = rootView.findViewById(R.id.painting_battery_bottom)
        batteryPaintingLeft = rootView.findViewById(R.id.painting_battery_left)
        batteryPaintingRight = rootView.findViewById(R.id.painting_battery_right)
        storagePaintingLeft = rootView.findViewById(R.id.painting_storage_left)
        storagePaintingRight = rootView.findViewById(R.id.painting_storage_right)
        batteryView = rootView.findViewById(R.id.batteryProgressView)
        memoryView = rootView.findViewById(R.id.memoryProgressRoundView)
        storageView = rootView.findViewById(R.id.storageProgressView)
        batteryTv = rootView.findViewById(R.id.batteryTv)
        storageTv = rootView.findViewById(R.id.storageTv)
        memoryTv = rootView.findViewById(R.id.memoryTv)
        // The argument 2 and this widget are handed to DialogClickListener as they stand. What a
        // click does is decided there.
        memoryTv.setOnClickListener(DialogClickListener(2, this))
        return rootView
    }

    override fun start(callback: () -> Unit) {
        // The base start runs first, which registers the battery receiver and starts the clock
        // before the memory and storage readings are shown.
        super.start(callback)
        val memoryPercentInt = memoryPercent
        // These two lines do the same work as setMemoryPercent.
        PercentFormatter.format(memoryPercentInt, '%', memoryTv)
        memoryView.setPercent(memoryPercentInt)
        val storagePercentInt = storagePercent
        PercentFormatter.format(storagePercentInt, '%', storageTv)
        // The storage bar is set through LineProgressView.resetTo, not an instance setter like the
        // rings.
        LineProgressView.resetTo(storageView, storagePercentInt)
        // Each line and ring starts its animation 200 ms after the previous one
        val verticalLinesGroup = view.findViewById<ViewGroup>(R.id.group_vertical_lines)
        // Every child of this group must be a VerticalLineProgressView, or the cast throws. For
        // example, the fourth line (i = 3) starts 600 ms after start.
        for (i in 0 until verticalLinesGroup.childCount) {
            val lineProgress = verticalLinesGroup.getChildAt(i) as VerticalLineProgressView
            val delay = i * 200
            lineProgress.animateFill(delay, true)
        }
        val ringViewGroup = view.findViewById<ViewGroup>(R.id.ring_view_group)
        // Every child of ring_view_group must be a RingProgressView, or the cast throws. The
        // battery and memory rings are kept in their own fields and handled separately.
        for (i in 0 until ringViewGroup.childCount) {
            val ring = ringViewGroup.getChildAt(i) as RingProgressView
            val delay = i * 200
            ring.runAnimation(delay, true)
        }
    }

    /**
     * This is called from the base battery receiver, first right after registration and then on
     * each battery broadcast.
     */
    override fun setBatteryPercent(percentInt: Int) {
        PercentFormatter.format(percentInt, '%', batteryTv)
        batteryView.setPercent(percentInt)
    }

    /**
     * Besides start, the base resume calls this, so memory is redrawn each time the widget is
     * resumed.
     */
    override fun setMemoryPercent(percentInt: Int) {
        PercentFormatter.format(percentInt, '%', memoryTv)
        memoryView.setPercent(percentInt)
    }

    /**
     * The rings and lines in both groups are tinted one by one, then the labels, which are looked
     * up by id on each call, then the value texts and the two standalone rings.
     */
    override fun applyThemeColor(color: Int) {
        val ringViewGroup = view.findViewById<ViewGroup>(R.id.ring_view_group)
        for (i in 0 until ringViewGroup.childCount) {
            val ring = ringViewGroup.getChildAt(i) as RingProgressView
            ring.setThemeColor(color)
        }
        val verticalLinesGroup = view.findViewById<ViewGroup>(R.id.group_vertical_lines)
        for (i in 0 until verticalLinesGroup.childCount) {
            val lineProgress = verticalLinesGroup.getChildAt(i) as VerticalLineProgressView
            lineProgress.setColor(color)
        }
        view.findViewById<TextView>(R.id.batteryTextTv).setTextColor(color)
        view.findViewById<TextView>(R.id.storageTextTv).setTextColor(color)
        view.findViewById<TextView>(R.id.memoryTextTv).setTextColor(color)
        storageTv.setTextColor(color)
        batteryTv.setTextColor(color)
        memoryTv.setTextColor(color)
        batteryView.setThemeColor(color)
        memoryView.setThemeColor(color)
        storageView.setColor(color)
        // MULTIPLY tints the painted images while keeping their own shading.
        batteryPaintingBottom.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        batteryPaintingLeft.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        batteryPaintingRight.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        storagePaintingLeft.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        storagePaintingRight.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
    }
}
