/*
 * Inflates the location layout and plays its reveal. reveal loads a beep sound, fades the loading
 * layer and flies the image into place. After 500 ms it runs an AgentInfoReveal, which blinks the
 * icon, types text and starts the ripple. That action sets pulseDuration, which the
 * RepeatingRunnable tick uses as its delay when it reposts itself on the shared handler.
 */
package app.monitor

import android.content.Context
import android.graphics.drawable.Drawable
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import hacker.launcher.R

class LocationRevealView(val context: Context, parent: ViewGroup?) {
    /**
     * Inflated with attachToRoot false, so the caller must add rootView to a parent itself.
     */
    val rootView = LayoutInflater.from(context).inflate(R.layout.layout_location, parent, false)

    var handler: Handler? = null


    var pulseDuration: Long = 500

    var started = false
    var locationName: String = "UNKNOWN"

    init {
        // Handler() binds to the looper of the constructing thread, so the view must be built on a
        // thread that has a looper.
        handler = Handler()
    }

    val tickTask = RepeatingRunnable(this)

    fun startIconBlink() {
        rootView.findViewById<View>(R.id.icon_location).apply {
            visibility = View.VISIBLE
            val anim = AlphaAnimation(0F, 1F)
            anim.duration = 600
            anim.repeatCount = Animation.INFINITE
            anim.repeatMode = Animation.RESTART
            anim.interpolator = AccelerateInterpolator()
            startAnimation(anim)
        }
    }

    fun reveal(agent: String, image: Drawable) {
        started = true
        val sp: SoundPool
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            sp = SoundPool.Builder().setMaxStreams(10)
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .build()
                ).build()
        } else sp = SoundPool(10, AudioManager.STREAM_MUSIC, 1)
        sp.setOnLoadCompleteListener(SoundLoadListener(this))
        sp.load(context, R.raw.beep, 1)
        with(rootView) {
            findViewById<ImageView>(R.id.location_view).apply {
                setImageDrawable(image)
                // The image starts 600 px right and 600 px down at 2.5 times its size. The
                // animation below brings it back to zero offset and scale 1 over 800 ms.
                translationX = 600F
                translationY = 600F
                scaleX = 2.5F
                scaleY = 2.5F
            }
            findViewById<View>(R.id.layout_loading).animate().alpha(0F).setDuration(250)
                .start()
            val onEnd = AgentInfoReveal(this@LocationRevealView, agent)
            findViewById<ImageView>(R.id.location_view).animate()
                .setInterpolator(DecelerateInterpolator()).setDuration(800).setListener(
                    AnimationEndCallback()
                ).translationX(0F).translationY(0F).scaleX(1F).scaleY(1F).start()
            // The agent info step runs 500 ms in, before the 800 ms fly-in finishes, so the text
            // and ripple start while the image is still moving.
            Handler(Looper.getMainLooper()).postDelayed({ onEnd() }, 500)
        }
    }


}
