/*
 * Builds a data-bound battery card that takes its color from a LiveData in its own view model, and
 * embeds a spin widget built from an inline JSON description. createView must run before the other
 * methods, since they use the binding and the text views it sets. Battery percent and status come
 * from the base class as plain text, and startInGroup starts the spin widget after the base start
 * sequence.
 */
package app.ui.plugin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.widget.WidgetFactory
import hacker.launcher.R
import model.MetaWidget
import org.json.JSONObject
import app.widget.BaseWidget
import app.binding.BaseCardBinding

class FuturePluginView(context: Context) : BatteryTimeWidget(context) {
    private lateinit var batteryText: AppCompatTextView
    private lateinit var batteryStatusText: AppCompatTextView
    private lateinit var spinMetaWidget: BaseWidget
    private lateinit var binding: BaseCardBinding

    override fun createView(parent: ViewGroup): View {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_plugin_future,
            parent,
            false
        )
        // Each inflation gets a fresh view model, and its color starts at -1.
        binding.viewModel = FutureViewModel()
        batteryStatusText = binding.statusBatteryStatusTv
        batteryText = binding.statusBatteryTv
        spinMetaWidget = WidgetFactory.createWidget(context, MetaWidget(JSONObject("""{
            "id":12,
            "preview":"drawable://preview_meta_spin4",
            "configs":{
            "drawableBaseLayer":"drawable://widget_future_foreground",
            "drawableTopLayer":"drawable://widget_spin_top",
            "drawableBackground":"drawable://widget_future_background2",
            "width":100, "height":100
            }
  }""")))!!
        // removeAllViews runs before addView, so the placeholder holds only the spin widget's view
        // even if the layout gave it children.
        binding.spinBatteryPlaceHolder.apply {
            val view = spinMetaWidget.inflateView(this)
            removeAllViews()
            addView(view)
        }
        return binding.root
    }

    override fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
        // With a lifecycle owner set, the binding observes the color LiveData; without one, the
        // layout does not follow later setThemeColor calls.
        binding.lifecycleOwner = lifecycleOwner
    }

    override fun setThemeColor(color: Int) {
        // Writes through the view model's LiveData so the bound layout picks up the color; nothing
        // happens if no view model is set.
        binding.viewModel?.color?.value = color
    }

    override fun setBatteryPercent(percent: Int) {
        batteryText.text = percent.toString()
    }

    override fun setBatteryStatus(status: String) {
        batteryStatusText.text = status
    }

    override fun startInGroup(callback: () -> Unit) {
        super.startInGroup(callback)
        // The spin widget starts after the base startInGroup runs, with an empty callback.
        spinMetaWidget.start {}
    }

    class FutureViewModel : ViewModel() {
        val color = MutableLiveData(-1)
    }
}
