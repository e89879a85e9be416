/*
 * Shows a rotating background with a title and a percentage for one device metric, chosen by the
 * integer type from the widget config. The config is read once in init. inflateView builds the
 * views and sets the title; for memory and storage it also shows a single reading taken at inflate
 * time, while battery values arrive later through onBatteryLevel. loadConfigItems offers the
 * background and the metric as editable items, and their updaters write into widgetData.configs,
 * not into this instance's fields.
 */
package app.widget

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import app.binding.StatusCircleBinding
import app.imageloader.DebugFlags
import app.imageloader.ImageLoader
import app.widget.model.ConfigItem
import model.MetaWidget
import app.util.collect.CollectionHelper
import aris.hacker.launcher.view.progress.RingProgressView
import hacker.launcher.R

class StatusCircleWidget(context: Context, metaWidget: MetaWidget): DeviceStatusWidget(context, metaWidget) {

    private lateinit var binding: StatusCircleBinding
    private val backgroundUrl: String
    /**
     * 0 is battery, 1 is memory and 2 is storage, and the same index picks the name in
     * loadConfigItems; it is 0 when the key is absent.
     */
    private val type: Int

    init {
        val c = metaWidget.configs

        backgroundUrl = if (c != null && c.has("backgroundUrl")) c.getString("backgroundUrl") else ""
        type = if (c != null && c.has("type")) c.getInt("type") else 0
    }
    override fun inflateView(group: ViewGroup): View {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.layout_widget_status_circle, group, false)

        // A missing child view fails the same way a generated view binding does
        val background = view.findViewById<ImageView>(R.id.background)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.background))
        val ringProgressView = view.findViewById<RingProgressView>(R.id.ringProgressView)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ringProgressView))
        val statusLabelTv = view.findViewById<AppCompatTextView>(R.id.statusLabelTv)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.statusLabelTv))
        val statusValueTv = view.findViewById<AppCompatTextView>(R.id.statusValueTv)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.statusValueTv))

        // The layout root must be a RelativeLayout, or this cast throws ClassCastException.
        binding = StatusCircleBinding(view as RelativeLayout, background, ringProgressView, statusLabelTv, statusValueTv)

        // The chosen background source is logged only when DebugFlags.isDebug is set.
        if (DebugFlags.isDebug) {
            Log.d("StatusCircleWidget", "backgroundUrl: $backgroundUrl")
        }
        ImageLoader.load(backgroundUrl, binding.background)

        // A type other than 0, 1 or 2 matches no branch, so the title and value keep whatever the
        // layout defines.
        when(type) {
            0 -> {//Battery
                binding.titleView.text = "BATTERY"
            }
            1 -> {//Memory
                binding.titleView.text = "MEMORY"
                // Memory and storage are read once here and are not refreshed anywhere in this
                // class; the ring's percent is not set for these two types.
                getMemoryUsagePercent().let {
                    binding.statusValueTv.text = it.toString()
                }
            }
            2 -> {//Storage
                binding.titleView.text = "STORAGE"
                getFreeStoragePercent().let {
                    binding.statusValueTv.text = it.toString()
                }
            }
        }

        return binding.root
    }

    override fun animate(callback: () -> Unit) {
        val animation = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f)
        animation.duration = 8000L
        animation.interpolator = LinearInterpolator()
        animation.repeatCount = Animation.INFINITE
        animation.repeatMode = Animation.RESTART

        binding.background.startAnimation(animation)
        // The callback runs immediately, because the rotation repeats forever and never completes.
        callback.invoke()
    }

    override fun onBatteryLevel(level: Int) {
        // Readings are ignored unless this widget shows the battery; a level of 73 is shown as the
        // text "73" and also passed to setPercent as 73.
        if(type == 0){
            binding.statusValueTv.text = level.toString()
            binding.ringProgressView.setPercent(level)
        }
    }

    override fun applyColor(color: Int) {
        // Unlike SpinWidget there is no config switch here: every call tints the background, the
        // ring and both texts.
        binding.background.setColorFilter(color)
        binding.ringProgressView.setThemeColor(color)
        binding.titleView.setTextColor(color)
        binding.statusValueTv.setTextColor(color)
    }

    override fun loadConfigItems(): List<ConfigItem> {
        val iconTypes = arrayOf("battery", "memory", "storage")
        // Starts from the base class's items, so the two items below are appended after them.
        val resultConfigItems = ArrayList<ConfigItem>(super.loadConfigItems())
        val configItems = arrayOf(
            ConfigItem(R.string.title_config_widget_background, backgroundUrl).apply {
                // Inside apply, type, options and updater resolve to the ConfigItem's own
                // properties, not to this widget's type field.
                type = 2
                options = arrayOf(
                    "drawable://${R.drawable.status_circle_background_1}",
                    "drawable://${R.drawable.status_circle_background_2}",
                    "drawable://${R.drawable.status_circle_background_3}",
                )
                // The safe call drops the change when configs is null; this widget's backgroundUrl
                // is not changed either way.
                updater = {
                    widgetData.configs?.put("backgroundUrl", it)
                }
            },
            ConfigItem(R.string.title_config_status_circle_widget_type, iconTypes[type]).apply {
                type = 2
                options = iconTypes
                updater = {
                    widgetData.configs?.put("type", CollectionHelper.indexOfValue(it, iconTypes))
                }
            },
        )
        resultConfigItems.addAll(CollectionHelper.listOfItems(*configItems))
        return resultConfigItems
    }
}
