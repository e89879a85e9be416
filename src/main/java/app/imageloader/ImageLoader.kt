package app.imageloader

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.ImageView

import app.core.AppContextHolder

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

object ImageLoader {

    fun load(
        url: String,
        view: ImageView,
        placeholder: Int = 0,
        callback: ImageLoadCallback? = null
    ) {
        // Resource URLs skip Glide, so on this branch both the placeholder and the callback go
        // unused.
        if (url.startsWith("drawable://")) {
            view.setImageResource(resolveDrawableId(view.context, url))
        } else {
            val request = Glide.with(view.context)
                .load(url)

            // Without a callback Glide still loads into the view, but nothing is reported back.
            if (callback != null) {
                request.listener(
                    DrawableCallbackAdapter(callback)
                )
            }

            request
                .placeholder(placeholder)
                .into(view)
        }
    }

    /**
     * In both loading paths onCleared signals a failed load, not a cleared target.
     */
    interface ImageLoadCallback {
        fun onLoaded(drawable: Drawable)
        fun onCleared()
    }

    fun loadDrawable(
        url: String,
        callback: ImageLoadCallback?
    ) {
        val context = AppContextHolder.instance.applicationContext

        if (url.startsWith("drawable://")) {

            val resId = resolveDrawableId(context, url)
            // The decode runs synchronously on the calling thread, so onLoaded fires before
            // loadDrawable returns.
            val bitmap =
                BitmapFactory.decodeResource(
                    context.resources,
                    resId
                )

            BitmapDrawable(
                context.resources,
                bitmap
            ).also { callback?.onLoaded(it) }

        } else {

            Glide.with(context)
                .load(url)
                .into(object : CustomTarget<Drawable>() {

                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        callback?.onLoaded(resource)
                    }

                    override fun onLoadFailed(
                        errorDrawable: Drawable?
                    ) {
                        callback?.onCleared()
                    }

                    // Clearing is ignored, so the callback never learns that the delivered
                    // drawable was released.
                    override fun onLoadCleared(
                        placeholder: Drawable?
                    ) {
                    }
                })
        }
    }

    // The part after "drawable://" is either a numeric resource id or a drawable name.
    fun resolveDrawableId(
        context: Context,
        url: String
    ): Int {

        val name = url.replace("drawable://", "")

        // Non-numeric names are looked up as drawable resources in this package, and getIdentifier
        // returns 0 when none matches.
        val id = name.toIntOrNull()
            ?: context.resources.getIdentifier(
                name,
                "drawable",
                context.packageName
            )

        if (DebugFlags.enabled) {
            Log.d(
                "",
                "id: $id"
            )
        }

        return id
    }
}
