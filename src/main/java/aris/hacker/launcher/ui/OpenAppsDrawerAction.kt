/*
 * Runnable bound to one HomeActivity; each run calls load on that activity's drawerTrigger.
 */
package aris.hacker.launcher.ui

/** The Apps home button: opens the apps drawer through the activity's drawer trigger. */
class OpenAppsDrawerAction(private val activity: HomeActivity) : Runnable {
    override fun run() {
        activity.drawerTrigger.load()
    }
}
