/*
 * Shows a titled widget with two arcs that spin forever in opposite directions. Its title and tint
 * reach the layout through a small view model bound by data binding. inflateView must run first,
 * because it creates the binding that attachLifecycle and start read. While the binding is null,
 * start returns at once without calling its callback.
 */
package app.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.core.graphics.ColorUtils
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.binding.ArcWidgetBinding
import app.core.AppContextHolder
import model.MetaWidget
import hacker.launcher.R

class ArcWidget(context: Context, data: MetaWidget) : BaseWidget(context, data) {
    class ArcWidgetViewModel : ViewModel() {
        val title = MutableLiveData<CharSequence>()
        val color = MutableLiveData<Int>()
    }

    private val viewModel = ArcWidgetViewModel()
    private var binding: ArcWidgetBinding? = null

    /**
     * Read once at construction. It is null when there is no JSON or the JSON has no "main_text"
     * key, and then inflateView falls back to a string resource.
     */
    private val mainText: String? = widgetData.json?.takeIf { it.has("main_text") }?.getString("main_text")


    override fun attachLifecycle(lifecycleOwner: LifecycleOwner) {
        // LiveData changes in the view model reach the bound views only after an owner is set
        // here.
        binding?.lifecycleOwner = lifecycleOwner
    }

    override fun inflateView(parent: ViewGroup): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_widget_arc, parent, false)
        binding!!.setViewModel(viewModel)
        viewModel.title.value = mainText ?: AppContextHolder.instance.getString(R.string.jarvis)
        return binding!!.root
    }

    override fun start(callback: () -> Unit) {
        val binding = binding ?: return

        val from = 0f
        val to = 360f
        val cx = 0.5f
        val cy = 0.5f

        var anim = RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, cx, Animation.RELATIVE_TO_SELF, cy)
        anim.duration = 8000
        anim.interpolator = LinearInterpolator()
        anim.repeatCount = Animation.INFINITE
        anim.repeatMode = Animation.RESTART
        binding.clockwiseArc.startAnimation(anim)

        // This uses the same centre pivot but runs from 360 down to 0 and turns faster: 7.2 s per
        // turn against 8 s. The two arcs therefore drift against each other.
        anim = RotateAnimation(to, from, Animation.RELATIVE_TO_SELF, cx, Animation.RELATIVE_TO_SELF, cy)
        anim.duration = 7200
        anim.interpolator = LinearInterpolator()
        anim.repeatCount = Animation.INFINITE
        anim.repeatMode = Animation.RESTART
        binding.counterClockwiseArc.startAnimation(anim)

        callback.invoke()
    }

    override fun setColor(color: Int) {
        // 0x88 (136 of 255, about 53% opaque) replaces whatever alpha the given colour had.
        val c = ColorUtils.setAlphaComponent(color, 0x88)
        viewModel.color.value = c
    }

}
