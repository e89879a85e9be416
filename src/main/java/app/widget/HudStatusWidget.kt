/*
 * Shows a ring gauge and a number for one percentage, with a left and right background image, and
 * picks battery, memory or storage mode from the integer "type" in the widget's JSON. inflateView
 * builds the binding from four required child views, so applyColor and onBatteryLevel work only
 * after inflateView has run, because binding is lateinit. Memory and storage values are read once,
 * during inflation. The battery value arrives later through onBatteryLevel, which acts only in
 * type 0.
 */
package app.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import app.binding.HudStatusBinding
import com.timqi.sectorprogressview.ColorfulRingProgressView
import hacker.launcher.R
import model.MetaWidget
import androidx.viewbinding.ViewBindings

class HudStatusWidget(context: Context, metaWidget: MetaWidget) :
    BatteryWidget(context, metaWidget) {

    /**
     * If the JSON or its "type" key is missing, this falls back to 0, which is battery mode.
     */
    private val type: Int = metaWidget.json.let { json ->
        if (json != null && json.has("type")) {
            json.getInt("type")
        } else {
            0
        }
    }

    /**
     * Assigned only in inflateView, so touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: HudStatusBinding

    /**
     * The two background images are tinted with a color filter, so their drawables keep their
     * shapes and take the theme color.
     */
    override fun applyColor(color: Int) {
        binding.ringView.setThemeColor(color)
        binding.valueText.setTextColor(color)
        binding.backgroundLeft.setColorFilter(color)
        binding.backgroundRight.setColorFilter(color)
    }

    override fun inflateView(group: ViewGroup): View {
        // attachToRoot is false, so the caller decides where the view goes, and the cast needs the
        // layout's root to be a LinearLayout.
        val root = LayoutInflater.from(context).inflate(R.layout.layout_widget_hud_status, group, false) as LinearLayout
        // Each lookup fails at once and names the missing resource ID, so the binding never holds
        // a null view.
        val backgroundLeft = ViewBindings.findChildViewById(root, R.id.hud_status_background) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.hud_status_background)
            )
        val backgroundRight = ViewBindings.findChildViewById(root, R.id.hud_status_background_right) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.hud_status_background_right)
            )
        val ringView = ViewBindings.findChildViewById(root, R.id.hud_status_ringView) as ColorfulRingProgressView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.hud_status_ringView)
            )
        val valueText = ViewBindings.findChildViewById(root, R.id.hud_status_value_tv) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.hud_status_value_tv)
            )
        binding = HudStatusBinding(
            root,
            backgroundLeft,
            backgroundRight,
            ringView,
            valueText
        )

        // Any type other than 0, 1 or 2 sets no images and no value, so the layout's defaults stay
        // in place.
        when (type) {
            // This branch sets only the images, and the ring and text keep their layout defaults
            // until onBatteryLevel delivers a level.
            0 -> {

                binding.backgroundLeft.setImageResource(R.drawable.bg_element_battery_left)
                binding.backgroundRight.setImageResource(R.drawable.bg_element_battery_right)

            }
            1 -> {
                binding.backgroundLeft.setImageResource(R.drawable.bg_element_memory_left)
                binding.backgroundRight.setImageResource(R.drawable.bg_element_memory_right)
                // The same number feeds both the ring and the text. Nothing in this class
                // refreshes it after inflation.
                val memoryUsagePercent = getMemoryUsagePercent()
                binding.ringView.setPercent(memoryUsagePercent)
                binding.valueText.text = memoryUsagePercent.toString()
            }
            2 -> {
                binding.backgroundLeft.setImageResource(R.drawable.bg_element_storage_left)
                binding.backgroundRight.setImageResource(R.drawable.bg_element_storage_right)
                val storagePercent = getFreeStoragePercent()
                binding.ringView.setPercent(storagePercent)
                binding.valueText.text = storagePercent.toString()
            }
        }

        return binding.root
    }

    /**
     * Levels are ignored outside type 0, so they can't overwrite a memory or storage reading. For
     * example, a type 1 widget showing 42 still shows 42 after a level of 80 arrives.
     */
    override fun onBatteryLevel(level: Int) {
        if (type == 0) {
            binding.ringView.setPercent(level)
            binding.valueText.text = level.toString()
        }
    }
}
