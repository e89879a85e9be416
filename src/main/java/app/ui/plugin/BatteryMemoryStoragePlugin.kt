/*
 * Shows battery, memory and storage percentages as ring progress views with numbers, plus a row of
 * bars cycling through random values, all tinted by the theme color. createView caches the child
 * views in lateinit fields, so the other methods must only run after it. Starting in the group
 * scale-animates the bars and reads storage once, while battery and memory arrive through
 * setBatteryPercent and setMemoryPercent. Resume restarts the bar loops without the scale-in when
 * pending is set.
 */
package app.ui.plugin

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import app.dialog.DialogActionListener
import aris.hacker.launcher.view.progress.BarProgressView
import com.timqi.sectorprogressview.ColorfulRingProgressView
import hacker.launcher.R
import java.util.Random

class BatteryMemoryStoragePlugin(ctx: Context) : BasePluginView(ctx), ActionHost {
    /**
     * These fields are filled by createView; reading any of them before it runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var decorator: View
    lateinit var equalizer: View
    lateinit var batteryTv: TextView
    lateinit var memoryTv: TextView
    lateinit var storageTv: TextView
    lateinit var batteryProgressView: ColorfulRingProgressView
    lateinit var memoryProgressView: ColorfulRingProgressView
    lateinit var storageProgressView: ColorfulRingProgressView
    lateinit var batteryGroup: View
    lateinit var memoryGroup: View
    lateinit var barGroup: ViewGroup

    override fun createView(parent: ViewGroup): View {
        val v = LayoutInflater.from(context).inflate(R.layout.layout_plugin_hud, parent, false)
        equalizer = v.findViewById(R.id.equalizer)
        decorator = v.findViewById(R.id.decorator)
        barGroup = v.findViewById(R.id.barGroup)
        batteryTv = v.findViewById(R.id.tv_battery)
        memoryTv = v.findViewById(R.id.tv_memory)
        storageTv = v.findViewById(R.id.tv_storage)
        batteryGroup = v.findViewById(R.id.group_battery)
        batteryProgressView = v.findViewById(R.id.progress_battery)
        memoryGroup = v.findViewById(R.id.group_memory)
        memoryProgressView = v.findViewById(R.id.progress_memory)
        storageProgressView = v.findViewById(R.id.progress_storage)
        // Tapping the memory group goes to a DialogActionListener built with 1 and this plugin.
        v.findViewById<View>(R.id.group_memory).setOnClickListener(DialogActionListener(1, this))
        return v
    }

    override fun startInGroup(onStart: () -> Unit) {
        super.startInGroup(onStart)
        animateBars(true)
        // Storage is set once per start, e.g. a reading of 63 shows as the text "63" and a ring
        // percent of 63f.
        val storage: Int = getStoragePercent()
        storageTv.setText(storage.toString())
        storageProgressView.percent = storage.toFloat()
    }

    /**
     * Bar i scales from 0 to full size over 800 ms after an i*200 ms delay, with
     * HudBarAnimationEndListener attached; with animate false the bar is made visible and its
     * random loop starts at once.
     */
    fun animateBars(animate: Boolean) {
        val childCount = barGroup.childCount
        for (i in 0 until childCount) {
            val bar = barGroup.getChildAt(i) as ViewGroup
            bar.id = i
            if (animate) {
                bar.scaleX = 0f
                bar.scaleY = 0f
                bar.alpha = 1f
                bar.animate().scaleX(1f).scaleY(1f).setDuration(800).setStartDelay(i * 200.toLong())
                    .setInterpolator(DecelerateInterpolator()).setListener(HudBarAnimationEndListener(this, bar))
                    .start()
            } else {
                bar.alpha = 1f
                animateBar(bar)
            }
        }
    }

    /**
     * Tweens a bar from its current progress to a random 0 to 99 over 200 ms, with
     * ProgressTextUpdater getting each frame, and repeats from onAnimationEnd until running turns
     * false; child 0 must be a BarProgressView and child 1 a TextView, or the casts throw.
     */
    fun animateBar(group: ViewGroup) {
        val bar = group.getChildAt(0) as BarProgressView
        val percentTv = group.getChildAt(1) as TextView
        val progress = Math.abs(Random().nextInt(100))
        val anim = ValueAnimator.ofInt(bar.progress, progress).setDuration(200)
        anim.addUpdateListener(ProgressTextUpdater(bar, percentTv))
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // keep cycling random values while the plugin is running
                if (running) {
                    animateBar(group)
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
        anim.start()
    }

    /**
     * The text shows the bare number and the ring gets the same value as a float, so 80 becomes
     * "80" and 80f.
     */
    override fun setBatteryPercent(n: Int) {
        batteryTv.text = n.toString()
        batteryProgressView.percent = n.toFloat()
    }

    override fun setMemoryPercent(n: Int) {
        memoryTv.text = n.toString()
        memoryProgressView.percent = n.toFloat()
    }

    override fun applyThemeColor(color: Int) {
        // barGroup is looked up again from view before tinting; in each bar group the first child
        // takes the bar color and the second the text color.
        barGroup = view.findViewById(R.id.barGroup)
        batteryTv.setTextColor(color)
        memoryTv.setTextColor(color)
        storageTv.setTextColor(color)
        batteryProgressView.setThemeColor(color)
        memoryProgressView.setThemeColor(color)
        storageProgressView.setThemeColor(color)
        val childCount = barGroup.childCount
        for (i in 0 until childCount) {
            val group = barGroup.getChildAt(i) as ViewGroup
            val bar = group.getChildAt(0) as BarProgressView
            bar.setBarColor(color)
            (group.getChildAt(1) as TextView).setTextColor(color)
        }
    }

    /**
     * Resets pending before restarting the loops, so a later resume does not start them again
     * unless the flag is set anew.
     */
    override fun resume() {
        super.resume()
        if (pending) {
            pending = false
            animateBars(false)
        }
    }


}
