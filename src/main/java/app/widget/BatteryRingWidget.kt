/*
 * Shows battery figures on ring progress views inflated from a data-binding layout. inflateView
 * must run first, because it creates binding, which every other method reads. The battery
 * callbacks then write the level as label text and ring percent, and the state as value text.
 * Colour reaches the views through the bound BatteryViewModel's LiveData. play sets each ring in
 * ringGroup to a random percent and starts the rings' staggered animations.
 */
package app.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.binding.BaseRingBinding
import aris.hacker.launcher.view.progress.RingProgressView
import hacker.launcher.R
import model.MetaWidget
import java.util.Random

class BatteryRingWidget(context: Context, metaWidget: MetaWidget) : BatteryWidget(context, metaWidget) {

    lateinit var binding: BaseRingBinding

    override fun inflateView(parent: ViewGroup): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_meta_widget_battery, parent, false)
        binding.run {
            // Each inflation gets a fresh view model, which holds no colour until setColor sets
            // one.
            viewModel = BatteryViewModel()
        }
        return binding.root
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner) {
        // Without a lifecycle owner, the binding does not observe the color LiveData, so setColor
        // would not reach the views.
        binding.run { setLifecycleOwner(lifecycleOwner) }
    }

    override fun onStateChanged(state: String) {
        binding.apply {
            valueText.text = state
        }
    }

    override fun onBatteryLevel(level: Int) {
        binding.apply {
            // A level of 45 gives the label "45%".
            val label = "$level%"
            labelText.text = label
            ringProgress.setPercent(level)
        }
    }

    override fun setColor(color: Int) {
        binding.viewModel?.color?.value = color
    }

    override fun play(onComplete: () -> Unit) {
        val ringViewGroup = binding.ringGroup
        val childCount = ringViewGroup.childCount
        for (index in 0 until childCount ) {
            // Every child of ringGroup must be a RingProgressView, or this cast throws.
            val ringView = ringViewGroup.getChildAt(index) as RingProgressView
            // nextInt() % 60 lies in -59..59, and abs gives 0..59, so each ring gets 20..79
            // percent. Taking abs after the remainder means Int.MIN_VALUE never reaches abs.
            ringView.setPercent(Math.abs(Random().nextInt() % 60) + 20)
            // Each ring's start is staggered by 200 per index, so index 3 gets 600.
            ringView.runAnimation(index * 200, true)
        }
        // Runs as soon as the animations are started, not when they finish.
        onComplete()
    }

    class BatteryViewModel : ViewModel() {
        val color = MutableLiveData<Int>()
    }

}
