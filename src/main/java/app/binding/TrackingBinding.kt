package app.binding

import android.widget.FrameLayout
import android.widget.ImageView

/** The views of layout_widget_tracking: the root, the background, the rotating circle and the blinking centre. */
class TrackingBinding(val root: FrameLayout, val background: ImageView, val circle: ImageView, val center: ImageView)
