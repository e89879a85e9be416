/*
 * Tints image views for data-bound layouts with a colour filter, skipping null colours so the
 * image keeps its look.
 */
package adapter

import android.widget.ImageView

/** Binding adapter of the data-bound layouts: tints an image with the bound colour. */
object ImageAdapters {
    /** A null colour (no view model or no value yet) leaves the image as it is. */
    @JvmStatic
    fun setTintColor(view: ImageView, color: Int?) {
        if (color != null) view.setColorFilter(color)
    }
}
