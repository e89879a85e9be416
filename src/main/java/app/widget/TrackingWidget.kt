/*
 * Shows a tracking display of three stacked images: a background, a circle that turns
 * counter-clockwise and a centre that fades in and out. inflateView must run first, since animate
 * and applyColor use the lateinit binding it fills. This widget reads no config and sets no image
 * sources itself.
 */
package app.widget

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import model.MetaWidget
import app.binding.TrackingBinding
import hacker.launcher.R

class TrackingWidget(context: Context, metaWidget: MetaWidget): BaseWidget(context, metaWidget) {

    private lateinit var binding: TrackingBinding


    override fun inflateView(group: ViewGroup): View {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false, so the view is not added to group here; group only supplies
        // layout parameters.
        val view = inflater.inflate(R.layout.layout_widget_tracking, group, false)

        // A missing child view fails the same way a generated view binding does
        val tracking_bg = view.findViewById<ImageView>(R.id.ivTrackingBg)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivTrackingBg))
        val tracking_c3 = view.findViewById<ImageView>(R.id.ivTrackingC3)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivTrackingC3))
        val tracking_center = view.findViewById<ImageView>(R.id.ivTrackingCenter)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivTrackingCenter))

        // The layout root must be a FrameLayout, or this cast throws ClassCastException.
        this.binding = TrackingBinding((view as FrameLayout), tracking_bg, tracking_c3, tracking_center)

        return view
    }



    override fun animate(callback: () -> Unit) {
        // REVERSE plays the fade as 0 to 1 and then 1 to 0, so one full pulse takes 2000 ms.
        val wifiAnimation = AlphaAnimation(0.0f, 1.0f)
        wifiAnimation.duration = 1000L
        wifiAnimation.repeatCount = Animation.INFINITE
        wifiAnimation.repeatMode = Animation.REVERSE
        wifiAnimation.interpolator = LinearInterpolator()
        binding.center.startAnimation(wifiAnimation)

        // One turn per 6000 ms, which is 60° per second, about the circle's own centre.
        val circleAnimation = RotateAnimation(
            0f, -360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f)
        circleAnimation.duration = 6000L
        circleAnimation.interpolator = LinearInterpolator()
        circleAnimation.repeatCount = Animation.INFINITE
        circleAnimation.repeatMode = Animation.RESTART
        binding.circle.startAnimation(circleAnimation)
        // The callback runs right after both animations start, because both repeat forever.
        callback()
    }

    override fun applyColor(color: Int) {
        // MULTIPLY scales each pixel by the color, so white areas take the color exactly and black
        // stays black; the centre image is never tinted.
        binding.background.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        binding.circle.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
    }
}
