package task

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.billing.console.AppHelper
import app.settings.AppSettings
import aris.hacker.launcher.ui.HomeActivity
import hacker.launcher.R

/**
 * HomeActivity's delayed jobs. Kind 1 (target HomeActivity): the prompt to make this app the
 * default launcher, which takes one off the prompts left and opens the home settings on OK.
 * Kind 2 (target a RecyclerView.Adapter): rebinds the console so its typewriter reveal goes on.
 */
class DelayedAction(private val kind: Int, private val target: Any?) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val activity = target as HomeActivity
                if (activity.isFinishing || activity.isDestroyed) return
                val settings = AppSettings.getSettings()
                val left = AppSettings.getSetHomeAppLeftPopupTimes()
                settings.edit().putInt("set_home_app_left_popup_times", left - 1).apply()
                AlertDialog.Builder(activity)
                    .setTitle(R.string.set_default_launcher_title)
                    .setMessage(R.string.set_default_launcher_message)
                    .setPositiveButton(android.R.string.ok) { dialog: DialogInterface, _: Int ->
                        AppHelper.openDefaultHomeSettings(activity)
                        dialog.dismiss()
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }
            2 -> (target as RecyclerView.Adapter<*>?)?.notifyDataSetChanged()
        }
    }
}
