/*
 * Image-load callback for a still plugin background: a loaded drawable goes into the ImageView,
 * and either outcome hides the progress view.
 */
package app.widget.plugin

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import app.imageloader.ImageLoader

/** Shows the loaded background and hides the progress bar. */
class DrawableLoadCallback(
    private val progressBar: View,
    private val imageView: ImageView,
    val context: Context
) : ImageLoader.ImageLoadCallback {
    override fun onLoaded(drawable: Drawable) {
        imageView.setImageDrawable(drawable)
        progressBar.visibility = View.GONE
    }

    /**
     * A cleared load leaves the ImageView's current drawable in place.
     */
    override fun onCleared() {
        progressBar.visibility = View.GONE
    }
}
