/*
 * Shows a battery line bar with a label and spins two circle images in opposite directions, all
 * tinted by the theme color. Views are found by id on each call rather than cached, so every
 * method needs view to exist. Starting in the group launches endless rotations that run
 * independently of battery updates.
 */
package app.ui.plugin

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import aris.hacker.launcher.view.progress.LineProgressView
import hacker.launcher.R

class RotatingCirclePlugin(ctx: Context) : BasePluginView(ctx) {


    override fun createView(parent: ViewGroup): View {
        return LayoutInflater.from(context).inflate(R.layout.layout_plugin_38, parent, false)
    }

    override fun setBatteryPercent(n: Int) {
        LineProgressView.resetTo(
            view.findViewById(R.id.batteryProgressView), n
        )
        // A reading of 57 gives the label "BATTERY 57%".
        view.findViewById<TextView>(R.id.batteryTv).text = "BATTERY $n%"
    }

    override fun startInGroup(onStart: () -> Unit) {
        super.startInGroup(onStart)
        // This is a clockwise full turn about the image's center every 8 s; linear timing keeps
        // the speed constant, so restarting at 360 degrees shows no jump.
        val f1 = RotateAnimation(
            0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        f1.duration = 8000
        f1.interpolator = LinearInterpolator()
        f1.repeatCount = Animation.INFINITE
        f1.repeatMode = Animation.RESTART
        view.findViewById<ImageView>(R.id.circle_f1).startAnimation(f1)
        // This is a counter-clockwise turn every 6.5 s, so with the different periods the two
        // circles drift apart in phase.
        val f2 = RotateAnimation(
            0f, -360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        f2.duration = 6500
        f2.interpolator = LinearInterpolator()
        f2.repeatCount = Animation.INFINITE
        f2.repeatMode = Animation.RESTART
        view.findViewById<ImageView>(R.id.circle_f2).startAnimation(f2)
    }

    /**
     * MULTIPLY scales each image pixel by the color, so white parts take the theme color and black
     * stays black.
     */
    override fun applyThemeColor(color: Int) {
        view.findViewById<LineProgressView>(R.id.batteryProgressView).setColor(color)
        view.findViewById<TextView>(R.id.batteryTv).setTextColor(color)
        view.findViewById<ImageView>(R.id.left).setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        view.findViewById<ImageView>(R.id.circle_base)
            .setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        view.findViewById<ImageView>(R.id.circle_f1)
            .setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        view.findViewById<ImageView>(R.id.circle_f2)
            .setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        view.findViewById<ImageView>(R.id.right_bottom)
            .setColorFilter(color, PorterDuff.Mode.MULTIPLY)
    }


}
