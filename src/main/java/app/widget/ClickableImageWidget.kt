/*
 * Shows a base image with a second image on top, both loaded from URLs in the widget config, and
 * can tint both with the theme color. Config values are read once at construction. inflateView
 * then builds the binding and starts the loads. setColor uses that binding, so it must be called
 * only after inflateView.
 */
package app.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import app.binding.ClickableImageBinding
import app.imageloader.ImageLoader
import hacker.launcher.R
import model.MetaWidget
import androidx.viewbinding.ViewBindings

class ClickableImageWidget(context: Context, metaWidget: MetaWidget) : BaseWidget(context, metaWidget) {

    /**
     * The config must be non-null here and in the fields below, or construction throws. A missing
     * key yields an empty string.
     */
    val clickableDrawable = metaWidget.config!!.run {
        if (this.has("clickableDrawableUrl")) {
            this.getString("clickableDrawableUrl")
        } else {
            ""
        }
    }

    val baseDrawable = metaWidget.config!!.run {
        if (this.has("baseDrawableUrl")) {
            this.getString("baseDrawableUrl")
        } else {
            ""
        }
    }

    /**
     * Tinting stays on unless the config explicitly sets shouldApplyColor to false.
     */
    val applyColor = metaWidget.config!!.let {
        it.has("shouldApplyColor").let { hasIt ->
            if (hasIt) {
                it.getBoolean("shouldApplyColor")
            } else {
                true
            }
        }
    }

    lateinit var binding: ClickableImageBinding

    override fun inflateView(parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_meta_widget_clickable_image, parent, false)
        // Fails with the name of the first missing child view
        fun findImageView(id: Int): ImageView =
            ViewBindings.findChildViewById(view, id) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val baseImage = findImageView(R.id.clickable_base)
        val clickableImage = findImageView(R.id.clickable_image)
        binding = ClickableImageBinding(0, view as RelativeLayout, baseImage, clickableImage)
        // An empty base URL skips loading, so the base image keeps whatever the layout gives it.
        if (baseDrawable.isNotEmpty()) {
            ImageLoader.load(baseDrawable, baseImage)
        }
        ImageLoader.load(clickableDrawable, clickableImage)
        return binding.root as RelativeLayout
    }

    override fun setColor(color: Int) {
        // The overlay and the base image get the same color filter, so the two layers stay
        // matched.
        if (applyColor) {
            binding.clickableImage.let {
                (it as ImageView).setColorFilter(color)
                (binding.clickableBase as ImageView).setColorFilter(color)
            }
        }
    }

}
