package app.binding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

/** The views of layout_widget_container; progress holds (progressBar, stripeProgressBar, tvLoading). */
class WidgetGroupBinding(
    val bottomLeft: FrameLayout,
    val bottomRight: FrameLayout,
    val ivBg: ImageView,
    val progress: LoadingBarBinding,
    val root: RelativeLayout,
    val topLeft: FrameLayout,
    val topRight: FrameLayout,
)
