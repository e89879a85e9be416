/*
 * Switches a WatchAdDialog into its applying state: sets the flag, then retitles it and shows the
 * appliable hint.
 */
package app.dialog

import hacker.launcher.R

class ApplyStateUpdater(
    val owner: WatchAdDialog
) {
    operator fun invoke() {
        owner.applying = true
        owner.binding.titleText.text = owner.context.getString(R.string.apply)
        owner.binding.subtitleText.text = owner.context.getString(R.string.free_unlock_hint_appliable)
    }
}
