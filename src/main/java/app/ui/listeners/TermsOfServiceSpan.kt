/*
 * Clickable text span that opens the terms-of-service URL from string resources in any activity
 * that handles a VIEW intent.
 */
package app.ui.listeners

import android.content.Intent
import android.net.Uri
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import app.core.AppContextHolder
import app.imageloader.DebugFlags
import hacker.launcher.R

internal class TermsOfServiceSpan : ClickableSpan() {

    override fun onClick(widget: View) {
        if (DebugFlags.enabled) {
            Log.d("HomeActivity", "onClick: termsOfServiceClick")
        }
        val context = widget.context
        // The URL is read through the app-wide context holder, while the launch uses the clicked
        // view's context.
        val string = AppContextHolder.instance.getString(R.string.tos_url)
        // If no activity can open the URL, startActivity throws; the exception is printed and the
        // click has no effect.
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(string)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
