package imageloader

import android.widget.ImageView
import app.imageloader.ImageLoader

/** Loads a file://, http://, content:// or drawable:// url into the view. */
fun loadImage(url: String, view: ImageView) = ImageLoader.load(url, view)
