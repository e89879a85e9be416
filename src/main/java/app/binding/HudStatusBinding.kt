package app.binding

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.timqi.sectorprogressview.ColorfulRingProgressView

/** The views of layout_widget_hud_status. */
class HudStatusBinding(
    val root: LinearLayout,
    val backgroundLeft: ImageView,
    val backgroundRight: ImageView,
    val ringView: ColorfulRingProgressView,
    val valueText: AppCompatTextView,
)
