/*
 * Builds a fixed panel of system readouts: year, date, free storage, app version, build ID, OS
 * version and build display string, most of them paired with a label view. All values are read
 * once in inflateView and never refreshed, so the date shown is the day of inflation. setColor
 * gives label views the full color and value views a translucent form of it. It needs mBinding, so
 * it must come after inflateView.
 */
package app.widget

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import app.binding.EdexTextBinding
import app.billing.console.AppHelper
import androidx.core.graphics.ColorUtils
import hacker.launcher.R
import model.MetaWidget
import androidx.viewbinding.ViewBindings
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class EdexTextWidget(context: Context, data: MetaWidget): BaseWidget(context, data) {

    companion object {
        /**
         * Alpha 0x99 is 153 of 255, about 60% opacity for the value text.
         */
        const val DEFAULT_ALPHA = 0x99
    }

    lateinit var mBinding: EdexTextBinding

    override fun setColor(color: Int) {
        // Keeps the RGB and replaces only the alpha: opaque green 0xFF00FF00 becomes 0x9900FF00.
        val lightColor = ColorUtils.setAlphaComponent(color, DEFAULT_ALPHA)
        mBinding.run {
            yearTv.setTextColor(lightColor)
            dateTv.setTextColor(color)
            powerValTv.setTextColor(lightColor)
            powerLbTv.setTextColor(color)
            storageValTv.setTextColor(lightColor)
            storageLbTv.setTextColor(color)
            verValTv.setTextColor(lightColor)
            verLbTv.setTextColor(color)
            sysValTv.setTextColor(lightColor)
            sysLbTv.setTextColor(color)
            codeValTv.setTextColor(lightColor)
            codeLbTv.setTextColor(color)
            androidValTv.setTextColor(lightColor)
            androidLbTv.setTextColor(color)
        }
    }

    override fun inflateView(parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_widget_edex_text, parent, false)
        // Fails with the name of the first missing child view
        fun findTextView(id: Int): AppCompatTextView =
            ViewBindings.findChildViewById(view, id) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val androidLbTv = findTextView(R.id.androidLbTv)
        val androidValTv = findTextView(R.id.androidValTv)
        val codeLbTv = findTextView(R.id.codeLbTv)
        val codeValTv = findTextView(R.id.codeValTv)
        val dateTv = findTextView(R.id.dateTv)
        val powerLbTv = findTextView(R.id.powerLbTv)
        val powerValTv = findTextView(R.id.powerValTv)
        val storageLbTv = findTextView(R.id.storageLbTv)
        val storageValTv = findTextView(R.id.storageValTv)
        val sysLbTv = findTextView(R.id.sysLbTv)
        val sysValTv = findTextView(R.id.sysValTv)
        val verLbTv = findTextView(R.id.verLbTv)
        val verValTv = findTextView(R.id.verValTv)
        val yearTv = findTextView(R.id.yearTv)

        // The inflated root must be a LinearLayout, or the cast throws.
        mBinding = EdexTextBinding(
            view as LinearLayout,
            androidLbTv,
            androidValTv,
            codeLbTv,
            codeValTv,
            dateTv,
            powerLbTv,
            powerValTv,
            storageLbTv,
            storageValTv,
            sysLbTv,
            sysValTv,
            verLbTv,
            verValTv,
            yearTv
        )

        mBinding.run {
            val now = Date()
            // The formats are created per inflation because these texts are set only here.
            val yearFormat = SimpleDateFormat("yyyy", Locale.ENGLISH)
            val dateFormat = SimpleDateFormat("MMM dd", Locale.ENGLISH)
            yearTv.text = yearFormat.format(now)
            dateTv.text = dateFormat.format(now)
            // A negative result is shown as NA. A result of 42, for example, is shown as 42%.
            val freeStoragePercent = getFreeStoragePercent()
            storageValTv.text = if (freeStoragePercent < 0) { "NA" } else { "$freeStoragePercent%" }
            // Each Lazy value is computed on its first access and reused after that.
            verValTv.text = AppHelper.versionNameLazy.value
            // Build.ID and Build.DISPLAY come from the device's Android build properties.
            sysValTv.text = Build.ID
            androidValTv.text = AppHelper.osVersionLazy.value
            codeValTv.text = Build.DISPLAY
        }
        // Returns the inflated view, which is also the root of mBinding.
        return view
    }

}
