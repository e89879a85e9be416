package app.binding

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView

/** The views of layout_widget_edex_text, in id order. */
class EdexTextBinding(
    val root: LinearLayout,
    val androidLbTv: AppCompatTextView,
    val androidValTv: AppCompatTextView,
    val codeLbTv: AppCompatTextView,
    val codeValTv: AppCompatTextView,
    val dateTv: AppCompatTextView,
    val powerLbTv: AppCompatTextView,
    val powerValTv: AppCompatTextView,
    val storageLbTv: AppCompatTextView,
    val storageValTv: AppCompatTextView,
    val sysLbTv: AppCompatTextView,
    val sysValTv: AppCompatTextView,
    val verLbTv: AppCompatTextView,
    val verValTv: AppCompatTextView,
    val yearTv: AppCompatTextView,
)
