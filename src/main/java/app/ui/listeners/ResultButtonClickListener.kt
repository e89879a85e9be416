/*
 * Handles taps and long presses on a result list whose adapter mixes apps, actions and
 * instant-search sites. A tap runs an action, opens a site with the typed query placed into its
 * URL template, or launches an app. A long press on an app offers the add popup through
 * AppItemMenuListener. A site that cannot be opened is reported twice, as a toast and as a
 * ConsoleLog line. The adapter is passed in, so this class can serve any ItemAdapter of AppItem.
 */
package app.ui.listeners

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import aris.hacker.launcher.ui.HomeActivity
import app.billing.console.AppHelper
import app.billing.console.ConsoleLog
import app.imageloader.DebugFlags
import model.ActionItem
import model.AppInfo
import model.AppItem
import model.InstantSearchItem
import hacker.launcher.R
import adapter.ItemAdapter
import adapter.ItemClickListener

/**
 * Handles clicks for an adapter mixing apps, actions and instant-search entries.
 */
class ResultButtonClickListener(
    private val activity: HomeActivity,
    private val adapter: ItemAdapter<AppItem>
) : ItemClickListener {
    override fun onItemClick(view: View, position: Int) {
        if (DebugFlags.enabled) {
            Log.d("HomeActivity", "onItemClick: $position")
        }
        // The item is read from the adapter's current list at click time. A position past its end
        // throws.
        val item = adapter.items[position]
        // Inside with(activity), binding, startActivity and the toast context all resolve against
        // the HomeActivity.
        with(activity) {
            // ActionItem and InstantSearchItem are AppItems too, so they are tested first.
            if (item is ActionItem) {
                item.action.run()
            } else if (item is InstantSearchItem) {
                val homeBinding = binding
                // Without a binding no query can be read, so the click does nothing.
                if (homeBinding != null) {
                    // The trimmed, URL-encoded input replaces every "$s" in the template: "q=$s"
                    // with input " cats & dogs " gives "q=cats%20%26%20dogs".
                    val query = homeBinding.etInput.text.trim().toString()
                    val url = item.url.replace("\$s", Uri.encode(query))
                    // A template that is just "$s", with empty input, leaves "" here. It is
                    // reported as an error instead of being parsed into an empty URI.
                    if (url.isBlank()) {
                        Toast.makeText(this, "ERROR: instant search url is empty", Toast.LENGTH_SHORT)
                            .show()
                        ConsoleLog.printLine("ERROR: instant search url is empty")
                    } else {
                        // ACTION_VIEW with the parsed URI lets the system choose which installed
                        // app handles the link.
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(url)
                        // If no app handles the view intent, the failure is shown as a toast and
                        // logged instead of crashing.
                        try {
                            startActivity(intent)
                            // Logged only after startActivity returns, so a failed launch is never
                            // printed as launched.
                            ConsoleLog.printLaunchIntent(intent)
                        } catch (e: Exception) {
                            Toast.makeText(this, "ERROR: failed to launch $url", Toast.LENGTH_SHORT)
                                .show()
                            ConsoleLog.printLine("ERROR: failed to launch $url")
                        }
                    }
                }
            } else if (item is AppItem) {
                AppHelper.launchApp(activity, item.packageName)
            } else {
                // Items of any other type do nothing. They are recorded only in the debug log.
                if (DebugFlags.enabled) {
                    Log.e("HomeActivity", "onItemClick: unknown type")
                }
            }
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onItemLongClick(view: View, position: Int) {
        if (DebugFlags.enabled) {
            Log.d("HomeActivity", "onItemLongClick: $position")
        }
        val item = adapter.items[position]
        with(activity) {
            if (item is AppInfo) {
                // The popup anchors to the long-pressed view, so it appears next to the chosen
                // result.
                val popup = PopupMenu(activity, view)
                // This list's popup offers adding an app and forces its menu icons to show.
                popup.menuInflater.inflate(R.menu.menu_app_popup_add, popup.menu)
                popup.setForceShowIcon(true)
                // The listener receives the app item and the view, so the picked menu action
                // applies to this result.
                val listener = AppItemMenuListener(activity, item, view)
                popup.setOnMenuItemClickListener(listener)
                popup.show()
            }
        }
    }
}
