/*
 * Image-load callback for the home wallpaper. onLoaded takes the drawable's bitmap. If its size
 * differs from the screen's, it scales the bitmap to cover the screen and cuts out the centred
 * part in one Bitmap.createBitmap call. It then shows the result in binding.wallpaper and hides
 * the optional loading layout. onCleared logs only when debugging is on, and hides that layout.
 */
package aris.hacker.launcher.ui

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import hacker.launcher.databinding.ActivityHomeBinding
import app.imageloader.DebugFlags
import app.imageloader.ImageLoader

/**
 * Receives the loaded wallpaper image, fits it to the screen and hides the loading view.
 */
class WallpaperLoadListener(
    private val metrics: DisplayMetrics,
    private val binding: ActivityHomeBinding,
    private val layout: LinearLayout?,
    private val wallpaper: String
) : ImageLoader.ImageLoadCallback {

    override fun onCleared() {
        if (DebugFlags.enabled) {
            Log.d("HomeActivity", "failed: $wallpaper")
        }
        // On failure, the previous wallpaper image stays as it was.
        layout?.visibility = View.GONE
    }

    override fun onLoaded(drawable: Drawable) {
        // Non-bitmap drawables are ignored, and the loading view stays visible.
        if (drawable !is BitmapDrawable) {
            return
        }
        // A BitmapDrawable that holds no bitmap also returns early.
        val originalBitmap = drawable.getBitmap() ?: return
        val screenWidth = metrics.widthPixels
        val screenHeight = metrics.heightPixels
        val bitmapWidth = originalBitmap.getWidth()
        val bitmapHeight = originalBitmap.getHeight()
        var finalBitmap: Bitmap
        // An image the exact screen size is reused as it is; a smaller 540×1200 image on a
        // 1080×2400 screen gets scale 2 and a full 540×1200 crop, so it is only enlarged.
        if (screenWidth != bitmapWidth || screenHeight != bitmapHeight) {
            // Scale to cover the screen and crop around the center
            val matrix = Matrix()
            // For a 1080×2400 screen and a 2000×2000 image, scale = max(0.54, 1.2) = 1.2, so the
            // source crop is 900×2000.
            val scale = Math.max(
                (screenWidth.toFloat() / bitmapWidth.toFloat()),
                (screenHeight.toFloat() / bitmapHeight.toFloat())
            )
            // Equal factors keep the aspect ratio; createBitmap applies the matrix, with
            // filtering, to the region it cuts out.
            matrix.setScale(scale, scale)
            // Crop size in source pixels; because scale is the larger ratio, the crop fits inside
            // the image and spans it fully on one axis.
            val newWidth = Math.round(screenWidth.toFloat() / scale)
            val newHeight = Math.round(screenHeight.toFloat() / scale)
            // In that example x = 1000 − 450 = 550 and y = 0, clamped into the image. The crop
            // scaled by 1.2 is 1080×2400.
            finalBitmap = Bitmap.createBitmap(
                originalBitmap,
                Math.max(
                    Math.min(
                        (bitmapWidth.toFloat() * 0.5f - (newWidth / 2)).toInt(),
                        bitmapWidth - newWidth
                    ), 0
                ),
                Math.max(
                    Math.min(
                        (bitmapHeight.toFloat() * 0.5f - (newHeight / 2)).toInt(),
                        bitmapHeight - newHeight
                    ), 0
                ),
                newWidth, newHeight, matrix, true
            )
        } else {
            finalBitmap = originalBitmap
        }
        binding.wallpaper.setImageBitmap(finalBitmap)
        binding.wallpaper.visibility = View.VISIBLE
        layout?.visibility = View.GONE
    }
}
