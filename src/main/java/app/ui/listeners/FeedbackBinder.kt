/*
 * Binds the feedback row of the config list. It sets a mail icon and hands taps on the row to
 * MailAndSelectionClickListener, along with a subject and body built from the app name.
 */
package app.ui.listeners

import android.widget.ImageView
import androidx.core.content.ContextCompat
import hacker.launcher.R
import app.core.AppContextHolder
import adapter.ItemViewHolder

class FeedbackBinder(private val fragment: ConfigFragment) : Function2<ItemViewHolder, Int, Unit> {

    override fun invoke(holder: ItemViewHolder, position: Int) {
        val ctx = AppContextHolder.instance
        val icon = ContextCompat.getDrawable(ctx, R.drawable.ic_gmail)

        val root = holder.itemView

        // If the drawable cannot be loaded, the icon view keeps whatever image it already had.
        icon?.let {
            root.findViewById<ImageView>(R.id.config_icon)?.setImageDrawable(it)
        }

        val appName = fragment.getString(R.string.app_name)
        val subject = "Feedback for $appName"
        val version = "1.6.8-h (28)"
        // The body ends with a blank line after the version line, e.g. "Feedback for
        // <name>\nVersion: ...\n\n".
        val body = "Feedback for $appName\n" +
                "Version: $version\n\n"

        val listener = MailAndSelectionClickListener(0, holder, subject, body)

        root.setOnClickListener(listener)
    }
}
