/*
 * Load callback for a gif background that hides the progress view both on success and on clear.
 */
package app.widget.plugin

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import app.imageloader.ImageLoader

/** The gif background is shown by the loader itself; this hides the progress bar when it ends. */
class GifLoadCallback(val context: Context, private val progressBar: View) : ImageLoader.ImageLoadCallback {
    override fun onLoaded(drawable: Drawable) {
        progressBar.visibility = View.GONE
    }

    override fun onCleared() {
        progressBar.visibility = View.GONE
    }
}
