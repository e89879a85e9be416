/*
 * Click listener that hides the banner, saves a display-count setting and then tries to open a
 * mail draft through an ACTION_VIEW intent with a mailto URI.
 */
package galtara

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.settings.AppSettings
import hacker.launcher.R

/**
 * The rate-us banner's feedback link: hides the banner for good, like the rate-us link, and opens a
 * feedback mail to support.
 */
class FeedbackClickListener(
    private val banner: FrameLayout,
    private val fragment: Fragment,
    private val activity: FragmentActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        banner.removeAllViews()
        banner.visibility = View.GONE
        // Saved before the launch, so it persists even when the mail launch fails.
        AppSettings.getSettings().edit().putInt("displayTimes_maxDisplayBannerType1", 100).apply()
        val subject = "Feedback for " + fragment.getString(R.string.app_name)
        // A failed launch, for example when no mail app is installed, is only logged.
        try {
            // The subject carries the app name from resources and is placed in the URI as it
            // stands.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("mailto:support@app.example?subject=$subject")))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
