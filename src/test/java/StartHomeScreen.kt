/*
 * Robolectric test that starts HomeActivity, lets about six seconds of simulated main-looper time
 * pass, then measures, lays out and draws the decor view into a bitmap saved as PNG.
 */
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import aris.hacker.launcher.ui.HomeActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The start command (README): launches HomeActivity as Android's launcher would, under
 * Robolectric, and writes the home screen to target/home-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h860dp")
class StartHomeScreen {
    @Test
    fun start() {
        // With the choreographer paused, frame callbacks fire only as the looper clock advances,
        // so idleFor below drives each frame.
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Step the clock, so each step draws a frame and the console types its lines.
        repeat(60) { shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        val root = activity.window.decorView
        val width = activity.resources.displayMetrics.widthPixels
        val height = activity.resources.displayMetrics.heightPixels
        // Measured and laid out at the display's pixel size, set by the dp qualifiers and density,
        // so draw renders the full screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/home-screen.png")
        // PNG is lossless and ignores the quality value; the target directory must already exist
        // or FileOutputStream throws.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Home screen written to ${file.absolutePath}")
    }
}
