/*
 * A click listener with two behaviours, picked by kind, which each constructor fixes. Kind 0
 * copies text to the clipboard under the label "QR Code", shows a toast and dismisses the dialog
 * held in target. Any other kind starts a Play in-app review request, empties and hides the banner
 * container held in target, and writes 100 into a display counter in AppSettings.
 */
package app.ui.listeners

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import aris.hacker.launcher.ui.base.BaseDialog
import app.billing.console.RateUsListener as ReviewCompleteListener
import app.settings.AppSettings
import com.google.android.play.core.review.ReviewManagerFactory
import hacker.launcher.R

class BannerClickListener : View.OnClickListener {
    @JvmField
    val activity: Activity
    @JvmField
    val text: String
    // The dialog to dismiss (kind 0) or the banner container to hide (kind 1).
    @JvmField
    val target: KeyEvent.Callback
    @JvmField
    val kind: Int

    constructor(activity: Activity, text: String, baseDialog: BaseDialog) {
        this.activity = activity
        this.text = text
        this.target = baseDialog
        this.kind = 0
    }

    constructor(activity: FragmentActivity, parent: FrameLayout) {
        this.activity = activity
        // Used only as the settings key suffix in onClick, which gives the key
        // displayTimes_maxDisplayBannerType1.
        this.text = "maxDisplayBannerType1"
        this.target = parent
        this.kind = 1
    }

    override fun onClick(widget: View) {
        when (kind) {
            0 -> {
                // These casts rely on the constructor pairing: kind 0 always holds a BaseDialog
                // and kind 1 always holds a FrameLayout.
                val dialog = target as BaseDialog
                val context = activity
                val text = text
                with(context) {
                    (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                        ClipData.newPlainText("QR Code", text)
                    )
                    Toast.makeText(this, getString(R.string.text_copied_to_clipboard), Toast.LENGTH_SHORT).show()
                }
                dialog.dismiss()
            }
            else -> {
                val activity = activity as FragmentActivity
                val parent = target as ViewGroup
                val key = text
                val manager = activity.applicationContext
                    ?.let { ReviewManagerFactory.create(it) }
                    ?: ReviewManagerFactory.create(activity)
                val request = manager.requestReviewFlow()
                request.addOnCompleteListener(ReviewCompleteListener(manager, activity))
                // The banner is removed at once; this does not wait for the review request to
                // complete.
                parent.removeAllViews()
                parent.visibility = View.GONE
                // 100 overwrites whatever count was stored before.
                AppSettings.getSettings().edit().putInt("displayTimes_$key", 100).apply()
            }
        }
    }

}
