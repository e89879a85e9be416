/*
 * Shows three stacked images named in the widget config and turns two of them continuously in
 * opposite directions. The init block reads the image sources and the tint switch once.
 * inflateView builds the views, fills binding and starts the image loads. animate and applyColor
 * reach the views only through binding, so both must run after inflateView or the lateinit access
 * throws.
 */
package app.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import app.binding.SpinWidgetBinding
import app.imageloader.ImageLoader
import model.MetaWidget
import hacker.launcher.R

class SpinWidget(context: Context, metaWidget: MetaWidget): BaseWidget(context, metaWidget){

    private lateinit var binding: SpinWidgetBinding
    /**
     * Image sources are read from configs at construction; a missing key, or null configs, leaves
     * an empty string that is still handed to ImageLoader.
     */
    val baseLayerUrl: String
    val topLayerUrl: String
    val backgroundUrl: String

    /**
     * When false, applyColor leaves all three images untinted; it is true when the key is absent.
     */
    private val applyColor: Boolean

    init {
        val c = metaWidget.configs

        baseLayerUrl = if (c != null && c.has("drawableBaseLayer")) c.getString("drawableBaseLayer") else ""
        topLayerUrl = if (c != null && c.has("drawableTopLayer")) c.getString("drawableTopLayer") else ""
        backgroundUrl = if (c != null && c.has("drawableBackground")) c.getString("drawableBackground") else ""

        applyColor = if (c != null && c.has("shouldApplyColor")) c.getBoolean("shouldApplyColor") else true
    }

    override fun inflateView(group: ViewGroup): View {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false, so the view is not added to group here; group only supplies
        // layout parameters for the inflated root.
        val view = inflater.inflate(R.layout.layout_widget_spin, group, false)

        // A missing child view fails the same way a generated view binding does
        val background = view.findViewById<ImageView?>(R.id.spin_background)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.spin_background))
        val base = view.findViewById<ImageView?>(R.id.spin_base_layer)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.spin_base_layer))
        val top = view.findViewById<ImageView?>(R.id.spin_top_layer)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.spin_top_layer))

        // The layout root must be a RelativeLayout, or this cast throws ClassCastException.
        this.binding = SpinWidgetBinding((view as RelativeLayout), background, base, top)

        ImageLoader.load(baseLayerUrl, binding.baseLayer)
        ImageLoader.load(topLayerUrl, binding.topLayer)
        ImageLoader.load(backgroundUrl, binding.background)

        return binding.root
    }



    override fun animate(callback: () -> Unit) {
        // Both layers pivot on their own centre: the base turns clockwise once per 8000 ms (45°
        // per second) and the top turns counter-clockwise once per 6500 ms (about 55° per second),
        // so the two drift against each other.
        val baseLayerAnimation = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f)
        baseLayerAnimation.duration = 8000L
        baseLayerAnimation.interpolator = LinearInterpolator()
        baseLayerAnimation.repeatCount = Animation.INFINITE
        baseLayerAnimation.repeatMode = Animation.RESTART
        binding.baseLayer.startAnimation(baseLayerAnimation)

        val topLayerAnimation = RotateAnimation(
            0f, -360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f)
        topLayerAnimation.duration = 6500L
        topLayerAnimation.interpolator = LinearInterpolator()
        topLayerAnimation.repeatCount = Animation.INFINITE
        topLayerAnimation.repeatMode = Animation.RESTART
        binding.topLayer.startAnimation(topLayerAnimation)
        // The callback runs right after the animations start, not when they finish, because with
        // infinite repeats neither ever ends.
        callback()
    }

    override fun applyColor(color: Int) {
        // setColorFilter(int) uses SRC_ATOP, so each image's colours are replaced by the tint
        // while its transparency is kept.
        if(applyColor) {
            binding.baseLayer.setColorFilter(color)
            binding.topLayer.setColorFilter(color)
            binding.background.setColorFilter(color)
        }
    }
}
