/*
 * Drives a decorative widget: two foreground images spin without end, two CodingViews type fixed
 * text, and each bar in barGroup first scales in with a staggered delay, then keeps animating its
 * progress to random values. start() launches all of this with the scale-in, and
 * BarAnimationListener passes each bar to animateBar when its scale-in ends. animateBar chains
 * itself from its end listener while resumed is true. barValues, keyed by the view id that
 * animateBars assigns, keeps each bar to one running progress animator. resume() restarts the bars
 * without the scale-in, but only when started is set, and it clears that flag.
 */
package app.ui.plugin

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import aris.hacker.launcher.view.CodingView
import aris.hacker.launcher.view.progress.BarProgressView
import hacker.launcher.R
import java.util.LinkedHashMap
import java.util.Random

class CamoPlugin(context: Context) : PluginWidget(context) {
    /**
     * Maps a bar id to whether a progress animator is running for it; true makes animateBar return
     * at once, so no bar gets two animators.
     */
    val barValues = LinkedHashMap<Int, Boolean>()
    val text1 = "wsp_stp_auth_build.bui\nAccess granted\nLoading configurations...\nLoading variables...\nLoading system config...\nInitializing Protocol Nova...\nInitialization completed.\nNova Console version 2.33\nwsp_stp_auth_build.bui"
    val text2 = "....__IDESERVICE={}\n....__UPVARIANT={}\n....__LDVARIANT={}\n....__TCPPROTOCAL={}\n....__IDECONNECTIONS={}\n....__IDETERMINAL={}\n....__IDECONSOLE={}\n....__IDEPROFILES={}"

    /**
     * Assigned in createView; setColor, pause, resume, start and animateBars throw
     * UninitializedPropertyAccessException if they run before it.
     */
    lateinit var barGroup: ViewGroup
    lateinit var codingView1: CodingView
    lateinit var codingView2: CodingView

    override fun setColor(color: Int) {
        // MULTIPLY multiplies each pixel by the color, so the images keep their own shading and
        // take on the tint.
        rootView().findViewById<ImageView>(R.id.camo1_background).setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        rootView().findViewById<ImageView>(R.id.camo1_foreground).setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        rootView().findViewById<ImageView>(R.id.camo2_background).setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        rootView().findViewById<ImageView>(R.id.camo2_foreground).setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        // The cast expects every child of barGroup to be a BarProgressView; any other child throws
        // ClassCastException.
        for (i in 0 until barGroup.childCount) {
            (barGroup.getChildAt(i) as BarProgressView).setBarColor(color)
        }
    }

    /**
     * Bars are not stopped here; each one keeps chaining in animateBar only while resumed is true.
     */
    override fun pause() {
        super.pause()
        codingView1.animating = false
        codingView2.animating = false
    }

    /**
     * Sets resumed itself instead of calling super.resume().
     */
    override fun resume() {
        resumed = true
        codingView1.startAnimation()
        codingView2.startAnimation()
        // The bars restart without the scale-in only when started is set; clearing it means a
        // second resume does not call animateBars again.
        if (started) {
            started = false
            animateBars(false)
        }
    }

    override fun start(callback: () -> Unit) {
        // The callback runs before any animation is set up.
        callback()
        // The pivot at 0.5 of the view's own size rotates the image about its centre. At 6.5 s per
        // turn against 8 s for camo1, the two rings drift apart.
        val camo2rotation = RotateAnimation(0F, 360F, RotateAnimation.RELATIVE_TO_SELF, 0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5F)
        camo2rotation.duration = 6500L
        camo2rotation.interpolator = LinearInterpolator()
        camo2rotation.repeatCount = Animation.INFINITE
        camo2rotation.repeatMode = Animation.RESTART
        val camo1rotation = RotateAnimation(0F, 360F, RotateAnimation.RELATIVE_TO_SELF, 0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5F)
        camo1rotation.duration = 8000L
        camo1rotation.interpolator = LinearInterpolator()
        camo1rotation.repeatCount = Animation.INFINITE
        camo1rotation.repeatMode = Animation.RESTART
        rootView().findViewById<ImageView>(R.id.camo1_foreground).startAnimation(camo1rotation)
        rootView().findViewById<ImageView>(R.id.camo2_foreground).startAnimation(camo2rotation)
        codingView1.setCode(3, text2)
        codingView2.setCode(3, text1)
        animateBars(true)
    }

    override fun createView(group: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_plugin_camo, group, false)
        codingView1 = view.findViewById<CodingView>(R.id.codingView1)
        codingView2 = view.findViewById<CodingView>(R.id.codingView2)
        barGroup = view.findViewById<ViewGroup>(R.id.barGroup)
        return view
    }

    fun animateBar(bar: BarProgressView) {
        // Guards against a second animator for the same bar, for example when resume calls
        // animateBars(false) while a 200 ms step is still running.
        if (barValues[bar.id] == true) return
        barValues[bar.id] = true
        // nextInt(100) gives 0 to 99.
        val value = Math.abs(Random().nextInt(100))
        // Starts from the bar's current progress, so a step runs from, say, 40 to 73 over 200 ms
        // and continues from where the last step stopped.
        val animator = ValueAnimator.ofInt(bar.progress, value).setDuration(200L)
        animator.addUpdateListener(BarRippleUpdateListener(bar, 0))
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // The flag is cleared before the recursive call so that the call gets past the
                // guard. When resumed is false the chain stops here.
                barValues[bar.id] = false
                if (resumed) animateBar(bar)
            }
        })
        animator.start()
    }

    fun animateBars(animate: Boolean) {
        for (i in 0 until barGroup.childCount) {
            val bar = barGroup.getChildAt(i) as BarProgressView
            // Replaces the bar's view id with its child index, so the keys of barValues are 0 to
            // childCount - 1.
            bar.id = i
            // With animate false each bar goes straight to animateBar. Otherwise it grows from
            // scale 0 over 800 ms after i * 200 ms, so child 3 starts at 600 ms, and its listener
            // calls animateBar when the growth ends.
            if (animate) {
                bar.scaleX = 0F
                bar.scaleY = 0F
                bar.animate()
                    .scaleX(1F)
                    .scaleY(1F)
                    .setDuration(800L)
                    .setStartDelay(i * 200L)
                    .setInterpolator(DecelerateInterpolator())
                    .setListener(BarAnimationListener(this, bar))
                    .start()
            } else animateBar(bar)
        }
    }
}
