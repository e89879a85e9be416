/*
 * Runnable that builds a new ConfigDialog for the activity on every run, so each press shows a
 * fresh dialog.
 */
package aris.hacker.launcher.ui

import aris.hacker.launcher.view.ConfigDialog

/** The Config home button: shows the config dialog, owned by the activity. */
class ShowConfigDialogAction(private val activity: HomeActivity) : Runnable {
    override fun run() {
        ConfigDialog(activity).show()
    }
}
