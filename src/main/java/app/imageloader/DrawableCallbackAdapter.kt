/*
 * Forwards Glide request events for a drawable to an ImageLoader.ImageLoadCallback. A ready
 * resource goes to onLoaded and a failure goes to onCleared. ImageLoader.load attaches it only
 * when a callback is supplied.
 */
package app.imageloader

import android.graphics.drawable.Drawable

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

// Returning false lets Glide go on updating the target as usual.
class DrawableCallbackAdapter(
    private val callback: ImageLoader.ImageLoadCallback
) : RequestListener<Drawable> {

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        callback.onLoaded(resource)
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // The exception is dropped, so callers cannot tell a failed load from any other onCleared
        // call.
        callback.onCleared()
        return false
    }
}
