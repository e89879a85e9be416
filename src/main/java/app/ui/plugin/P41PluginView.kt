/*
 * Builds a decorative widget with three scrolling text panels and two counter-rotating rings.
 * applyColor tints every image and text panel, looking each one up in the inflated layout on every
 * call. start runs the callback, spins the rings and loads one log string into each CodingView.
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
import aris.hacker.launcher.view.CodingView
import hacker.launcher.R

class P41PluginView(context: Context): PluginWidget(context) {

    /**
     * Each of the three strings is passed as-is to its own CodingView in start, with newlines
     * splitting it into lines.
     */
    val bootLog = "nova console version 3.2\nParsing system variable…\n{  :[system.execute()] ()\n>_ color='#C8504A'\nInitializing Protocol Nova..."
    val ideLog = "....__IDESERVICE={}\n....__IDECONNECTIONS={}\n....__IDETERMINAL={}\n....__IDECONSOLE={}\n....__IDEPROFILES={}\n##############\nsignal=0"
    val authLog = "wsp_stp_auth_build.bui\nAccount:******\nPassword:***************\nAccess granted\nLoading configurations...\nLoading variables..."

    override fun createView(parent: ViewGroup): View {
        return LayoutInflater.from(context).inflate(R.layout.layout_plugin_41, parent, false)
    }

    override fun applyColor(color: Int) {
        // MULTIPLY keeps each image's shading and tints it toward the chosen colour.
        rootView().findViewById<ImageView>(R.id.p41_background).setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        rootView().findViewById<ImageView>(R.id.p41_c1).setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        rootView().findViewById<ImageView>(R.id.p41_c2).setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        rootView().findViewById<CodingView>(R.id.p41_coding1).setTextColor(color)
        rootView().findViewById<CodingView>(R.id.p41_coding2).setTextColor(color)
        rootView().findViewById<CodingView>(R.id.p41_coding3).setTextColor(color)
        rootView().findViewById<ImageView>(R.id.p41_line1).setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        rootView().findViewById<ImageView>(R.id.p41_line2).setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        rootView().findViewById<ImageView>(R.id.p41_line3).setColorFilter(color, PorterDuff.Mode.MULTIPLY)
    }

    override fun start(callback: () -> Unit) {
        // The callback runs before any animation or text is started.
        callback()
        // Ring c1 turns counter-clockwise once every 6 s. Ring c2 turns clockwise once every 7.5
        // s, so the two rings keep drifting against each other.
        RotateAnimation(0f, -360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 6000
            interpolator = LinearInterpolator()
            repeatCount = Animation.INFINITE
            repeatMode = Animation.RESTART
        }.also { rootView().findViewById<ImageView>(R.id.p41_c1).startAnimation(it) }

        val clockwise = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 7500
            interpolator = LinearInterpolator()
            repeatCount = Animation.INFINITE
            repeatMode = Animation.RESTART
        }

        // Each panel gets its own log, with the same first argument of 4 for all three.
        rootView().findViewById<CodingView>(R.id.p41_coding1).setCode(4, bootLog)
        rootView().findViewById<CodingView>(R.id.p41_coding2).setCode(4, ideLog)
        rootView().findViewById<CodingView>(R.id.p41_coding3).setCode(4, authLog)
        rootView().findViewById<ImageView>(R.id.p41_c2).startAnimation(clockwise)
    }
}
