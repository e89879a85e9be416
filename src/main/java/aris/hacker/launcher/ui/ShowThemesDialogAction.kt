/*
 * Runnable that builds and shows a new ThemeDialogHolder for the activity on every run.
 */
package aris.hacker.launcher.ui

import app.dialog.ThemeDialogHolder

/** The Themes home button: shows the theme list. */
class ShowThemesDialogAction(private val activity: HomeActivity) : Runnable {
    override fun run() {
        ThemeDialogHolder(activity).show()
    }
}
