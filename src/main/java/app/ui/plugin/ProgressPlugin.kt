/*
 * Shows battery and memory as two ring progress views with percent labels, plus a row of vertical
 * line bars that fill in turn on start. setBatteryPercent and setMemoryPercent override
 * BatteryTimeWidget hooks and write straight into the binding, so they and setColor need
 * createView to have run.
 */
package app.ui.plugin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import app.binding.RingProgressBinding
import app.ui.listeners.TosClickListener
import aris.hacker.launcher.view.progress.VerticalLineProgressView
import hacker.launcher.R

class ProgressPlugin(context: Context) : BatteryTimeWidget(context) {
    lateinit var binding: RingProgressBinding

    override fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
        binding.lifecycleOwner = lifecycleOwner
    }

    override fun setColor(color: Int) {
        binding.viewModel?.color?.value = color
        val progressGroup = rootView().findViewById<ViewGroup>(R.id.progress_group)
        // Each child of progress_group must be a ViewGroup that holds a progress_view, or the cast
        // or the call throws.
        for (i in 0 until progressGroup.childCount) {
            (progressGroup.getChildAt(i) as ViewGroup).findViewById<VerticalLineProgressView>(R.id.progress_view).setColor(color)
        }
    }

    override fun start(callback: () -> Unit) {
        // super.start handles the callback before the fills begin.
        super.start(callback)
        val linearGroup = rootView().findViewById<ViewGroup>(R.id.progress_group)
        // Passes i * 200, that is 0, 200, 400 and so on, to animateFill, so each bar's value
        // depends on its index.
        for (i in 0 until linearGroup.childCount) {
            (linearGroup.getChildAt(i) as ViewGroup).findViewById<VerticalLineProgressView>(R.id.progress_view).animateFill(i * 200, true)
        }
    }

    override fun createView(group: ViewGroup): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_plugin_linear1, group, false)
        binding.viewModel = PluginWidget.ColorModel()
        binding.valueText2.setOnClickListener(TosClickListener(2, this))
        return binding.root
    }

    override fun setBatteryPercent(percent: Int) {
        // The same value sets the label, such as "76%", and the ring's fill.
        binding.titleText.text = "$percent%"
        binding.ringProgress.setPercent(percent)
    }

    override fun setMemoryPercent(percent: Int) {
        binding.valueText.text = "$percent%"
        binding.ringProgress2.setPercent(percent)
    }
}
