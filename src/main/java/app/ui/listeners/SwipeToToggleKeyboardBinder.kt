/*
 * Binds the swipe-to-toggle-keyboard settings row. The config_value switch shows the stored flag
 * and gets a KeyboardToggleListener(1) to handle later changes.
 */
package app.ui.listeners

import adapter.ItemViewHolder
import android.widget.Switch
import hacker.launcher.R
import app.settings.AppSettings

internal object SwipeToToggleKeyboardBinder : (ItemViewHolder, Int) -> Unit {

    override operator fun invoke(holder: ItemViewHolder, position: Int) {
        val settingsSwitch = holder.itemView.findViewById<Switch>(R.id.config_value)
        val settings = AppSettings.getSettings()
        // A missing key reads as enabled. The state is set before the new listener is attached, so
        // binding doesn't trigger it.
        settingsSwitch.isChecked = settings.getBoolean("swipe_to_toggle_keyboard", true)
        // A new listener is made on every bind. It replaces the one a recycled row view carried.
        settingsSwitch.setOnCheckedChangeListener(KeyboardToggleListener(1))
    }
}
