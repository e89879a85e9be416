/*
 * Image load callback that passes the loaded drawable and the owner's location name to the owner's
 * reveal. Clearing is ignored.
 */
package app.monitor

import android.graphics.drawable.Drawable
import app.imageloader.ImageLoader

class LocationImageCallback(val owner: LocationRevealView) :
    ImageLoader.ImageLoadCallback {
    override fun onLoaded(drawable: Drawable) {
        owner.reveal(owner.locationName, drawable)
    }

    override fun onCleared() {
    }

}
