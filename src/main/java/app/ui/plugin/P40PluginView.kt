/*
 * Builds a plain animated widget with no data setters. The layout is inflated as is, and start
 * first runs the callback, then starts two endless animations on images in that layout.
 */
package app.ui.plugin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import hacker.launcher.R

class P40PluginView(context: Context): PluginWidget(context) {

    override fun createView(parent: ViewGroup): View {
        return LayoutInflater.from(context).inflate(R.layout.layout_plugin_40, parent, false)
    }

    override fun start(callback: () -> Unit) {
        // The callback runs before either animation is set up.
        callback()
        // The centre image fades from invisible to opaque over 1 s and back again, so each full
        // pulse takes 2 s.
        AlphaAnimation(0f, 1f).apply {
            duration = 1000
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
            interpolator = LinearInterpolator()
        }.also { rootView().findViewById<ImageView>(R.id.p40_track_center).startAnimation(it) }

        // The ring turns counter-clockwise (0 to -360) about its centre, one turn every 6 s.
        RotateAnimation(0f, -360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 6000
            interpolator = LinearInterpolator()
            repeatCount = Animation.INFINITE
            repeatMode = Animation.RESTART
        }.also { rootView().findViewById<ImageView>(R.id.p40_track_c1).startAnimation(it) }
    }
}
