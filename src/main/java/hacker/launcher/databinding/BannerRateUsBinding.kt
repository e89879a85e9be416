/*
 * View binding for the rate-us banner: inflate creates banner_rate_us and bind finds its two text
 * links, tvRateUs and tvFeedback.
 */
package hacker.launcher.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import hacker.launcher.R

/**
 * The view binding of layout/banner_rate_us.xml, as the view-binding compiler (not run here) would
 * generate it.
 */
class BannerRateUsBinding private constructor(
    private val rootView: View,
    @JvmField val tvRateUs: TextView,
    @JvmField val tvFeedback: TextView
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BannerRateUsBinding {
            // Attached by hand after inflating, so bind gets the banner root itself; a missing id
            // fails in bind with NullPointerException.
            val root = inflater.inflate(R.layout.banner_rate_us, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) =
            BannerRateUsBinding(root, root.findViewById<TextView>(R.id.tvRateUs)!!, root.findViewById<TextView>(R.id.tvFeedback)!!)
    }
}
