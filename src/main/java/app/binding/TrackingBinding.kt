package app.binding

import android.widget.FrameLayout
import android.widget.ImageView

/** The views of layout_widget_tracking: b background, c rotating circle, d blinking centre. */
class TrackingBinding(val a: FrameLayout, val b: ImageView, val c: ImageView, val d: ImageView)
