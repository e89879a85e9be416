/*
 * Handles taps and long presses on the home button row that HomeActivity's homeButtonsAdapter
 * shows. A tap runs an action entry's action or launches an app entry's package. A long press on
 * an app entry opens a popup whose remove menu is handled by AppItemMenuActionListener. Both paths
 * read the adapter's items when the click happens, not from a saved copy.
 */
package app.ui.listeners

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import aris.hacker.launcher.ui.HomeActivity
import androidx.appcompat.widget.PopupMenu
import app.billing.console.AppHelper
import app.imageloader.DebugFlags
import model.AppInfo
import model.AppItem
import model.ActionItem
import hacker.launcher.R
import adapter.ItemClickListener

/**
 * activity supplies the adapter and hosts the popup; contextActivity is only used to launch apps.
 */
class HomeButtonClickListener(
    private val activity: HomeActivity,
    private val contextActivity: HomeActivity
) : ItemClickListener {
    override fun onItemClick(view: View, position: Int) {
        // Nothing is logged unless DebugFlags.enabled is true.
        if (DebugFlags.enabled) {
            Log.d("HomeActivity", "onItemClick: $position")
        }
        // position indexes the adapter's current items; a stale position past the end throws.
        val item = activity.homeButtonsAdapter.items[position]
        // ActionItem is an AppItem too, so it is tested first.
        if (item is ActionItem) {
            item.action.run()
        } else if (item is AppItem) {
            AppHelper.launchApp(contextActivity, item.packageName)
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onItemLongClick(view: View, position: Int) {
        if (DebugFlags.enabled) {
            Log.d("HomeActivity", "onItemLongClick: $position")
        }
        val item = activity.homeButtonsAdapter.items[position]
        // Only app entries get the remove popup; action entries ignore long presses.
        if (item is AppInfo) {
            // The popup is anchored to the pressed view, so it opens beside the button that was
            // held.
            val popup = PopupMenu(activity, view)
            popup.menuInflater.inflate(R.menu.menu_app_popup_remove, popup.menu)
            // The listener gets the activity, the app entry and the view, so the chosen menu item
            // can act on this exact entry.
            val listener = AppItemMenuActionListener(activity, item, view)
            popup.setOnMenuItemClickListener(listener)
            popup.show()
        }
    }
}
