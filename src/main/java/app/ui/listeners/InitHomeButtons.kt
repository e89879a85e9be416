/*
 * Fills the home button adapter with the activity's current homeButtons list, replacing whatever
 * items it held.
 */
package app.ui.listeners

import aris.hacker.launcher.ui.HomeActivity

suspend fun initHomeButtons(activity: HomeActivity) {
    activity.homeButtonsAdapter.setItems(activity.homeButtons)
}
