/*
 * Shows battery, memory and storage as line progress bars with numbers, inflated through data
 * binding with a HudViewModel that carries the theme color. Starting in the group fades the three
 * groups in one after another. As each 230 ms fade ends, MemoryUpdater or StorageUpdater reads and
 * shows the next value.
 */
package app.ui.plugin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.binding.BaseStatsBinding
import aris.hacker.launcher.view.progress.LineProgressView
import hacker.launcher.R

class LineBarsPlugin(c: Context) : BasePluginView(c) {

    lateinit var binding: BaseStatsBinding

    /**
     * Gives the binding a lifecycle owner so LiveData in the view model can update the layout;
     * binding must already exist from createView.
     */
    override fun bindLifecycle(owner: LifecycleOwner) {
        binding.lifecycleOwner = owner
    }

    override fun applyThemeColor(color: Int) {
        // The theme color travels through the view model's color LiveData. Nothing happens
        // if no view model is set.
        binding.viewModel?.color?.value = color
    }

    override fun createView(parent: ViewGroup): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_plugin_beth, parent, false)
        binding.viewModel = HudViewModel()
        return binding.root
    }

    /**
     * Battery fades in first, then memory, then storage, so the storage fade finishes about 690 ms
     * after the start.
     */
    override fun startInGroup(onStart: () -> Unit) {
        super.startInGroup(onStart)
        fadeIn(binding.viewGroupBattery) {
            fadeIn(binding.viewGroupMemory, MemoryUpdater(this))
        }
    }

    override fun setBatteryPercent(n: Int) {
        LineProgressView.resetTo(binding.batteryProgress, n)
        binding.firstValueText.setNumberString(n.toString())
    }


    class HudViewModel : ViewModel() {
        val color = MutableLiveData(-1)
    }

    companion object {

        @JvmStatic
        fun fadeIn(view: LinearLayout, onFade: () -> Unit) {
            view.animate().alpha(1.0f).setDuration(230).setListener(AnimationEndCallback(onFade)).start()
        }
    }
}
