/*
 * Runnable whose kind picks the job: kind 1 shows the default-launcher prompt on the target
 * activity, kind 2 asks the target adapter to rebind.
 */
package task

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.settings.AppSettings
import app.ui.listeners.TosClickListener
import aris.hacker.launcher.ui.HomeActivity
import aris.hacker.launcher.ui.base.BaseDialog
import hacker.launcher.R

/**
 * HomeActivity's delayed jobs. Kind 1 (target HomeActivity): the prompt to make this app the
 * default launcher, which takes one off the prompts left; its OK opens the home settings
 * (TosClickListener mode 1). Kind 2 (target a RecyclerView.Adapter): rebinds the console so its
 * typewriter reveal goes on.
 */
class DelayedAction(private val kind: Int, private val target: Any?) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val activity = target as HomeActivity
                // A finishing or destroyed activity cannot show a dialog, so the job ends without
                // spending a prompt.
                if (activity.isFinishing || activity.isDestroyed) return
                val left = AppSettings.getSetHomeAppLeftPopupTimes()
                // The count is lowered before the dialog opens, so it drops whether or not the
                // user answers: 3 left becomes 2.
                AppSettings.getSettings().edit().putInt("set_home_app_left_popup_times", left - 1).apply()
                val dialog = BaseDialog(activity)
                val view = LayoutInflater.from(activity).inflate(R.layout.dialog_set_default_launcher, null)
                dialog.setContentView(view)
                view.findViewById<View>(R.id.cancelButton)!!.setOnClickListener { dialog.dismiss() }
                view.findViewById<View>(R.id.okButton)!!.setOnClickListener(TosClickListener(1, dialog))
                dialog.show()
            }
            // The nullable cast makes a null target a no-op; a target of another type throws
            // ClassCastException.
            2 -> (target as RecyclerView.Adapter<*>?)?.notifyDataSetChanged()
        }
    }
}
